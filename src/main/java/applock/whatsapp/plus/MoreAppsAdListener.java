package applock.whatsapp.plus;

import android.view.View;

class MoreAppsAdListener extends com.google.android.gms.ads.AdListener {
    final MoreAppsActivity activity;

    MoreAppsAdListener(MoreAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        //a workaround to prevent adview from invisible state
        activity.adView.setVisibility(View.VISIBLE);
        super.a();
    }
}
