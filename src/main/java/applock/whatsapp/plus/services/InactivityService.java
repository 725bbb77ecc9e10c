package applock.whatsapp.plus.services;

import applock.whatsapp.plus.model.LockManager;
import applock.whatsapp.plus.model.LockedApp;
import applock.whatsapp.plus.model.LockedAppStore;

/**
 * Ends the unlock of the last unlocked app once its unlock time has run out, so it locks again.
 */
public class InactivityService extends RepeatingCheckService {

    public InactivityService() {
        super(1000L);
    }

    @Override
    void check() {
        LockManager manager = LockManager.getInstance(this);
        String packageName = manager.getLastUnlockedPackage();
        // "none": no unlock to end, so the store is not read
        if (packageName.equals("none"))
            return;
        // The store gives back an unlock time that has run out as 0
        for (Object row : LockedAppStore.getInstance(this).getLockedApps()) {
            LockedApp app = (LockedApp) row;
            if (app.getPackageName().equals(packageName) && app.getLockTime() == 0L)
                manager.clearLastUnlocked();
        }
    }
}
