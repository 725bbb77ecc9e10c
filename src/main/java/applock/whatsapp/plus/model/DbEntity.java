/*
 * Base for stored rows; an id of -1 marks a row not yet inserted.
 */
package applock.whatsapp.plus.model;

import android.content.ContentValues;

public abstract class DbEntity {
	protected long id = -1;
	
	public long getId () { return id; }
	public void setId (long id) { this.id = id; }
	
	protected abstract ContentValues toContentValues ();

}
