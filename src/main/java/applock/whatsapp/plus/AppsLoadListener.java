package applock.whatsapp.plus;

import android.graphics.Color;

import java.util.ArrayList;

class AppsLoadListener implements moreapps.gcm.lib.AppsLoadCallback {
    final MoreAppsActivity activity;

    AppsLoadListener(MoreAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAppsReceived(ArrayList arrayList) {}

    @Override
    public void onAppsLoaded(boolean b, ArrayList arrayList) {
        if (activity.appsAdapter == null) {
            activity.appsAdapter = moreapps.gcm.lib.MoreAppsAdapter.create(activity, arrayList, R.drawable.ic_launcher);
            activity.appsAdapter.setTitleColor(Color.BLACK);
            activity.appsAdapter.setTextColor(Color.BLACK);
            activity.runOnUiThread(new AppsAdapterRunnable(this));
        }
        else
            activity.appsAdapter.updateApps(arrayList);
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onLoadFailed() {
        activity.loadingDialog.dismiss();
        if (activity.appsAdapter == null) {
            activity.runOnUiThread(new LoadErrorRunnable(this));
        }
    }
}
