/*
 * Base for table access. Subclasses name the table. save and delete open a writable database
 * through the LockDatabaseHelper made at construction and close the helper before returning.
 */
package applock.whatsapp.plus.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base class for all database action classes.
 */
public abstract class DbTable {
	protected final String orderAsc = "ASC";
	protected final String orderDesc = "DESC";
	protected LockDatabaseHelper dbHelper;
	protected Context context;
	protected abstract String getTableName ();
	
	
	public DbTable (Context context) {
		this.context = context;
		this.dbHelper = new LockDatabaseHelper(context);
	}
	
	public boolean save (DbEntity e) {
		//Save a data entity to the database. Return whether it succeeded or not
		boolean succeeded = true;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues vals = e.toContentValues();
		// Ids above zero update the row by _id, while -1 or 0 inserts. For example, an entity with
		// id -1 is inserted and takes its new row id, say 5, so its next save updates _id = 5.
		if (e.id > 0) {
			String where = "_id = " + e.id;
			if (db.update(getTableName(), vals, where, null) <= 0)
				succeeded = false;
		}
		else {
			//perform insert operation
			e.id = db.insertOrThrow(getTableName(), null, vals);
			if (e.id == -1)
				succeeded = false;
		}
		dbHelper.close();
		return succeeded;
	}
	
	public boolean delete (DbEntity e) {
		boolean didDelete = false;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String where = "_id = " + e.id;
		int affected = db.delete(getTableName(), where, null);
		// Only exactly one removed row counts as success.
		if (affected == 1) didDelete = true;
		dbHelper.close();
		return didDelete;
	}
	
	protected String describe () { return "Database Table " + getTableName(); }
}
