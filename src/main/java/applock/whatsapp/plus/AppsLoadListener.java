/*
 * Feeds more-apps load results into MoreAppsActivity: the first success builds the adapter and has
 * it attached on the UI thread, later results update it in place, and a failure with no adapter
 * yet shows an error toast.
 */
package applock.whatsapp.plus;

import android.graphics.Color;

import java.util.ArrayList;

import moreapps.gcm.lib.AppsLoadCallback;
import moreapps.gcm.lib.MoreAppsAdapter;

class AppsLoadListener implements AppsLoadCallback {
    final MoreAppsActivity activity;

    AppsLoadListener(MoreAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAppsReceived(ArrayList apps) {}

    @Override
    public void onAppsLoaded(boolean fresh, ArrayList apps) {
        // The list gets its adapter only once, on the UI thread; any later result just swaps the
        // data through updateApps.
        if (activity.appsAdapter == null) {
            activity.appsAdapter = MoreAppsAdapter.create(activity, apps, R.drawable.ic_launcher);
            activity.appsAdapter.setTitleColor(Color.BLACK);
            activity.appsAdapter.setTextColor(Color.BLACK);
            activity.runOnUiThread(new AppsAdapterRunnable(this));
        }
        else
            activity.appsAdapter.updateApps(apps);
        // The loading dialog closes on every success, whatever the fresh flag says.
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onLoadFailed() {
        activity.loadingDialog.dismiss();
        // A failure after data is already shown keeps the old list and shows no toast.
        if (activity.appsAdapter == null) {
            activity.runOnUiThread(new LoadErrorRunnable(this));
        }
    }
}
