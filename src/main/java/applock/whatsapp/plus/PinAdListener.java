/*
 * Handles PIN-screen banner events much as the main screen does: a loaded ad is placed in the ad
 * container through the activity's handler, and any failure other than no fill reloads the same
 * request after five seconds.
 */
package applock.whatsapp.plus;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class PinAdListener extends AdListener {
    final PinAdRunnable parent;
    private final AdRequest adRequest;
    private final LinearLayout llForAds;

    PinAdListener(PinAdRunnable parent, AdRequest adRequest, LinearLayout llForAds) {
        this.parent = parent;
        this.adRequest = adRequest;
        this.llForAds = llForAds;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        if (errorCode != AdRequest.ERROR_CODE_NO_FILL) {
            parent.activity.handler.postDelayed(new PinAdRetryRunnable(this, adRequest), 5000);
        }
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        parent.activity.handler.post(new PinAdViewRunnable(this, llForAds));
    }
}
