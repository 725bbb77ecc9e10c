package applock.whatsapp.plus.util;

import android.widget.Toast;

public class ToastExpander {
	static long         elapsedMillis = 0;
	
	private static long durationMillis;
	
	public static void showExpanded(Toast toast,long durationMillis) {
		   // This counter is shared and static, so starting another expansion resets the progress
		   // of any repeater already running.
		   ToastExpander.elapsedMillis = 0;
		   ToastExpander.durationMillis = durationMillis;
		   toast.setDuration(Toast.LENGTH_SHORT);
		   new ToastRepeater(durationMillis, toast).start();
	}

}
