/*
 * Shows a loaded main-screen banner by clearing the ad container and then adding MainActivity's ad
 * view, so any view already in the container is detached first.
 */
package applock.whatsapp.plus;

import android.widget.LinearLayout;

class AddAdViewRunnable implements Runnable {
    final MainAdRetryListener parent;
    private final LinearLayout llForAds;

    AddAdViewRunnable(MainAdRetryListener parent, LinearLayout llForAds) {
        this.parent = parent;
        this.llForAds = llForAds;
    }

    @Override
    public void run() {
        llForAds.removeAllViews();
        llForAds.addView(parent.activity.adView);
    }
}
