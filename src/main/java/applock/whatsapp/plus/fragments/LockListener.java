package applock.whatsapp.plus.fragments;

import android.widget.Toast;

import applock.whatsapp.plus.R;
import applock.whatsapp.plus.adapters.LockChangeListener;
import applock.whatsapp.plus.model.LockManager;

/**
 * Handles the user clicking the lock/unlock button for app.
 */
class LockListener implements LockChangeListener {
	final AppListFragment fragment;
	
	LockListener (AppListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onLockChanged(String packageName, boolean locked) {
		try {
			// Any exception from setLocked shows the not-installed toast, whatever its cause.
			LockManager.getInstance(fragment.getActivity()).setLocked(packageName, locked);
		}
		catch (Exception e) {
			//Show a toast saying the app isn't installed.
			Toast.makeText(fragment.getActivity(), R.string.error_app_not_installed, Toast.LENGTH_SHORT).show();
			// The button was already toggled, so the rows are rebuilt to show the stored state.
			fragment.reloadApps();
		}
	}
}
