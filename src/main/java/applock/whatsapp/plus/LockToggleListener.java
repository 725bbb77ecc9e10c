/*
 * On click, opens the setup screen for the lock type stored in MainActivity's preferences: PIN
 * setup when PIN lock is set, pattern setup otherwise.
 */
package applock.whatsapp.plus;

import android.view.View;

import applock.whatsapp.plus.preferences.SecurityPreference;

class LockToggleListener implements View.OnClickListener {
    final MainActivity activity;

    LockToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.prefs.isPinLock())
            SecurityPreference.startPinSetup(activity);
        else
            SecurityPreference.startPatternSetup(activity);
    }
}
