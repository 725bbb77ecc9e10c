package applock.whatsapp.plus;

import android.widget.LinearLayout;

class PinAdListener extends com.google.android.gms.ads.AdListener {
    final PinAdRunnable parent;
    private final com.google.android.gms.ads.AdRequest adRequest;
    private final LinearLayout llForAds;

    PinAdListener(PinAdRunnable parent, com.google.android.gms.ads.AdRequest adRequest, LinearLayout llForAds) {
        this.parent = parent;
        this.adRequest = adRequest;
        this.llForAds = llForAds;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        if (errorCode != com.google.android.gms.ads.AdRequest.ERROR_CODE_NO_FILL) {
            parent.activity.handler.postDelayed(new PinAdRetryRunnable(this, adRequest), 5000);
        }
    }

    @Override
    public void a() {
        super.a();
        parent.activity.handler.post(new PinAdViewRunnable(this, llForAds));
    }
}
