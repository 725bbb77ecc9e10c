package applock.whatsapp.plus.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import applock.whatsapp.plus.R;
import applock.whatsapp.plus.model.LockedApp;
import applock.whatsapp.plus.util.HapticTouchListener;

import java.util.List;

/**
 * Populates installed app lists. App icons are loaded on a background thread.
 */
public class AppAdapter extends BaseAppAdapter {
	/**
	 * Shared by all adapters because AsyncDrawable reads these statics to build its placeholder.
	 */
	static Context appContext;
	static Bitmap defaultIcon;
	
	LockChangeListener listener;
	
	public AppAdapter(Context context, int textViewResourceId,
			List objects) {
		super(context, textViewResourceId, objects);
		defaultIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LockedApp app = (LockedApp) items.get(position);
		
		// This must run before any AsyncDrawable is built below, since its constructor reads
		// appContext.
		appContext = getContext();
		if (null == convertView) {
            //No view to recycle, inflate a new one.
            convertView = inflater.inflate(layoutResId, null);
            
            //Build a ViewHolder and store references to any views we need to deal with
            ViewHolder holder = new ViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.lblName);
            holder.infoView = (TextView)convertView.findViewById(R.id.lblInfo);
            holder.iconView = (ImageView)convertView.findViewById(R.id.app_icon);
            holder.lockButton = (StateImageButton)convertView.findViewById(R.id.btn_lock_app);
            holder.lockButton.setHapticFeedbackEnabled(true);
            holder.lockButton.setOnTouchListener(new HapticTouchListener(HapticFeedbackConstants.KEYBOARD_TAP));
        	// The click listener is bound once per inflated view and reads holder.app, so it acts
        	// on whichever app the view shows now.
        	holder.lockButton.setOnClickListener(new LockClickListener(this, holder));
           
            //Associate the holder with the view for later lookup
            convertView.setTag(holder);
  
        }
		
        //Pluck the ViewHolder back out and do some setup
        ViewHolder holder = (ViewHolder)convertView.getTag();
        // Recycled views keep their holder, so the app must be rebound on every call or clicks
        // would change the previous row's app.
        holder.app = app;
        holder.nameView.setText(app.getLabel() + " " + app.getVersion());
        String info = app.getPackageName();
        // These packages get a warning in place of the package name.
        if ("com.android.vending".equals(info) || "com.android.settings".equals(info) || "com.android.packageinstaller".equals(info)){
        	//Warn against locking these apps.
        	holder.infoView.setText(R.string.warning_block_this);
        }
        else {
        	holder.infoView.setText(info);
        }
        // A cached icon is shown directly; otherwise a background load starts unless the same app
        // is already loading into this view.
        if (null != app.getIcon()) {
        	holder.iconView.setImageDrawable(app.getIcon());
        }
        else if (cancelPotentialWork(app, holder.iconView)) {
        	//Handle asynchronous bitmap loading
        	
        	final IconLoadTask task = new IconLoadTask(this, holder.iconView);
            final AsyncDrawable asyncDrawable = new AsyncDrawable(task);
            holder.iconView.setImageDrawable(asyncDrawable);
            // Only the first array element is read by IconLoadTask.
            task.execute(new LockedApp[]{app});
        }	
        
        // State and drawable are reset on every bind because a recycled button still holds the
        // last row's state.
        int lockDrawableId = (app.isLocked()) ? R.drawable.ic_lock_locked : R.drawable.ic_lock_unlocked;
        holder.lockButton.setBackgroundResource(lockDrawableId);
        holder.lockButton.setLocked(app.isLocked());
        
        return convertView;
	}
	
	/**
	 * Set a lock change listener
	 * @param listener An LockChangeListener
	 */
	public void setListener(LockChangeListener listener){
		this.listener = listener;
	}
	
	/**
	 * Cancel any prior executing AsyncTask associated with the specified ImageView.
	 * Returns false if the same app is already being loaded.
	 */
	private static boolean cancelPotentialWork(LockedApp app, ImageView imageView) {
		boolean doUpdate = false;
	    final IconLoadTask task = getIconTask(imageView);
	        
	    if (task != null) {
	        final LockedApp taskApp = task.app;

	        // A task for a different app, or with no app, is cancelled so its result cannot land
	        // on this reused view.
	        if (taskApp == null || !taskApp.equals(app)) {
	            task.cancel(true);
	            doUpdate = true;
	        } else {
	            //The same work is already in progress
	            doUpdate = false;
	        }
	    } else {
	    	doUpdate = true;
	    }
	    
	    return doUpdate;
	}
	
	/**
	 * Retrieve the IconLoadTask associated with the specified ImageView, or null if none.
	 */
	static IconLoadTask getIconTask(ImageView imageView) {
	    if (imageView != null) {
	        final Drawable drawable = imageView.getDrawable();
	        if (drawable instanceof AsyncDrawable) {
	            final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
	            return asyncDrawable.getTask();
	        }
	    }
	        
	    return null;
	}
}
