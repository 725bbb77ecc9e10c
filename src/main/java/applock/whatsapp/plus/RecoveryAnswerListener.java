/*
 * Checks the typed security answer against the stored one. A match opens the setup screen for the
 * current lock type; a miss shows a toast and clears the field.
 */
package applock.whatsapp.plus;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import applock.whatsapp.plus.model.LockManager;
import applock.whatsapp.plus.preferences.AppLockPreferences;
import applock.whatsapp.plus.preferences.SecurityPreference;

class RecoveryAnswerListener implements View.OnClickListener {
    final RecoveryActivity activity;
    private final EditText answer;
    private final AppLockPreferences prefs;
    private final LockManager manager;

    RecoveryAnswerListener(RecoveryActivity activity, EditText answer, AppLockPreferences prefs, LockManager manager) {
        this.activity = activity;
        this.answer = answer;
        this.prefs = prefs;
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        String value = answer.getText().toString().trim();
        // The input is trimmed and both sides are lower-cased, so "  Blue " matches a stored
        // "blue".
        if (value.toLowerCase().equals(prefs.getSecurityAnswer().toLowerCase())) {
            if (prefs.isPinLock()) {
                // Only the PIN path asks LockManager for an exit.
                manager.setExitRequested(true);
                // answered is set before setup starts, so RecoveryActivity's onStop does not treat
                // leaving for that screen as abandoning recovery.
                activity.answered = true;
                SecurityPreference.startPinSetup(activity);
            }
            else {
                activity.answered = true;
                SecurityPreference.startPatternSetup(activity);
            }
        }
        else {
            // Empty or whitespace-only input gets the blank-answer message; anything else gets the
            // wrong-answer message.
            Toast.makeText(activity, value.length() > 0 ? R.string.error_security_answer : R.string.error_security_answer_blank, Toast.LENGTH_SHORT).show();
            answer.setText(null);
        }

    }
}
