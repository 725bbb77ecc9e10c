/*
 * Forwards a click to MainActivity's removeAds method, passing along the clicked view.
 */
package applock.whatsapp.plus;

import android.view.View;

class RemoveAdsListener implements View.OnClickListener {
    final MainActivity activity;

    RemoveAdsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.removeAds(v);
    }
}
