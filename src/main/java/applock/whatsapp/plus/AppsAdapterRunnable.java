/*
 * Attaches MoreAppsActivity's apps adapter to its app list; it is posted to the UI thread right
 * after the adapter is created.
 */
package applock.whatsapp.plus;

class AppsAdapterRunnable implements Runnable{
    final AppsLoadListener parent;

    AppsAdapterRunnable(AppsLoadListener parent) {
        this.parent = parent;
    }

    public void run() {
        parent.activity.appList.setAdapter(parent.activity.appsAdapter);
    }
}
