/*
 * Shows a toast repeatedly on a ToastRepeater thread until about the given time has passed.
 */
package applock.whatsapp.plus.util;

import android.widget.Toast;

public class ToastExpander {
	private static long durationMillis;
	
	public static void showExpanded(Toast toast,long durationMillis) {
		   ToastExpander.durationMillis = durationMillis;
		   toast.setDuration(Toast.LENGTH_SHORT);
		   new ToastRepeater(durationMillis, toast).start();
	}

}
