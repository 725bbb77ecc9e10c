/*
 * Checks the lock screens shown over locked apps and the services that bring them up. Each test
 * starts with WhatsApp and notes locked and a calculator installed but unlocked. setFront picks
 * the foreground package the check service sees, and tick advances the main looper clock so the
 * services' posted checks run. pinScreenFor and patternScreenFor go through LockManager.launchLock
 * and build the screen from the intent it started, so the launch path is covered too. An unlock is
 * read back with getLastUnlockedPackage, which reads none once the unlock has ended.
 */
package applock.whatsapp.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import applock.whatsapp.plus.model.LockManager;
import applock.whatsapp.plus.preferences.AppLockPreferences;
import applock.whatsapp.plus.services.AppLaunchCheckService;
import applock.whatsapp.plus.services.InactivityService;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The lock screens over locked apps, and the services that bring them up.
 */
public class UnlockTest extends AppTestCase {

    @Before
    public void installAndLock() {
        install("com.whatsapp", false);
        install("com.example.notes", false);
        install("com.example.calculator", false);
        LockManager.getInstance(app).setLocked("com.whatsapp", true);
        LockManager.getInstance(app).setLocked("com.example.notes", true);
    }

    /**
     * Runs the main-looper tasks that fall due within the given span of virtual time.
     */
    private static void tick(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private PinUnlockActivity pinScreenFor(String packageName) {
        LockManager.launchLock(app, packageName, true);
        return Robolectric.buildActivity(PinUnlockActivity.class, nextStarted()).setup().get();
    }

    private static void enterPin(PinUnlockActivity screen, String pin) {
        ((EditText) screen.findViewById(R.id.txt_pin)).setText(pin);
        screen.findViewById(R.id.btn_pin_ok).performClick();
    }

    /**
     * Going home shows up as a started intent in the home category.
     */
    private void assertWentHome() {
        assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void lockedAppsInFrontGetTheLockScreenUntilUnlocked() {
        setPin("1234");
        setFront("com.whatsapp");
        // With a PIN set and WhatsApp locked in front, the first command starts the PIN screen,
        // naming the package in the app_package extra.
        ServiceController<AppLaunchCheckService> service = Robolectric.buildService(AppLaunchCheckService.class).create().startCommand(0, 1);
        Intent lock = nextStarted();
        assertEquals(PinUnlockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("com.whatsapp", lock.getStringExtra("app_package"));
        enterPin(Robolectric.buildActivity(PinUnlockActivity.class, lock).setup().get(), "1234");
        // After the right PIN, WhatsApp stays in front through the next check without a new lock
        // screen.
        tick(500);
        assertNull(nextStarted());

        // An unlocked app in front brings no lock screen, but it ends WhatsApp's unlock: switching
        // back brings the lock again.
        setFront("com.example.calculator");
        tick(500);
        assertNull(nextStarted());
        setFront("com.whatsapp");
        tick(500);
        assertEquals("com.whatsapp", nextStarted().getStringExtra("app_package"));
        setFront("com.example.notes");
        tick(500);
        assertEquals("com.example.notes", nextStarted().getStringExtra("app_package"));
        service.destroy();
    }

    @Test
    public void withNoPinOrPatternTheCheckStopsItself() {
        setFront("com.whatsapp");
        // With neither a PIN nor a pattern, the service starts no lock screen and stops itself.
        Robolectric.buildService(AppLaunchCheckService.class).create().startCommand(0, 1);
        assertNull(nextStarted());
        assertEquals(AppLaunchCheckService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void anUnlockEndsWhenTheUnlockTimeRunsOut() throws Exception {
        setPin("1234");
        LockManager manager = LockManager.getInstance(app);
        manager.markUnlocked("com.whatsapp");
        ServiceController<InactivityService> service = Robolectric.buildService(InactivityService.class).create().startCommand(0, 1);
        assertEquals("com.whatsapp", manager.getLastUnlockedPackage());
        // The unlock time is read from the default preferences as milliseconds in a string, so 1
        // lets the unlock expire by the next check.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("unlock_time", "1").commit();
        // The sleep lets real time pass beyond that 1 ms, alongside the looper time that tick
        // advances.
        Thread.sleep(5);
        tick(1000);
        assertEquals("none", manager.getLastUnlockedPackage());
        service.destroy();
    }

    @Test
    public void rightPinUnlocksWrongPinsCountDownThenClose() {
        setPin("1234");
        PinUnlockActivity screen = pinScreenFor("com.whatsapp");
        enterPin(screen, "9999");
        assertEquals(app.getString(R.string.error_pin), ShadowToast.getTextOfLatestToast());
        // One wrong PIN shows the error toast and leaves retryCount at 2.
        assertEquals(2, screen.retryCount);
        enterPin(screen, "1234");
        assertTrue(screen.isFinishing());
        assertEquals("com.whatsapp", LockManager.getInstance(app).getLastUnlockedPackage());

        // A new screen for notes keeps its own count. Three wrong PINs show the retry error and
        // close it, and WhatsApp stays the last unlocked package.
        screen = pinScreenFor("com.example.notes");
        for (int i = 0; i < 3; i++)
            enterPin(screen, "0000");
        assertEquals(app.getString(R.string.error_retry_count), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals("com.whatsapp", LockManager.getInstance(app).getLastUnlockedPackage());
    }

    @Test
    public void cancellingThePinLeavesForHome() {
        setPin("1234");
        PinUnlockActivity screen = pinScreenFor("com.whatsapp");
        screen.findViewById(R.id.btn_pin_cancel).performClick();
        assertWentHome();
        assertTrue(screen.isFinishing());
    }

    private PrePatternActivity patternScreenFor(String packageName) {
        AppLockPreferences prefs = AppLockPreferences.getInstance(app);
        prefs.setPinLock(false);
        prefs.setPatternCreated(true);
        // The pattern is stored in LockPatternActivity's own preferences under the key pattern, so
        // the compare screen has one to check against.
        app.getSharedPreferences(LockPatternActivity.class.getName(), 0).edit().putString("pattern", "00112212").commit();
        LockManager.launchLock(app, packageName, true);
        Intent prePattern = nextStarted();
        assertEquals(PrePatternActivity.class.getName(), prePattern.getComponent().getClassName());
        return Robolectric.buildActivity(PrePatternActivity.class, prePattern).setup().get();
    }

    @Test
    public void rightPatternHandsTheAppOnToBeLetThrough() {
        PrePatternActivity pre = patternScreenFor("com.whatsapp");
        ShadowActivity.IntentForResult compare = shadowOf(pre).getNextStartedActivityForResult();
        assertEquals(LockPatternActivity.ACTION_COMPARE_PATTERN, compare.intent.getAction());
        LockPatternActivity screen = Robolectric.buildActivity(LockPatternActivity.class, compare.intent).setup().get();
        // The first sequence does not match, and the screen stays open. The second matches, and
        // the screen returns RESULT_OK.
        tapPattern(screen, 0, 4, 8, 7);
        assertFalse(screen.isFinishing());
        tapPattern(screen, 0, 4, 8, 5);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // The match marks WhatsApp as last unlocked, while needsUnlock still answers true for it.
        // PrePatternActivity finishes once it receives the OK result.
        assertTrue(LockManager.getInstance(app).needsUnlock("com.whatsapp"));
        assertEquals("com.whatsapp", LockManager.getInstance(app).getLastUnlockedPackage());
        shadowOf(pre).receiveResult(compare.intent, Activity.RESULT_OK, null);
        assertTrue(pre.isFinishing());
    }

    @Test
    public void cancellingThePatternLeavesForHome() {
        // With a question and answer stored, the compare intent carries a forgot-pattern intent
        // that opens RecoveryActivity.
        AppLockPreferences.getInstance(app).setSecurityQuestion("In which city were you born?");
        AppLockPreferences.getInstance(app).setSecurityAnswer("Lisbon");
        PrePatternActivity pre = patternScreenFor("com.whatsapp");
        ShadowActivity.IntentForResult compare = shadowOf(pre).getNextStartedActivityForResult();
        Intent forgot = compare.intent.getParcelableExtra(LockPatternActivity.EXTRA_INTENT_ACTIVITY_FORGOT_PATTERN);
        assertEquals(RecoveryActivity.class.getName(), forgot.getComponent().getClassName());
        // A cancelled compare sends the user home and finishes the pre-pattern screen.
        shadowOf(pre).receiveResult(compare.intent, Activity.RESULT_CANCELED, null);
        assertWentHome();
        assertTrue(pre.isFinishing());
    }
}
