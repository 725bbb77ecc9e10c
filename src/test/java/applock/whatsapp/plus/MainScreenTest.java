/*
 * Drives MainActivity in Robolectric over three installed packages, two ordinary and one flagged
 * as system, with a PIN already set. Background AsyncTask work is held in a paused executor, so
 * each test decides when it runs: background.runAll, then idle to deliver the results on the main
 * looper. Lock states are read back through lockedRows. Calling resetSingletons and then a fresh
 * openMain checks that a state was stored, not only kept in memory. The ad tests call the ad
 * listeners directly with error codes.
 */
package applock.whatsapp.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import applock.whatsapp.plus.fragments.AppListFragment;
import applock.whatsapp.plus.model.LockedApp;
import applock.whatsapp.plus.preferences.PreferencesMain;

import com.google.android.gms.ads.AdRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/**
 * The main screen: WhatsApp lock, app lists, lock all, remove ads and ads.
 */
public class MainScreenTest extends AppTestCase {
    /**
     * Keeps every queued AsyncTask job until runAll is called, so icon loading and lock-all finish
     * only when the test says so.
     */
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void installApps() {
        setPin("1234");
        install("com.example.notes", false);
        install("com.example.maps", false);
        install("com.example.system", true);
        // Has to run before any activity is built, so that every AsyncTask the screen starts lands
        // in the paused executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void stopBackground() {
        // shutdownNow drops jobs a test left queued, so they cannot run in a later test.
        background.shutdownNow();
    }

    /**
     * setup runs create, start and resume, and idle drains the work those steps posted before the
     * test reads any view.
     */
    private MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /**
     * Builds a new row view for the first adapter item whose package matches, or returns null when
     * none does. Every item is cast to LockedApp.
     */
    private static View row(AppListFragment tab, String packageName) {
        ListView list = tab.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((LockedApp) adapter.getItem(i)).getPackageName().equals(packageName))
                return adapter.getView(i, null, list);
        }
        return null;
    }

    @Test
    public void whatsAppButtonLocksAndUnlocksWhatsApp() throws Exception {
        install("com.whatsapp", false);
        MainActivity main = openMain();
        main.blockImage.performClick();
        assertEquals(Collections.singletonList("com.whatsapp"), lockedRows());
        assertEquals(app.getString(R.string.txt_unlock_whatsapp_main), main.blockLabel.getText().toString());

        // A fresh screen with fresh singletons still shows the unlock label, so the lock was
        // stored.
        resetSingletons();
        main = openMain();
        assertEquals(app.getString(R.string.txt_unlock_whatsapp_main), main.blockLabel.getText().toString());
        main.blockImage.performClick();
        assertEquals(Collections.emptyList(), lockedRows());
        assertEquals(app.getString(R.string.txt_lock_whatsapp_main), main.blockLabel.getText().toString());
        // A second click locks again, so the button toggles.
        main.blockImage.performClick();
        assertEquals(Collections.singletonList("com.whatsapp"), lockedRows());

        resetSingletons();
        assertEquals(app.getString(R.string.txt_unlock_whatsapp_main), openMain().blockLabel.getText().toString());
    }

    @Test
    public void whatsAppMissingShowsTheError() {
        // Without com.whatsapp installed, the click only shows the not-installed toast and locks
        // nothing.
        openMain().blockImage.performClick();
        assertEquals(app.getString(R.string.error_whatsapp_not_installed), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.emptyList(), lockedRows());
    }

    @Test
    public void tabsListTheAppsAndEachRowLocksItsApp() {
        MainActivity main = openMain();
        // The first tab lists all three packages, the system one included.
        assertEquals(3, main.allAppsFragment.getListAdapter().getCount());
        View notes = row(main.allAppsFragment, "com.example.notes");
        notes.findViewById(R.id.btn_lock_app).performClick();
        assertEquals(Collections.singletonList("com.example.notes"), lockedRows());
        // Icons come from a queued background job, so the first item has an icon only after runAll
        // and idle.
        background.runAll();
        idle();
        assertTrue(((LockedApp) main.allAppsFragment.getListAdapter().getItem(0)).getIcon() != null);

        // Index 2 is selected through the action bar navigation, and pageIndex follows it. This
        // tab lists one row, the system package.
        main.getSupportActionBar().setSelectedNavigationItem(2);
        idle();
        assertEquals(2, main.pageIndex);
        assertEquals(1, main.unlockedAppsFragment.getListAdapter().getCount());
        View system = row(main.unlockedAppsFragment, "com.example.system");
        // Two clicks on the same row lock and then unlock it, leaving only notes locked. A third
        // click locks it again.
        system.findViewById(R.id.btn_lock_app).performClick();
        system.findViewById(R.id.btn_lock_app).performClick();
        assertEquals(Collections.singletonList("com.example.notes"), lockedRows());
        system.findViewById(R.id.btn_lock_app).performClick();
        assertEquals(Arrays.asList("com.example.notes", "com.example.system"), lockedRows());
    }

    @Test
    public void lockAllAndUnlockAllChangeEveryAppOfTheCurrentTab() throws Exception {
        MainActivity main = openMain();
        // On tab 1, lock all locks maps and notes and leaves the system package unlocked.
        main.getSupportActionBar().setSelectedNavigationItem(1);
        idle();
        main.findViewById(R.id.btn_lock_all).performClick();
        // Lock all and unlock all work in the background, so nothing changes until runAll and
        // idle.
        background.runAll();
        idle();
        assertEquals(Arrays.asList("com.example.maps", "com.example.notes"), lockedRows());
        main.findViewById(R.id.btn_unlock_all).performClick();
        background.runAll();
        idle();
        assertEquals(Collections.emptyList(), lockedRows());
        main.findViewById(R.id.btn_lock_all).performClick();
        background.runAll();
        idle();
        assertEquals(Arrays.asList("com.example.maps", "com.example.notes"), lockedRows());

        resetSingletons();
        // With fresh singletons, the first all-apps row still reads as locked, so lock all stored
        // its result.
        assertTrue(((LockedApp) openMain().allAppsFragment.getListAdapter().getItem(0)).isLocked());
    }

    @Test
    public void removeAdsOpensTheProEditionsStorePageAndSettingsOpen() {
        MainActivity main = openMain();
        // Remove ads starts an ACTION_VIEW intent for the pro edition's store page.
        main.findViewById(R.id.btn_remove_ads).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=applock.whatsapp.pluspro", store.getDataString());
        main.findViewById(R.id.btn_settings).performClick();
        assertEquals(PreferencesMain.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void bannersAndTheExitAdShow() {
        MainActivity main = openMain();
        assertEquals(main.adView, ((LinearLayout) main.findViewById(R.id.llForAd)).getChildAt(0));
        // exitPending is set once the screen opens and cleared when the state listener reports a
        // failed load.
        assertTrue(main.exitPending);
        new MainAdStateListener(main).onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        assertFalse(main.exitPending);

        LockMethodActivity method = Robolectric.buildActivity(LockMethodActivity.class).setup().get();
        assertEquals(View.VISIBLE, method.adView.getVisibility());
        PinUnlockActivity pin = Robolectric.buildActivity(PinUnlockActivity.class).setup().get();
        idle();
        assertEquals(pin.adView, ((LinearLayout) pin.findViewById(R.id.llForAd)).getChildAt(0));
    }

    @Test
    public void aFailedBannerIsRetriedUnlessThereIsNoAd() {
        MainActivity main = openMain();
        LinearLayout ads = (LinearLayout) main.findViewById(R.id.llForAd);
        MainAdRetryListener listener = new MainAdRetryListener(main, new Handler(), new AdRequest.Builder().build(), ads);
        // Emptying the container first means any child seen later was put back by the listener.
        ads.removeAllViews();
        // A no-fill failure is not retried: after 5000 ms of looper time the container is still
        // empty.
        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(0, ads.getChildCount());
        // An invalid-request failure is retried within 5000 ms, and the banner view returns to the
        // container.
        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(main.adView, ads.getChildAt(0));
    }
}
