/*
 * Forces the more-apps screen's banner visible when an ad loads, before the base listener handles
 * the event.
 */
package applock.whatsapp.plus;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class MoreAppsAdListener extends AdListener {
    final MoreAppsActivity activity;

    MoreAppsAdListener(MoreAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        //a workaround to prevent adview from invisible state
        activity.adView.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }
}
