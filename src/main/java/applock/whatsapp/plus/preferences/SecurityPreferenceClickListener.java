/*
 * Opens the security settings after marking a subscreen launch, so PreferencesMain.onStop does not
 * turn the lock off and close itself.
 */
package applock.whatsapp.plus.preferences;

import android.content.Intent;
import android.preference.Preference;

class SecurityPreferenceClickListener implements Preference.OnPreferenceClickListener {
	final PreferencesMain activity;

	SecurityPreferenceClickListener(final PreferencesMain activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		activity.launchingSubScreen = true;
		activity.startActivity(new Intent(activity, SecurityPreference.class));
		return true;
	}
}
