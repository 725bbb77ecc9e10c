/*
 * Callback that receives a package name and its new lock state.
 */
package applock.whatsapp.plus.adapters;

public interface LockChangeListener {
	public void onLockChanged(String pkg, boolean locked);
}
