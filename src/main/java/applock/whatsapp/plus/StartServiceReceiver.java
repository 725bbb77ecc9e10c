package applock.whatsapp.plus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import applock.whatsapp.plus.model.LockManager;

/**
 * Keeps the lock alive: the START_SERVICE broadcast of the splash's alarm starts the services.
 */
public class StartServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LockManager.getInstance(context).startServices();
    }
}
