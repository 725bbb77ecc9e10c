/*
 * Retries a failed main-screen banner load: when run, it reloads the same request into
 * MainActivity's ad view, reached through the listener.
 */
package applock.whatsapp.plus;

import com.google.android.gms.ads.AdRequest;

class AdRetryRunnable implements Runnable {
    final MainAdRetryListener parent;
    private final AdRequest adRequest;

    AdRetryRunnable(MainAdRetryListener parent, AdRequest adRequest) {
        this.parent = parent;
        this.adRequest = adRequest;
    }

    @Override
    public void run() {
        parent.activity.adView.loadAd(adRequest);
    }
}
