/*
 * Lets the user choose the first lock type. The PIN button opens the PIN screen in setup mode, and
 * the pattern button asks the pattern library's screen to create a pattern and waits for its
 * result. When that result comes back OK, the pattern becomes the lock type, the lock services
 * start and the main screen opens with a request to mail the new lock. A banner ad loads into the
 * bottom layout.
 */
package applock.whatsapp.plus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import applock.whatsapp.plus.model.LockManager;
import applock.whatsapp.plus.preferences.AppLockPreferences;

import com.actionbarsherlock.app.SherlockActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * First start: the user chooses to lock with a PIN or with a pattern.
 */
public class LockMethodActivity extends SherlockActivity {

    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_method);
        findViewById(R.id.btn_method_pin).setOnClickListener(new OpenPinSetupListener(this));
        findViewById(R.id.btn_method_pattern).setOnClickListener(new PatternSetupListener(this));

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.lock_admob_id));
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new LockMethodAdListener(this));
        ((LinearLayout) findViewById(R.id.llForAd)).addView(adView);
        adView.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the pattern setup request answers with code 1; a cancelled setup changes nothing
        // here.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Toast.makeText(this, getString(R.string.txt_pattern_saved), Toast.LENGTH_SHORT).show();
            AppLockPreferences prefs = AppLockPreferences.getInstance(this);
            // Both writes are needed: the pattern counts as the lock only when the PIN lock is off
            // and the pattern is marked as created.
            prefs.setPinLock(false);
            prefs.setPatternCreated(true);
            LockManager manager = LockManager.getInstance(this);
            manager.startServices();
            manager.setRelockOnExit(false);
            Intent i = new Intent(this, MainActivity.class);
            i.putExtra("send_email", true);
            startActivity(i);
        }
    }
}
