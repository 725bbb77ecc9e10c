/*
 * Loads one app's icon off the main thread and shows it only if its ImageView still holds this
 * task's placeholder. AppAdapter creates the task, wraps it in an AsyncDrawable, then runs it with
 * a one-element LockedApp array. doInBackground passes that array to loadIcon, and onPostExecute
 * hands the result to showIcon.
 */
package applock.whatsapp.plus.adapters;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import applock.whatsapp.plus.model.LockedApp;

import java.lang.ref.WeakReference;

/**
 * Asynchronously retrieves the icon for a given application. Only the first parameter is used.
 */
class IconLoadTask extends AsyncTask {
	final AppAdapter adapter;
	private final WeakReference imageViewReference;
	/**
	 * Compared by AppAdapter.cancelPotentialWork; null is treated as different work, so the task
	 * is cancelled.
	 */
	LockedApp app;

    public IconLoadTask(AppAdapter adapter, ImageView imageView) {
    	this.adapter = adapter;
        imageViewReference = new WeakReference(imageView);
    }

    @Override
    protected Object doInBackground(Object... params) {
    	return loadIcon((LockedApp[])params);
    }

    @Override
    protected void onPostExecute(Object icon) {
        showIcon((Drawable)icon);
    }
    
    protected Drawable loadIcon (LockedApp... apps) {
    	return (null != apps[0].getIcon()) ? apps[0].getIcon() 
        		:  apps[0].loadIcon(adapter.getContext().getPackageManager());
    }
    
    protected void showIcon(Drawable icon) {
        if (isCancelled()) {
        	icon =null;
        }

        if (null != imageViewReference) {
            ImageView imageView = (ImageView)imageViewReference.get();
            final IconLoadTask iconTask = AppAdapter.getIconTask(imageView);
            // A recycled row gets a new task and placeholder, so a stale task finds a different
            // task here and leaves the view alone.
            if (this == iconTask) {
                imageView.setImageDrawable(icon);
            }
        }
    }
}
