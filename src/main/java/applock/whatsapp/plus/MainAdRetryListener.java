/*
 * Drives the main screen's banner. A loaded ad is posted to the handler so it can be placed in the
 * ad container. A failed load is retried with the same request five seconds later.
 */
package applock.whatsapp.plus;

import android.os.Handler;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class MainAdRetryListener extends AdListener {
    final MainActivity activity;
    private final Handler handler;
    private final AdRequest adRequest;
    private final LinearLayout llForAds;


    MainAdRetryListener(MainActivity activity, Handler handler, AdRequest adRequest, LinearLayout llForAds) {
        this.activity = activity;
        this.handler = handler;
        this.adRequest = adRequest;
        this.llForAds = llForAds;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // A no-fill answer is not retried; any other error code schedules a reload after 5000 ms.
        if (errorCode != AdRequest.ERROR_CODE_NO_FILL)
            handler.postDelayed(new AdRetryRunnable(this, adRequest), 5000);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        handler.post(new AddAdViewRunnable(this, llForAds));
    }
}
