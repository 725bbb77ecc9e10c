/*
 * Reads the apk_locked table through the DbTable base class, as one lazily created shared
 * instance. getLockedApps turns each row into a LockedApp flagged locked, and resets in the
 * returned entries any lock time the current timeout has passed. LockManager loads these entries
 * and saves or deletes them through this store.
 */
package applock.whatsapp.plus.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import applock.whatsapp.plus.preferences.AppLockPreferences;

import java.util.ArrayList;

public class LockedAppStore extends DbTable {
    private static LockedAppStore instance = null;

    public static LockedAppStore getInstance(Context context) {
        if (instance == null) {
            instance = new LockedAppStore(context);
        }
        return instance;
    }

    private LockedAppStore(Context context) {
        super(context);
    }

    @Override
    protected String getTableName() {
        return "apk_locked";
    }

    public ArrayList getLockedApps() {
        ArrayList apps = new ArrayList();
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // This order fixes the cursor indexes below: 0 package, 1 _id, 2 lock_time.
        String[] columns = {"package", "_id", "lock_time"};
        Cursor cursor = null;
        try {
            cursor = db.query("apk_locked", columns, null, null, null,
                    null, null);
            while (cursor.moveToNext()) {
                LockedApp app = new LockedApp();
                app.setId(cursor.getLong(1));
                app.setPackageName(cursor.getString(0));
                long lockTime = cursor.getLong(2);
                long interval = AppLockPreferences.getInstance(this.context).getLockTimeout();

                // An expired lock time is reset
                if (lockTime != 0L) {
                    // Example: timeout 60000, lockTime 1000000, now 1060000. The sum equals now,
                    // so the time counts as expired and becomes 0.
                    if (interval + lockTime <= System.currentTimeMillis()) {
                        app.setLockTime(0L);
                    } else {
                        app.setLockTime(lockTime);
                    }
                }

                // Every row counts as locked, since LockManager deletes the row to unlock.
                app.setLocked(true);

                apps.add(app);
            }
        } catch (Exception e) {
            // A query failure is logged, and the rows read so far are still returned, possibly
            // none.
            String msgError = e.getMessage() == null ? "Error loading locked apks" : e.getMessage();
            Log.e(describe(), msgError);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return apps;
    }
}
