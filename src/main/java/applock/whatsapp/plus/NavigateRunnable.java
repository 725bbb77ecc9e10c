/*
 * Leaves the splash screen once its delay ends. It opens MainActivity when a lock is already set
 * up and the lock-method chooser otherwise. It also asks LockManager to load apps before starting
 * the chosen screen.
 */
package applock.whatsapp.plus;

import android.content.Intent;

import applock.whatsapp.plus.model.LockManager;

class NavigateRunnable implements Runnable {
    final SplashScreenActivity activity;

    NavigateRunnable(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Intent i;
        if (LockManager.getInstance(activity).hasLockSecurity())
            i = new Intent(activity, MainActivity.class);
        else {
            i = new Intent(activity, LockMethodActivity.class);
        }
        LockManager.getInstance(activity).loadApps();
        activity.startActivity(i);
    }
}
