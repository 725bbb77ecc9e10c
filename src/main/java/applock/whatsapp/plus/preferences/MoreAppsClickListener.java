/*
 * On a click of the more-apps entry in GeneralPreference, opens MoreAppsActivity. It sets no
 * subscreen flag, and GeneralPreference has none.
 */
package applock.whatsapp.plus.preferences;

import android.content.Intent;
import android.preference.Preference;

import applock.whatsapp.plus.MoreAppsActivity;

class MoreAppsClickListener implements Preference.OnPreferenceClickListener {
	final GeneralPreference activity;

	MoreAppsClickListener(GeneralPreference activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		activity.startActivity(new Intent(activity, MoreAppsActivity.class));
		return true;
	}
}
