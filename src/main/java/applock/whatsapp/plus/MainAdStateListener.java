package applock.whatsapp.plus;

class MainAdStateListener extends com.google.android.gms.ads.AdListener {
    final MainActivity activity;

    MainAdStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        activity.exitPending = false;
    }

    @Override
    public void a() {
        super.a();
        activity.exitPending = true;
    }
}
