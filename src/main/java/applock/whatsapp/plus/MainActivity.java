/*
 * Builds the main screen in a fixed order: it applies the chosen language, wires the tabbed pager
 * to the action bar, gives the buttons their listeners, draws the WhatsApp lock icon from the lock
 * list and requests the ads. When started with the send_email extra, it also opens a mail chooser
 * holding the manager's mail body. The banner and the exit ad share one request, and the exit ad
 * is shown on back only when exitPending is set.
 */
package applock.whatsapp.plus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import applock.whatsapp.plus.fragments.AllAppsFragment;
import applock.whatsapp.plus.fragments.LockedAppsFragment;
import applock.whatsapp.plus.fragments.UnlockedAppsFragment;
import applock.whatsapp.plus.model.LockManager;
import applock.whatsapp.plus.preferences.AppLockPreferences;
import applock.whatsapp.plus.preferences.AppSettings;
import applock.whatsapp.plus.preferences.PreferencesMain;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The main screen: the WhatsApp lock, the tabs of all, user and system apps, and the buttons to
 * lock or unlock every app of the current tab, change the lock and remove the ads.
 */
public class MainActivity extends SherlockFragmentActivity implements ActionBar.TabListener {

    /** The tab shown: 0 all apps, 1 user apps, 2 system apps. */
    int pageIndex;
    AllAppsFragment allAppsFragment;
    LockedAppsFragment lockedAppsFragment;
    UnlockedAppsFragment unlockedAppsFragment;
    AppLockPreferences prefs;
    ImageButton blockImage;
    TextView blockLabel;
    AdView adView;
    /** true once the exit ad has loaded, so leaving shows it */
    boolean exitPending;
    private InterstitialAd exitAd;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout and tab titles are read in the chosen language;
        // AppSettings is bound to this activity, so the change reaches this activity's resources.
        AppSettings.getInstance(this).applyLanguage();
        setContentView(R.layout.activity_main);
        prefs = AppLockPreferences.getInstance(this);
        final LockManager manager = LockManager.getInstance(this);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        // Adds one tab per pager page, in page order, so a tab's position equals its page index;
        // onTabSelected relies on this, and the page listener is given the action bar to follow
        // page changes.
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(sectionsPagerAdapter);
        viewPager.setOnPageChangeListener(new SectionPageListener(this, actionBar));
        for (int i = 0; i < sectionsPagerAdapter.getCount(); i++) {
            actionBar.addTab(actionBar.newTab().setText(sectionsPagerAdapter.getPageTitle(i)).setTabListener(this));
        }

        blockImage = (ImageButton) findViewById(R.id.btn_lock_whatsapp);
        blockLabel = (TextView) findViewById(R.id.txt_lock_whatsapp);
        blockImage.setOnClickListener(new WhatsAppLockListener(this, manager));
        findViewById(R.id.btn_change_lock).setOnClickListener(new LockToggleListener(this));
        findViewById(R.id.btn_remove_ads).setOnClickListener(new RemoveAdsListener(this));
        findViewById(R.id.btn_lock_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new task that shows a please-wait message; the single Boolean
                // chooses between locking (true) and unlocking (false).
                new LockAppsTask(MainActivity.this, getString(R.string.txt_please_wait)).execute(new Boolean[]{true});
            }
        });
        findViewById(R.id.btn_unlock_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LockAppsTask(MainActivity.this, getString(R.string.txt_please_wait)).execute(new Boolean[]{false});
            }
        });
        findViewById(R.id.btn_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PreferencesMain.class));
            }
        });
        // Must come after blockImage and blockLabel are found, since it writes to both.
        updateLockState();

        // The setup screens set this extra after a new lock is saved; the body holds the new PIN
        // or pattern grid, and the user picks the mail app from a chooser.
        if (getIntent().getBooleanExtra("send_email", false))
            AppSettings.sendMail(this, getString(R.string.app_name), manager.buildMailBody());

        // One request, with the emulator as test device, serves both the banner and the exit ad.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.lock_admob_id));
        adView.setAdSize(AdSize.SMART_BANNER);
        // The banner is not added to the layout here; instead the listener gets the ad layout, a
        // handler on this thread and the request.
        adView.setAdListener(new MainAdRetryListener(this, new Handler(), adRequest, (LinearLayout) findViewById(R.id.llForAd)));
        adView.loadAd(adRequest);
        exitAd = new InterstitialAd(this);
        exitAd.setAdUnitId(getString(R.string.lock_admob_id));
        exitAd.setAdListener(new MainAdStateListener(this));
        exitAd.loadAd(adRequest);
    }

    /**
     * Shows whether WhatsApp is locked.
     */
    void updateLockState() {
        // If the lock list returns -1, WhatsApp has no entry, so the screen shows the unlocked
        // icon and the lock label; any other position shows the locked icon and the unlock label.
        boolean locked = LockManager.getInstance(this).indexOfLocked("com.whatsapp") != -1;
        blockImage.setBackgroundResource(locked ? R.drawable.ic_lock_locked : R.drawable.ic_lock_unlocked);
        blockLabel.setText(locked ? R.string.txt_unlock_whatsapp_main : R.string.txt_lock_whatsapp_main);
    }

    /**
     * Opens the store page of the edition without ads.
     */
    void removeAds(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName() + "pro")));
    }

    @Override
    public void onBackPressed() {
        // The ad is shown only once it has loaded; the screen still closes through super in either
        // case.
        if (exitPending)
            exitAd.show();
        super.onBackPressed();
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // This works because the tabs were added in page order.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
