/*
 * Base list fragment that inflates the list layout. On each resume it asks the subclass for apps
 * through loadApps, then attaches a fresh AppAdapter whose LockListener points back at this
 * fragment.
 */
package applock.whatsapp.plus.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import applock.whatsapp.plus.R;
import applock.whatsapp.plus.adapters.AppAdapter;

import com.actionbarsherlock.app.SherlockListFragment;

import java.util.List;

public abstract class AppListFragment extends SherlockListFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.list_apps_fragment, container,
				false);
		return v;
	}

	/**
	 * Reload the list whenever the fragment resumes.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Rebuilding on resume drops any prior adapter state, so the rows follow the latest
		// loadApps result.
		reloadApps();
	}

	/**
	 * Reload the app list and attach a fresh adapter.
	 */
	public void reloadApps() {
		List apps = loadApps();
		AppAdapter adapter = new AppAdapter(getActivity(), R.layout.list_item_app, apps);
		adapter.setListener(new LockListener(this));
		setListAdapter(adapter);
	}
	
	protected abstract List loadApps();
	
}
