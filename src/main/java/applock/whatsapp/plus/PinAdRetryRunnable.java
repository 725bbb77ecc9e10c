package applock.whatsapp.plus;

class PinAdRetryRunnable implements Runnable {
    final PinAdListener parent;
    private final com.google.android.gms.ads.AdRequest adRequest;

    PinAdRetryRunnable(PinAdListener parent, com.google.android.gms.ads.AdRequest adRequest) {
        this.parent = parent;
        this.adRequest = adRequest;
    }

    public void run() {
        parent.parent.activity.adView.loadAd(adRequest);
    }
}
