/*
 * Shows the saved security question and lets the user reset the PIN or pattern by answering it;
 * RecoveryAnswerListener checks the answer. onPause records whether the screen is finishing or
 * only paused. onStop then turns the app lock off and finishes if the screen was left unanswered.
 * onResume keeps the screen only on its first resume or when LockManager's notify-changed flag is
 * set, clearing that flag, and backs out otherwise. A successful pattern result switches the lock
 * type to pattern and opens MainActivity.
 */
package applock.whatsapp.plus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.HapticFeedbackConstants;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import applock.whatsapp.plus.model.LockManager;
import applock.whatsapp.plus.preferences.AppLockPreferences;
import applock.whatsapp.plus.preferences.AppSettings;
import applock.whatsapp.plus.util.HapticTouchListener;

import com.actionbarsherlock.app.SherlockActivity;

public class RecoveryActivity extends SherlockActivity {

    /** flag to keep track of paused state */
    private boolean paused;
    /** flag to keep track if finish was called */
    private boolean finishing;
    /** set once the security answer was accepted, so that stopping does not lock the app */
    boolean answered;
    /** true until the first resume */
    private boolean firstResume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.getInstance(this).applyLanguage();
        setContentView(R.layout.activity_pattern_recovery);
        paused = false;
        finishing = false;
        firstResume = true;
        final LockManager manager = LockManager.getInstance(this);
        // onResume clears this flag each time it lets the screen stay.
        manager.setNotifyChanged(true);

        AppLockPreferences prefs = AppLockPreferences.getInstance(this);
        // The title names the current lock type, formatted into the recovery title string.
        String mainPatternType = prefs.isPinLock() ? getString(R.string.pref_title_pin) : getString(R.string.pref_title_pattern);
        String activityTitle = String.format(getString(R.string.title_activity_recovery), mainPatternType);
        getSupportActionBar().setTitle(activityTitle);
        final EditText answer = (EditText)findViewById(R.id.txt_recovery_security_answer);
        TextView question = (TextView)findViewById(R.id.txt_recovery_security_question);
        question.setText(prefs.getSecurityQuestion());
        Button ok = (Button)findViewById(R.id.btn_recovery_ok);
        ok.setHapticFeedbackEnabled(true);
        ok.setOnTouchListener(new HapticTouchListener(HapticFeedbackConstants.KEYBOARD_TAP));

        ok.setOnClickListener(new RecoveryAnswerListener(this, answer, prefs, manager));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A pause sets exactly one of finishing or paused, and onStop reads them to tell a close
        // apart from the user leaving.
        if (isFinishing())
            finishing = true;
        else
            paused = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        //if it was finished manually
        if (finishing) {
            // A deliberate finish only resets paused and leaves the lock as it is.
            paused = false;
        }
        else if (paused && !answered) { //if it was paused manually
            // Reached after a pause without finishing and with no accepted answer.
            // RecoveryAnswerListener sets answered just before opening a setup screen, so leaving
            // for that screen does not land here.
            answered = false;
            LockManager manager = LockManager.getInstance(RecoveryActivity.this);
            manager.setAppLockEnabled(false);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume clears answered, so leaving again without a new accepted answer falls into
        // the onStop branch.
        answered = false;
        final LockManager manager = LockManager.getInstance(this);
        // The first resume passes because firstResume is true. A later resume passes only if the
        // notify-changed flag was set in the meantime. Either way the flag ends up cleared.
        if (firstResume || manager.isNotifyChanged()) {
            firstResume = false;
            manager.setNotifyChanged(false);
        } else {
            // Any other resume backs out as if Back were pressed.
            onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        final AppLockPreferences prefs = AppLockPreferences.getInstance(this);
        switch (requestCode) {
            // Only request code 1 with RESULT_OK is handled; a cancelled result or any other code
            // does nothing.
            case 1: {
                if (resultCode == Activity.RESULT_OK) {
                    Toast.makeText(this, getString(R.string.txt_pattern_saved), Toast.LENGTH_SHORT).show();
                    // Saving a pattern switches the stored lock type from PIN to pattern.
                    prefs.setPinLock(false);
                    LockManager.getInstance(this).setRelockOnExit(false);
                    Intent i = new Intent(this, MainActivity.class);
                    i.putExtra("send_email", true);
                    startActivity(i);
                }
            }
        }
    }
}
