package applock.whatsapp.plus;

class AdRetryRunnable implements Runnable {
    final MainAdRetryListener parent;
    private final com.google.android.gms.ads.AdRequest adView;

    AdRetryRunnable(MainAdRetryListener parent, com.google.android.gms.ads.AdRequest adView) {
        this.parent = parent;
        this.adView = adView;
    }

    @Override
    public void run() {
        parent.activity.adView.loadAd(adView);
    }
}
