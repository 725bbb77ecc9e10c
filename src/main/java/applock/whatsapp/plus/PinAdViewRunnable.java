/*
 * Shows a loaded PIN-screen banner by emptying the ad container, then adding the activity's ad
 * view to it.
 */
package applock.whatsapp.plus;

import android.widget.LinearLayout;

class PinAdViewRunnable implements Runnable {
    final PinAdListener parent;
    private final LinearLayout llForAds;

    PinAdViewRunnable(PinAdListener parent, LinearLayout llForAds) {
        this.parent = parent;
        this.llForAds = llForAds;
    }

    public void run() {
        llForAds.removeAllViews();
        llForAds.addView(parent.parent.activity.adView);
    }
}
