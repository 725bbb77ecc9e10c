/*
 * Shows a banner ad and a list for the maker's other apps, which the more-apps library loads. A
 * please-wait dialog opens before the load starts. The dialog, list and adapter are package-level
 * fields, so the load listener, which is given this activity, can reach them.
 */
package applock.whatsapp.plus;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import moreapps.gcm.lib.MoreAppsAdapter;
import moreapps.gcm.lib.MoreAppsLoader;

/**
 * Lists the maker's other apps.
 */
public class MoreAppsActivity extends SherlockActivity {

    ListView appList;
    ProgressDialog loadingDialog;
    MoreAppsAdapter appsAdapter;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        appList = (ListView) findViewById(R.id.list_more_apps);

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.lock_admob_id));
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new MoreAppsAdListener(this));
        ((LinearLayout) findViewById(R.id.llForAd)).addView(adView);
        adView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());

        // The dialog is indeterminate and has no title; it opens before the load is started so it
        // covers the whole wait.
        loadingDialog = ProgressDialog.show(this, null, getString(R.string.txt_please_wait), true);
        MoreAppsLoader.loadApps(this, new AppsLoadListener(this));
    }
}
