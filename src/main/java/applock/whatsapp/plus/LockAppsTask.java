/*
 * Locks or unlocks a group of apps in the background, then reloads the list fragments of
 * MainActivity. The group depends on the activity's pageIndex: page 1 covers user apps, page 2
 * system apps, and page 0 or any other index both. The Boolean passed at execution picks locking
 * (true) or unlocking (false) and is kept in a field, so the result step can choose the matching
 * error message.
 */
package applock.whatsapp.plus;

import android.widget.Toast;

import applock.whatsapp.plus.model.LockManager;
import applock.whatsapp.plus.util.ProgressTask;

class LockAppsTask extends ProgressTask {
    MainActivity activity;
    private boolean locking;

    LockAppsTask(MainActivity activity, String message) {
        this.activity = activity;
        this.context = activity;
        this.message = message;
    }

    protected Boolean lockApps(Boolean... params) {
        boolean error = false;
        // Only the first parameter is read, so the task must be started with at least one Boolean.
        locking = params[0];
        LockManager manager = LockManager.getInstance(context);
        switch (activity.pageIndex) {
            case 0:
            default:
                try {
                    manager.lockUserApps(locking);
                    manager.lockSystemApps(locking);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A failure becomes a true result instead of being thrown, so onLockFinished
                    // can show a toast.
                    error = true;
                }
                break;
            case 1:
                try {
                    manager.lockUserApps(locking);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    error = true;
                }
                break;
            case 2:
                try {
                    manager.lockSystemApps(locking);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    error = true;
                }
                break;
        }
        return error;
    }

    /**
     * Runs the parent's post-execute handling first, which the override below would otherwise
     * bypass, then toasts on error and reloads the lists for the current page.
     */
    protected void onLockFinished(Boolean error) {
        super.onPostExecute(error);
        if (error) {
            int errorText = (locking ? R.string.error_locking_app : R.string.error_unlocking_app);
            Toast.makeText(context, errorText, Toast.LENGTH_SHORT).show();
        }
        switch (activity.pageIndex) {
            case 0:
            default:
                activity.allAppsFragment.reloadApps();
                break;
            case 1:
                activity.lockedAppsFragment.reloadApps();
                break;
            case 2:
                activity.unlockedAppsFragment.reloadApps();
                // On the unlocked page the all-apps list is reloaded as well.
                activity.allAppsFragment.reloadApps();
                break;
        }
    }

    @Override
    protected Object doInBackground(Object... objects) {
        // The arguments are cast to Boolean[] so lockApps can read the lock flag.
        return lockApps((Boolean[])objects);
    }

    @Override
    protected void onPostExecute(Object result) {
        onLockFinished((Boolean)result);
    }
}
