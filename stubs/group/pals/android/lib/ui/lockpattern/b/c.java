/*
 * Stand-in for the lock pattern library's security settings (the library is not served by any
 * registry here): a(context, autoSave) makes a created pattern be saved for later comparing.
 */
package group.pals.android.lib.ui.lockpattern.b;

import android.content.Context;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;

public class c {
    public static void a(Context context, boolean autoSave) {
        context.getSharedPreferences(LockPatternActivity.class.getName(), Context.MODE_PRIVATE)
                .edit().putBoolean("auto_save", autoSave).commit();
    }
}
