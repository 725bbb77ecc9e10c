/*
 * Tracks ad readiness for MainActivity by setting its exitPending flag: true after a load, false
 * after a failed load.
 */
package applock.whatsapp.plus;

import com.google.android.gms.ads.AdListener;

class MainAdStateListener extends AdListener {
    final MainActivity activity;

    MainAdStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        activity.exitPending = false;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        activity.exitPending = true;
    }
}
