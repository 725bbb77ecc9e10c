package applock.whatsapp.plus.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import applock.whatsapp.plus.model.LockManager;
import applock.whatsapp.plus.model.LockedApp;
import applock.whatsapp.plus.model.LockedAppStore;

/**
 * Ends the unlock of the last unlocked app once its unlock time has run out, so it locks again.
 */
public class InactivityService extends Service implements Runnable {
    static final long CHECK_INTERVAL = 1000L;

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
        String packageName = manager.getLastUnlockedPackage();
        // The store gives back an unlock time that has run out as 0
        for (Object row : LockedAppStore.getInstance(this).getLockedApps()) {
            LockedApp app = (LockedApp) row;
            if (app.getPackageName().equals(packageName) && app.getLockTime() == 0L)
                manager.clearLastUnlocked();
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
