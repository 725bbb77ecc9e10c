/*
 * Handles the PIN screen's confirm button in two modes, chosen by the activity's createPattern
 * field. With -1 it saves a new PIN once both entries match and starts the lock services. It then
 * opens MainActivity on first setup, or closes the screen if a lock already existed. Otherwise it
 * checks the typed PIN against the stored one, lets the locked app through on a match and counts
 * down retries on a miss. Input shorter than four characters is rejected in both modes.
 */
package applock.whatsapp.plus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import applock.whatsapp.plus.model.LockManager;
import applock.whatsapp.plus.preferences.AppLockPreferences;

class PinConfirmListener implements View.OnClickListener {
    final PinUnlockActivity activity;

    PinConfirmListener(PinUnlockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent i;
        String pin = activity.pinInput.getText().toString();
        SharedPreferences prefs = AppLockPreferences.getInstance(activity).getPreferences();
        LockManager manager = LockManager.getInstance(activity);

        // Length counts characters, so "123" gets the invalid-PIN toast and "1234" goes on.
        if (pin.length() >= 4) {
            if (activity.createPattern == -1) {
                if (activity.pinsMatch()) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("unlock_pin", pin);
                    editor.commit();
                    if (manager.hasLockSecurity())
                        Toast.makeText(activity, activity.getString(R.string.txt_pin_saved), Toast.LENGTH_SHORT).show();
                    else
                        LockManager.showLockToast(activity);
                    manager.startServices();
                    manager.setRelockOnExit(false);
                    // With no lock yet this is first setup, so MainActivity opens with send_email
                    // set; otherwise an exit is requested and the screen closes without animation.
                    if (!manager.hasLockSecurity()) {
                        i = new Intent(activity, MainActivity.class);
                        i.putExtra("send_email", true);
                        activity.startActivity(i);
                    }
                    else {
                        manager.setExitRequested(true);
                        manager.setNotifyChanged(false);
                        activity.finish();
                        activity.overridePendingTransition(0,0);
                    }

                    // The PIN-configured flag is set on both paths, after the navigation calls.
                    AppLockPreferences.getInstance(activity).setPinConfigured(true);
                }
                else {
                    Toast.makeText(activity, activity.getString(R.string.error_pin_confirm), Toast.LENGTH_SHORT).show();
                    // Both fields are cleared so the user starts the entry over.
                    activity.pinInput.setText(null);
                    activity.confirmPin.setText(null);
                }
            }
            else {
                // A missing stored PIN reads as "", which never equals input of four or more
                // characters.
                if (prefs.getString("unlock_pin", "").equals(pin)) {
                    //the pin matches, let the locked app through
                    manager.markUnlocked(activity.appPackage);
                    manager.setReturnedHome(false);
                    // When this app itself was the one locked, relocking on exit is turned off.
                    if (activity.appPackage.equals(activity.getPackageName()))
                        manager.setRelockOnExit(false);
                    activity.finish();
                    activity.overridePendingTransition(0,0);
                }
                else {
                    // Example: if retryCount were 3, the first two misses show the wrong-PIN
                    // toast, and the third reaches 0, shows the retry-limit toast and closes the
                    // screen.
                    activity.retryCount--;
                    if (activity.retryCount == 0) {
                        Toast.makeText(activity, activity.getString(R.string.error_retry_count), Toast.LENGTH_SHORT).show();
                        manager.setRecentlyUnlocked(true);
                        manager.setReturnedHome(false);
                        activity.finish();
                    }
                    else
                        Toast.makeText(activity, activity.getString(R.string.error_pin), Toast.LENGTH_SHORT).show();
                    // The input is cleared after every miss, including the last.
                    activity.pinInput.setText(null);
                }
            }
        }
        else
            Toast.makeText(activity, activity.getString(R.string.error_pin_invalid), Toast.LENGTH_SHORT).show();
    }
}
