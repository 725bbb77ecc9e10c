/*
 * Stand-in for the lock pattern library's display settings (the library is not served by any
 * registry here): setStealthMode(context, stealth) hides the cells that the user taps.
 */
package group.pals.android.lib.ui.lockpattern.prefs;

import android.content.Context;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;

public class DisplayPrefs {
    public static void setStealthMode(Context context, boolean stealth) {
        context.getSharedPreferences(LockPatternActivity.class.getName(), Context.MODE_PRIVATE)
                .edit().putBoolean("stealth", stealth).commit();
    }
}
