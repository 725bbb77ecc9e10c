/*
 * Shows the data-loading error as a long toast; it is run on the UI thread after a failed load
 * that left no adapter.
 */
package applock.whatsapp.plus;

import android.widget.Toast;

class LoadErrorRunnable implements Runnable {
    final AppsLoadListener parent;

    LoadErrorRunnable(AppsLoadListener parent) {
        this.parent = parent;
    }

    public void run() {
        Toast.makeText(parent.activity, R.string.error_loading_data, Toast.LENGTH_LONG).show();
    }
}
