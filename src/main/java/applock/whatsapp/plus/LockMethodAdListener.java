package applock.whatsapp.plus;

import android.view.View;

class LockMethodAdListener extends com.google.android.gms.ads.AdListener {
    final LockMethodActivity activity;

    LockMethodAdListener(LockMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        //a trick to prevent adview from staying invisible
        activity.adView.setVisibility(View.VISIBLE);
        super.a();
    }
}
