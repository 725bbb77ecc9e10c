/*
 * Creates the SQLite database that keeps the apk_locked table, with one row per locked package and
 * its lock time.
 */
package applock.whatsapp.plus.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LockDatabaseHelper extends SQLiteOpenHelper {

    public LockDatabaseHelper(Context context) {
        super(context, "apk_locker.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    private void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE apk_locked (_id INTEGER PRIMARY KEY AUTOINCREMENT, lock_time INTEGER NOT NULL, package TEXT NOT NULL);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table before recreating it, so every stored lock is lost.
        db.execSQL("DROP TABLE IF EXISTS apk_locked");
        createTable(db);
    }
}
