package applock.whatsapp.plus;

import android.widget.LinearLayout;

class PinAdRunnable implements Runnable {
    final PinUnlockActivity activity;

    PinAdRunnable(PinUnlockActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (!activity.isFinishing()) {
            if (activity.adView != null) {
                try {
                    activity.adView.c();
                } catch (Exception ex) {
                    // ignored
                }
            } else {
                activity.adView = new com.google.android.gms.ads.AdView(activity);
                activity.adView.setAdUnitId(activity.getString(R.string.lock_admob_id));
                activity.adView.setAdSize(com.google.android.gms.ads.AdSize.f);
                LinearLayout llForAds = (LinearLayout) activity.findViewById(R.id.llForAd);
                com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().a(com.google.android.gms.ads.AdRequest.a).build();
                final com.google.android.gms.ads.AdRequest _adRequest = adRequest;
                activity.adView.setAdListener(new PinAdListener(this, adRequest, llForAds));
                activity.adView.loadAd(_adRequest);
            }
        }
    }
}
