/*
 * Stand-in for the lock pattern library's security settings (the library is not served by any
 * registry here): setAutoSavePattern(context, autoSave) makes a created pattern be saved for
 * later comparing.
 */
package group.pals.android.lib.ui.lockpattern.prefs;

import android.content.Context;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;

public class SecurityPrefs {
    public static void setAutoSavePattern(Context context, boolean autoSave) {
        context.getSharedPreferences(LockPatternActivity.class.getName(), Context.MODE_PRIVATE)
                .edit().putBoolean("auto_save", autoSave).commit();
    }
}
