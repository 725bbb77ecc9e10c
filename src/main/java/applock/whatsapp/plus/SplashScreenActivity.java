/*
 * Shows the splash image, prepares preferences and lock status, and schedules a repeating
 * broadcast with the start-service action. On each resume it waits 1.5 seconds, then
 * NavigateRunnable picks the next screen.
 */
package applock.whatsapp.plus;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import applock.whatsapp.plus.model.LockManager;
import applock.whatsapp.plus.preferences.AppLockPreferences;

import java.util.Calendar;

/**
 * The splash activity
 *
 */
public class SplashScreenActivity extends Activity {

	/**
	 * The action of the broadcast that starts the service
	 */
	private static String startServiceAction = "applock.whatsapp.plus.action.START_SERVICE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		AppLockPreferences.getInstance(this).initialize();
		
		setContentView(R.layout.activity_splash);
		ImageView img = (ImageView)findViewById(R.id.img_splash_main_icon);
		img.setImageResource(R.drawable.splash);
		LockManager.getInstance(this).setStatusEnabled(true);
				
		// Defaults are written only while setup is not yet reported done.
		if (!AppLockPreferences.isSetupDone(this))
			AppLockPreferences.initDefaults(this);
		
		Calendar cal = Calendar.getInstance();
		Intent intent = new Intent(startServiceAction);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
		// The first broadcast fires now and then every 180000 ms (three minutes), waking the
		// device. getBroadcast with request code 0 and flags 0 returns an existing matching
		// PendingIntent, so creating the screen again replaces the same alarm.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 180000L, pendingIntent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        final int SPLASH_SCREEN_TIME_OUT = 1500;

        Handler handler = new Handler();
        // The delay restarts on every resume, so returning to this screen navigates again after
        // 1500 ms.
        handler.postDelayed(new NavigateRunnable(this), SPLASH_SCREEN_TIME_OUT);
	}
}
