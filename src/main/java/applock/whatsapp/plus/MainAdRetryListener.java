package applock.whatsapp.plus;

import android.os.Handler;
import android.widget.LinearLayout;

class MainAdRetryListener extends com.google.android.gms.ads.AdListener {
    final MainActivity activity;
    private final Handler mHandler;
    private final com.google.android.gms.ads.AdRequest adView;
    private final LinearLayout llForAds;


    MainAdRetryListener(MainActivity activity, Handler mHandler, com.google.android.gms.ads.AdRequest adView, LinearLayout llForAds) {
        this.activity = activity;
        this.mHandler = mHandler;
        this.adView = adView;
        this.llForAds = llForAds;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        if (errorCode != com.google.android.gms.ads.AdRequest.ERROR_CODE_NO_FILL)
            mHandler.postDelayed(new AdRetryRunnable(this, adView), 5000);
    }

    @Override
    public void a() {
        super.a();
        mHandler.post(new AddAdViewRunnable(this, llForAds));
    }
}
