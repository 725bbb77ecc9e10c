package applock.whatsapp.plus.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * A service that runs its check on the main thread again and again, from its start until it is
 * stopped.
 */
abstract class RepeatingCheckService extends Service implements Runnable {
    private final Handler handler = new Handler();
    private final long interval;

    RepeatingCheckService(long interval) {
        this.interval = interval;
    }

    abstract void check();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(this);
        handler.post(this);
        return START_STICKY;
    }

    @Override
    public void run() {
        check();
        handler.postDelayed(this, interval);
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
