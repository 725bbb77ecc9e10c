/*
 * On click, ends the PIN screen through the activity's finishUnlock method.
 */
package applock.whatsapp.plus;

import android.view.View;

class PinCancelListener implements View.OnClickListener {
    final PinUnlockActivity activity;

    PinCancelListener(PinUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishUnlock();
    }
}
