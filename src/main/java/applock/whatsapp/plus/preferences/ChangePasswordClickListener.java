/*
 * Handles a click on the change-password entry: it flags SecurityPreference as opening a
 * subscreen, then starts PIN setup when the PIN lock is on and pattern setup otherwise.
 */
package applock.whatsapp.plus.preferences;

import android.preference.Preference;

class ChangePasswordClickListener implements Preference.OnPreferenceClickListener {
	final SecurityPreference activity;

	ChangePasswordClickListener(SecurityPreference activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		activity.launchingSubScreen = true;
		if(AppSettings.getInstance(activity).isPinLockEnabled()){
			SecurityPreference.startPinSetup(activity);
		} else {
			SecurityPreference.startPatternSetup(activity);
		}
		return true;
	}
}
