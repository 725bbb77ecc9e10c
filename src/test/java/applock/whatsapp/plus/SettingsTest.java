/*
 * Builds the preference screens in Robolectric and checks how each setting reacts: which screens
 * and setup activities a click or choice starts, what is stored in AppLockPreferences, and what
 * the summaries read. The helpers act in place of user input. click calls a preference's click
 * listener directly, and choose sets a list value without opening its dialog. Each get on a
 * shadow's started-activity queue takes the entry it returns, so a later null means nothing new
 * was started.
 */
package applock.whatsapp.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import applock.whatsapp.plus.preferences.AppLockPreferences;
import applock.whatsapp.plus.preferences.GeneralPreference;
import applock.whatsapp.plus.preferences.IconPreferenceScreen;
import applock.whatsapp.plus.preferences.PreferencesMain;
import applock.whatsapp.plus.preferences.SecurityPreference;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/**
 * The settings screens and the more apps list.
 */
public class SettingsTest extends AppTestCase {

    /**
     * Calls the listener without a view. The key must name an existing preference with a click
     * listener, or a NullPointerException follows.
     */
    private static void click(PreferenceActivity screen, String key) {
        Preference preference = screen.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    /**
     * Each call builds and resumes a new security screen over the currently stored preferences.
     */
    private static SecurityPreference openSecurity() {
        return Robolectric.buildActivity(SecurityPreference.class).setup().get();
    }

    /**
     * Sets the value with setValue instead of going through the list dialog. The cast fails if the
     * key names another preference type.
     */
    private static void choose(PreferenceActivity screen, String key, String value) {
        ((ListPreference) screen.findPreference(key)).setValue(value);
    }

    @Test
    public void settingsOpenGeneralAndSecurityFromTheirIcons() {
        PreferencesMain main = Robolectric.buildActivity(PreferencesMain.class).setup().get();
        String general = app.getString(R.string.pref_key_general);
        assertNotNull(((IconPreferenceScreen) main.findPreference(general)).getIcon());
        click(main, general);
        ShadowActivity.IntentForResult generalScreen = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(GeneralPreference.class.getName(), generalScreen.intent.getComponent().getClassName());
        // General is started for a result with request code 1560, so PreferencesMain gets its
        // result back, as the language test relies on.
        assertEquals(1560, generalScreen.requestCode);
        click(main, app.getString(R.string.pref_key_security));
        assertEquals(SecurityPreference.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void lockTypeSwitchStartsTheMissingSetupOrConfirms() {
        setPin("1234");
        SecurityPreference security = openSecurity();
        // Switching to pattern while only a PIN exists turns PIN lock off and starts pattern
        // creation for a result.
        choose(security, "lock_system", "pattern");
        assertFalse(AppLockPreferences.getInstance(app).isPinLock());
        assertEquals(LockPatternActivity.ACTION_CREATE_PATTERN, shadowOf(security).getNextStartedActivityForResult().intent.getAction());
        // Switching back to PIN with a PIN already stored only shows a toast. No setup is started,
        // and the PIN stays enabled.
        choose(security, "lock_system", "pin");
        assertEquals(app.getString(R.string.txt_lock_system_set_pin), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(security).getNextStartedActivityForResult());
        assertTrue(AppLockPreferences.getInstance(app).isPinEnabled());
    }

    @Test
    public void aCancelledPatternSetupLeavesThePinAsTheLock() {
        setPin("1234");
        ActivityController<SecurityPreference> controller = Robolectric.buildActivity(SecurityPreference.class).setup();
        SecurityPreference security = controller.get();
        choose(security, "lock_system", "pattern");
        Intent setup = shadowOf(security).getNextStartedActivityForResult().intent;
        // The result arrives between pause and resume, the order an activity goes through when a
        // screen it started returns.
        controller.pause();
        shadowOf(security).receiveResult(setup, Activity.RESULT_CANCELED, null);
        controller.resume();
        // After the cancel, the summary reads the PIN title again.
        assertEquals(app.getString(R.string.pref_title_pin), security.findPreference("lock_system").getSummary().toString());
        assertTrue(AppLockPreferences.getInstance(app).isPinEnabled());
    }

    @Test
    public void securityStaysUnderTheSetupItStartsAndClosesWhenLeft() {
        setPin("1234");
        ActivityController<SecurityPreference> controller = Robolectric.buildActivity(SecurityPreference.class).setup();
        click(controller.get(), "change_pass");
        assertEquals(PinUnlockActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The first stop after starting the PIN setup leaves the screen open. The next stop, with
        // no setup in between, finishes it.
        controller.pause().stop();
        assertFalse(controller.get().isFinishing());
        controller.restart().resume().pause().stop();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void hidingThePatternLeavesTappedCellsUnmarked() {
        ((CheckBoxPreference) openSecurity().findPreference("show_pattern")).setChecked(false);
        assertFalse(SecurityPreference.isPatternVisible(app));
        LockPatternActivity screen = Robolectric.buildActivity(LockPatternActivity.class).setup().get();
        // The grid is the first child of the content view. Its second child is taken as a row, and
        // that row's first child as a cell.
        ViewGroup grid = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        View cell = ((ViewGroup) grid.getChildAt(1)).getChildAt(0);
        cell.performClick();
        assertEquals(Color.GRAY, ((ColorDrawable) cell.getBackground()).getColor());
    }

    @Test
    public void aSecurityQuestionThenItsAnswerAreStored() {
        SecurityPreference security = openSecurity();
        // The answer preference is disabled until a question is chosen.
        assertFalse(security.findPreference("security_answer").isEnabled());
        // Choosing a question opens a dialog whose view is the answer EditText. The positive
        // button stores the question and answer, turns on the forgot option and enables the answer
        // preference.
        choose(security, "security_question", "In which city were you born?");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Lisbon");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AppLockPreferences prefs = AppLockPreferences.getInstance(app);
        assertEquals("In which city were you born?", prefs.getSecurityQuestion());
        assertEquals("Lisbon", prefs.getSecurityAnswer());
        assertTrue(prefs.isForgotOptionEnabled());
        assertTrue(security.findPreference("security_answer").isEnabled());
    }

    @Test
    public void unlockTimeIsStoredInMilliseconds() {
        SecurityPreference security = openSecurity();
        // The list value is milliseconds as a string: 300000 is stored as the long 300000 and
        // summarised as 5 minutes.
        choose(security, "unlock_time", "300000");
        assertEquals(300000L, AppLockPreferences.getInstance(app).getLockTimeout());
        assertEquals("5 minutes", security.findPreference("unlock_time").getSummary().toString());
    }

    @Test
    public void mailForwardOffersTheMail() {
        setPin("1234");
        click(openSecurity(), "mail_forward");
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does, and that
        // intent's text contains the stored PIN.
        Intent mail = (Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("1234"));
    }

    @Test
    public void aLanguageChangeRestartsTheScreensInThatLocale() {
        // Locale.setDefault applies to the whole JVM, so the old default is put back in the
        // finally block for later tests.
        Locale before = Locale.getDefault();
        try {
            GeneralPreference general = Robolectric.buildActivity(GeneralPreference.class).setup().get();
            // Choosing es finishes the general screen with RESULT_OK and starts a new general
            // screen.
            choose(general, app.getString(R.string.pref_key_change_language), "es");
            assertTrue(general.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(general).getResultCode());
            Intent restart = nextStarted();
            assertEquals(GeneralPreference.class.getName(), restart.getComponent().getClassName());
            // The new screen, built from that intent, reports es in its configuration and shows
            // the language title in Spanish.
            GeneralPreference restarted = Robolectric.buildActivity(GeneralPreference.class, restart).setup().get();
            assertEquals("es", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertEquals("Idioma", restarted.findPreference(app.getString(R.string.pref_key_change_language)).getTitle().toString());

            PreferencesMain main = Robolectric.buildActivity(PreferencesMain.class).setup().get();
            click(main, app.getString(R.string.pref_key_general));
            // When general returns RESULT_OK, PreferencesMain starts itself again.
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
            assertEquals(PreferencesMain.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void moreAppsListsTheCatalogue() {
        GeneralPreference general = Robolectric.buildActivity(GeneralPreference.class).setup().get();
        click(general, app.getString(R.string.pref_key_more_apps));
        // More apps is built from the intent that the more-apps preference started.
        MoreAppsActivity moreApps = Robolectric.buildActivity(MoreAppsActivity.class, nextStarted()).setup().get();
        idle();
        // After loading, three rows are listed, the first titled Photo Vault, and the loading
        // dialog is hidden.
        assertEquals(3, moreApps.appList.getAdapter().getCount());
        TextView first = (TextView) moreApps.appList.getAdapter().getView(0, null, moreApps.appList).findViewById(android.R.id.text1);
        assertEquals("Photo Vault", first.getText().toString());
        assertFalse(moreApps.loadingDialog.isShowing());
    }

    @Test
    public void aFailedLoadShowsTheErrorWhenNothingIsListed() {
        MoreAppsActivity moreApps = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        // Right after setup an adapter is already set, so a failed load shows no toast.
        new AppsLoadListener(moreApps).onLoadFailed();
        idle();
        assertNull(ShadowToast.getLatestToast());
        // With the adapter cleared, the same failure shows the loading error.
        moreApps.appsAdapter = null;
        new AppsLoadListener(moreApps).onLoadFailed();
        idle();
        assertEquals(app.getString(R.string.error_loading_data), ShadowToast.getTextOfLatestToast());
    }
}
