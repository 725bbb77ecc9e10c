/*
 * Click handler for a row's lock button: it flips the button state, reports the package and new
 * state to the adapter's listener if one is set, then swaps the lock icon.
 */
package applock.whatsapp.plus.adapters;

import android.view.View;

import applock.whatsapp.plus.R;

/**
 * Handles user clicks on the lock button of each entry in the app list.
 */
class LockClickListener implements View.OnClickListener {
	private final ViewHolder holder;
	final AppAdapter adapter;
	
	LockClickListener (AppAdapter adapter, ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View view) {
		// Toggled before notifying so the listener receives the new value.
		holder.lockButton.toggle();
		if (null != adapter.listener) {
			final String packageName = holder.app.getPackageName();
			adapter.listener.onLockChanged(packageName, holder.lockButton.isLocked());	
		}

		int lockDrawableId = (holder.lockButton.isLocked()) ? R.drawable.ic_lock_locked : R.drawable.ic_lock_unlocked;
		holder.lockButton.setBackgroundResource(lockDrawableId);
	}

}
