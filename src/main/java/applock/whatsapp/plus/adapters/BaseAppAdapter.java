/*
 * ArrayAdapter base that keeps the given list, layout id and a layout inflater for subclasses to
 * build rows from. Count and items come straight from that list.
 */
package applock.whatsapp.plus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Base class for all adapters that will display the app list(s).
 */
public abstract class BaseAppAdapter extends ArrayAdapter {
	protected LayoutInflater inflater;
	protected List items;
	protected int layoutResId;
	
	public BaseAppAdapter(Context context, int textViewResourceId,
			List objects) {
		super(context, textViewResourceId, objects);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = objects;
		layoutResId = textViewResourceId;
	}
	
	@Override
	public int getCount() { return items.size(); }
	
	@Override
	public Object getItem(int i) { return items.get(i); }
	
	@Override
	public long getItemId(int i) { return i; }
	
}
