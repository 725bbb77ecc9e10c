package applock.whatsapp.plus.services;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import applock.whatsapp.plus.model.LockManager;

import java.util.List;

/**
 * Watches which app is in front. A locked app that was not just unlocked gets its lock screen;
 * leaving the unlocked app for another one locks it again.
 */
public class AppLaunchCheckService extends Service implements Runnable {
    static final long CHECK_INTERVAL = 500L;

    private final Handler handler = new Handler();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(this);
        handler.post(this);
        return START_STICKY;
    }

    @Override
    public void run() {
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
        handler.postDelayed(this, CHECK_INTERVAL);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
