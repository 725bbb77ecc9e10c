/*
 * On a click of the mail-forward entry, sends a mail titled with the app name whose body
 * LockManager builds, and reports the click as handled.
 */
package applock.whatsapp.plus.preferences;

import android.preference.Preference;

import applock.whatsapp.plus.R;
import applock.whatsapp.plus.model.LockManager;

class MailForwardClickListener implements Preference.OnPreferenceClickListener {
	final SecurityPreference activity;

	MailForwardClickListener(SecurityPreference activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		AppSettings.sendMail(activity, activity.getString(R.string.app_name), LockManager.getInstance(activity).buildMailBody());
		return true;
	}
}
