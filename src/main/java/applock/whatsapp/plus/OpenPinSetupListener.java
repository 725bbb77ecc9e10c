/*
 * Opens the PIN screen in creation mode with -1 in the create_pattern extra, the value
 * PinConfirmListener checks to save a new PIN.
 */
package applock.whatsapp.plus;

import android.content.Intent;
import android.view.View;

class OpenPinSetupListener implements View.OnClickListener {
    final LockMethodActivity activity;

    OpenPinSetupListener(LockMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, PinUnlockActivity.class);
        i.putExtra("create_pattern", -1);
        activity.startActivity(i);
    }
}
