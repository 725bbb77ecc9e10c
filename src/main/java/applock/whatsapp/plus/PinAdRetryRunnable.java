/*
 * When run, reloads the PIN screen's ad view with the given request, reaching the activity through
 * the listener and the runnable above it.
 */
package applock.whatsapp.plus;

import com.google.android.gms.ads.AdRequest;

class PinAdRetryRunnable implements Runnable {
    final PinAdListener parent;
    private final AdRequest adRequest;

    PinAdRetryRunnable(PinAdListener parent, AdRequest adRequest) {
        this.parent = parent;
        this.adRequest = adRequest;
    }

    public void run() {
        parent.parent.activity.adView.loadAd(adRequest);
    }
}
