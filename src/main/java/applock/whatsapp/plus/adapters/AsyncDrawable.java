/*
 * Default-icon placeholder that weakly holds its icon loader, so the adapter can look up a view's
 * pending task.
 */
package applock.whatsapp.plus.adapters;

import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * Placeholder drawable showing the default icon while its IconLoadTask runs.
 */
class AsyncDrawable extends BitmapDrawable {
    private final WeakReference taskReference;

    public AsyncDrawable(IconLoadTask task) {
        // Needs AppAdapter.appContext and defaultIcon to be set already by AppAdapter.
        super(AppAdapter.appContext.getResources(), AppAdapter.defaultIcon);
        taskReference = new WeakReference(task);
    }

    public IconLoadTask getTask() {
        return (IconLoadTask)taskReference.get();
    }
}
