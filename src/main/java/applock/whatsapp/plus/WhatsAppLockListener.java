/*
 * Toggles the lock on the WhatsApp package from the main screen and updates the button icon and
 * label to match.
 */
package applock.whatsapp.plus;

import android.view.View;
import android.widget.Toast;

import applock.whatsapp.plus.model.LockManager;

class WhatsAppLockListener implements View.OnClickListener {
    final MainActivity activity;
    private final LockManager locker;

    WhatsAppLockListener(MainActivity activity, LockManager locker) {
        this.activity = activity;
        this.locker = locker;
    }

    @Override
    public void onClick(View v) {
        try {
            // A missing entry counts as unlocked, so the first click locks the app.
            boolean locked = false;
            if (locker.getWhatsAppEntry() != null)
                locked = locker.getWhatsAppEntry().isLocked();
            locked = !locked;
            locker.setLocked("com.whatsapp", locked);
            activity.blockImage.setBackgroundResource(locked ? R.drawable.ic_lock_locked : R.drawable.ic_lock_unlocked);
            // The label offers the opposite action: once the app is locked, it shows the unlock
            // text.
            activity.blockLabel.setText(locked ? R.string.txt_unlock_whatsapp_main : R.string.txt_lock_whatsapp_main);
        }
        catch (Exception ex) {
            // Any exception from the toggle shows the WhatsApp-not-installed toast.
            Toast.makeText(activity, R.string.error_whatsapp_not_installed, Toast.LENGTH_SHORT).show();
        }

    }
}
