/*
 * Drives the setup screens end to end and checks what they store and start. Each test builds real
 * activities with Robolectric, clicks their buttons, and reads the results from the shared
 * preferences, the toasts and the queue of started activities. Order matters, because each
 * nextStarted call removes one intent from the queue.
 */
package applock.whatsapp.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;
import android.widget.EditText;
import android.widget.TextView;

import applock.whatsapp.plus.model.LockManager;
import applock.whatsapp.plus.preferences.AppLockPreferences;
import applock.whatsapp.plus.preferences.SecurityPreference;
import applock.whatsapp.plus.services.AppLaunchCheckService;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * First PIN and pattern, the forgot path and changing the lock.
 */
public class LockSetupTest extends AppTestCase {

    private PinUnlockActivity openPinSetup() {
        LockMethodActivity method = Robolectric.buildActivity(LockMethodActivity.class).setup().get();
        method.findViewById(R.id.btn_method_pin).performClick();
        Intent pinSetup = nextStarted();
        // -1 is the PIN screen's setup mode, in which the confirm field is shown.
        assertEquals(-1, pinSetup.getIntExtra("create_pattern", 0));
        return Robolectric.buildActivity(PinUnlockActivity.class, pinSetup).setup().get();
    }

    private static void enterPin(PinUnlockActivity screen, String pin, String confirmation) {
        ((EditText) screen.findViewById(R.id.txt_pin)).setText(pin);
        ((EditText) screen.findViewById(R.id.txt_pin_confirm)).setText(confirmation);
        screen.findViewById(R.id.btn_pin_ok).performClick();
    }

    /**
     * Building the main screen with the send_email extra starts a chooser, and the mail text is
     * read from the intent wrapped inside it.
     */
    private String mailBody(Intent mainIntent) {
        assertTrue(mainIntent.getBooleanExtra("send_email", false));
        Robolectric.buildActivity(MainActivity.class, mainIntent).setup();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void firstPinIsCheckedSavedAndMailed() {
        PinUnlockActivity screen = openPinSetup();
        enterPin(screen, "123", "123");
        // "123" is refused as invalid, and then a mismatched confirmation is refused; neither
        // stores a PIN.
        assertEquals(app.getString(R.string.error_pin_invalid), ShadowToast.getTextOfLatestToast());
        enterPin(screen, "1234", "1235");
        assertEquals(app.getString(R.string.error_pin_confirm), ShadowToast.getTextOfLatestToast());
        assertNull(AppLockPreferences.getInstance(app).getPin());

        enterPin(screen, "1234", "1234");
        assertEquals("1234", AppLockPreferences.getInstance(app).getPin());
        // A valid, matching pair stores the PIN, counts as lock security, starts the launch check
        // service and queues the main screen that mails the PIN.
        assertTrue(LockManager.getInstance(app).hasLockSecurity());
        assertEquals(AppLaunchCheckService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(mailBody(nextStarted()).contains("1234"));
    }

    @Test
    public void firstPatternIsSavedAndMailedAsAGrid() {
        LockMethodActivity method = Robolectric.buildActivity(LockMethodActivity.class).setup().get();
        method.findViewById(R.id.btn_method_pattern).performClick();
        ShadowActivity.IntentForResult request = shadowOf(method).getNextStartedActivityForResult();
        assertEquals(LockPatternActivity.ACTION_CREATE_PATTERN, request.intent.getAction());

        LockManager.getInstance(app);
        LockPatternActivity screen = Robolectric.buildActivity(LockPatternActivity.class, request.intent).setup().get();
        // The pattern is entered twice, once to draw it and once to confirm it; cells 0, 4, 8 and
        // 5 become the row-column pairs 00, 11, 22 and 12.
        tapPattern(screen, 0, 4, 8, 5);
        tapPattern(screen, 0, 4, 8, 5);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("00112212", AppLockPreferences.getInstance(app).getPattern());

        // Hands the OK result back to the method screen, which makes the pattern the lock type.
        shadowOf(method).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(AppLockPreferences.getInstance(app).isPatternEnabled());
        // The mail ends with the pattern as a 3 by 3 grid, with * for a tapped cell and -
        // otherwise: row 0 has cell 0, row 1 has cells 4 and 5, and row 2 has cell 8.
        assertTrue(mailBody(nextStarted()).endsWith("*  -  -  \n-  *  *  \n-  -  *  \n"));
    }

    private static void answer(RecoveryActivity recovery, String answer) {
        ((EditText) recovery.findViewById(R.id.txt_recovery_security_answer)).setText(answer);
        recovery.findViewById(R.id.btn_recovery_ok).performClick();
    }

    private RecoveryActivity openRecovery() {
        AppLockPreferences prefs = AppLockPreferences.getInstance(app);
        prefs.setSecurityQuestion("In which city were you born?");
        prefs.setSecurityAnswer("Lisbon");
        return Robolectric.buildActivity(RecoveryActivity.class).setup().get();
    }

    @Test
    public void forgotPinTakesTheRightAnswerOnly() {
        setPin("1234");
        LockManager.launchLock(app, "com.whatsapp", true);
        PinUnlockActivity lock = Robolectric.buildActivity(PinUnlockActivity.class, nextStarted()).setup().get();
        lock.findViewById(R.id.btn_pin_forgot).performClick();
        // The lock screen's forgot button starts the recovery screen.
        assertEquals(RecoveryActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A new recovery screen is built after the question and answer are stored, so the question
        // it shows can be checked.
        RecoveryActivity recovery = openRecovery();
        assertEquals("In which city were you born?", ((TextView) recovery.findViewById(R.id.txt_recovery_security_question)).getText().toString());
        // A one-space answer and then a wrong answer each give their own toast and start nothing;
        // "lisbon" is accepted although its case differs, and it opens PIN setup.
        answer(recovery, " ");
        assertEquals(app.getString(R.string.error_security_answer_blank), ShadowToast.getTextOfLatestToast());
        answer(recovery, "Porto");
        assertEquals(app.getString(R.string.error_security_answer), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        answer(recovery, "lisbon");
        assertEquals(-1, nextStarted().getIntExtra("create_pattern", 0));
    }

    @Test
    public void forgotPatternSetsUpAPatternThatStaysTheLock() {
        AppLockPreferences prefs = AppLockPreferences.getInstance(app);
        // The pattern is made the lock type first, so the right answer asks for a new pattern
        // rather than a new PIN.
        prefs.setPinLock(false);
        prefs.setPatternCreated(true);
        RecoveryActivity recovery = openRecovery();
        answer(recovery, "Lisbon");
        ShadowActivity.IntentForResult request = shadowOf(recovery).getNextStartedActivityForResult();
        assertEquals(LockPatternActivity.ACTION_CREATE_PATTERN, request.intent.getAction());
        shadowOf(recovery).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(prefs.isPatternEnabled());
        // Once the new pattern is saved, the pattern stays the lock and the main screen is asked
        // to mail it.
        assertTrue(nextStarted().getBooleanExtra("send_email", false));
    }

    @Test
    public void changeLockOpensTheSetupOfTheLockType() {
        setPin("1234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_change_lock).performClick();
        // With the PIN as the lock type, the change lock button opens PIN setup.
        assertEquals(-1, nextStarted().getIntExtra("create_pattern", 0));

        // With the PIN lock off, the security settings' change_pass entry asks for a new pattern
        // and leaves the pattern as the lock type.
        AppLockPreferences.getInstance(app).setPinLock(false);
        SecurityPreference security = Robolectric.buildActivity(SecurityPreference.class).setup().get();
        Preference changePass = security.findPreference("change_pass");
        changePass.getOnPreferenceClickListener().onPreferenceClick(changePass);
        assertEquals(LockPatternActivity.ACTION_CREATE_PATTERN, shadowOf(security).getNextStartedActivityForResult().intent.getAction());
        assertFalse(AppLockPreferences.getInstance(app).isPinLock());
    }
}
