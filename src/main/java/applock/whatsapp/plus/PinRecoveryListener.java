/*
 * On click, opens RecoveryActivity from the PIN screen, where answering the security question
 * leads to setting the lock again.
 */
package applock.whatsapp.plus;

import android.content.Intent;
import android.view.View;

class PinRecoveryListener implements View.OnClickListener {
    final PinUnlockActivity activity;

    PinRecoveryListener(PinUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, RecoveryActivity.class);
        activity.startActivity(i);
    }
}
