package applock.whatsapp.plus.services;

import android.app.ActivityManager;

import applock.whatsapp.plus.model.LockManager;

import java.util.List;

/**
 * Watches which app is in front. A locked app that was not just unlocked gets its lock screen;
 * leaving the unlocked app for another one locks it again.
 */
public class AppLaunchCheckService extends RepeatingCheckService {

    public AppLaunchCheckService() {
        super(500L);
    }

    @Override
    void check() {
        LockManager manager = LockManager.getInstance(this);
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            String packageName = tasks.get(0).topActivity.getPackageName();
            // The app's own screens, its lock screens among them, leave the unlock as it is
            if (!packageName.equals(getPackageName())) {
                // needsUnlock also takes in an unlock handed on by the pattern screen
                boolean locked = manager.needsUnlock(packageName);
                if (!packageName.equals(manager.getLastUnlockedPackage())) {
                    manager.clearLastUnlocked();
                    if (locked)
                        LockManager.launchLock(this, packageName, true);
                }
            }
        }
    }
}
