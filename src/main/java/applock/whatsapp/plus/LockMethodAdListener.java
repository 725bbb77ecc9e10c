/*
 * Makes the lock-method screen's banner visible as soon as an ad loads, before the base listener
 * handles the event.
 */
package applock.whatsapp.plus;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class LockMethodAdListener extends AdListener {
    final LockMethodActivity activity;

    LockMethodAdListener(LockMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        //a trick to prevent adview from staying invisible
        activity.adView.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }
}
