/*
 * Opens the general settings for a result under request code 1560, which
 * PreferencesMain.onActivityResult checks. It also marks a subscreen launch so
 * PreferencesMain.onStop does not close the screen.
 */
package applock.whatsapp.plus.preferences;

import android.content.Intent;
import android.preference.Preference;

class GeneralPreferenceClickListener implements Preference.OnPreferenceClickListener {
	final PreferencesMain activity;

	GeneralPreferenceClickListener(final PreferencesMain activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		activity.launchingSubScreen = true;
		activity.startActivityForResult(new Intent(activity, GeneralPreference.class), 1560);
		return true;
	}
}
