/*
 * Sets up or resumes the PIN screen's banner unless the activity is finishing. The first run
 * builds a smart-banner AdView from the lock ad unit string, attaches a PinAdListener with the
 * container and an emulator-test request, and starts loading. Later runs, with adView set, only
 * resume it.
 */
package applock.whatsapp.plus;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

class PinAdRunnable implements Runnable {
    final PinUnlockActivity activity;

    PinAdRunnable(PinUnlockActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (!activity.isFinishing()) {
            if (activity.adView != null) {
                try {
                    // Resume errors are ignored so the PIN screen keeps working.
                    activity.adView.resume();
                } catch (Exception ex) {
                    // ignored
                }
            } else {
                activity.adView = new AdView(activity);
                activity.adView.setAdUnitId(activity.getString(R.string.lock_admob_id));
                activity.adView.setAdSize(AdSize.SMART_BANNER);
                LinearLayout llForAds = (LinearLayout) activity.findViewById(R.id.llForAd);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
                activity.adView.setAdListener(new PinAdListener(this, adRequest, llForAds));
                activity.adView.loadAd(adRequest);
            }
        }
    }
}
