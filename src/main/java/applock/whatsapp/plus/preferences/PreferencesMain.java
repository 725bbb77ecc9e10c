/*
 * Top settings screen that opens the general and security screens and turns the app lock on at
 * every pause. The two click listeners set launchingSubScreen before they start a subscreen, and
 * onResume clears it. onPause records whether the activity is finishing or only paused. onStop
 * then uses these flags, so a plain stop turns the lock off and closes the screen, while a stop
 * caused by opening a subscreen does neither. A RESULT_OK from the general screen restarts this
 * screen.
 */
package applock.whatsapp.plus.preferences;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;

import applock.whatsapp.plus.R;
import applock.whatsapp.plus.model.LockManager;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;

public class PreferencesMain extends SherlockPreferenceActivity {

	/**
	 * Package-visible so the click listeners can set it. True means the coming stop is caused by
	 * opening a subscreen.
	 */
	boolean	launchingSubScreen;
	private boolean	paused;
	private boolean	finishing;


	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppSettings.getInstance(this).applyLanguage();
		addPreferencesFromResource(R.xml.preferences);
		paused = false;
		finishing = false;
		IconPreferenceScreen generalScreen = (IconPreferenceScreen)findPreference(getString(R.string.pref_key_general));
		Drawable generalIcon = getResources().getDrawable(R.drawable.ic_list);
		// setIcon is only called from Honeycomb on. On older versions the drawable read from the
		// XML attribute stays.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			generalScreen.setIcon(generalIcon);
		}
		
		IconPreferenceScreen securityScreen = (IconPreferenceScreen)findPreference(getString(R.string.pref_key_security));
		Drawable securityIcon = getResources().getDrawable(R.drawable.ic_security);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			securityScreen.setIcon(securityIcon);
		}

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.title_activity_settings);

		Preference securityPreference = findPreference(getString(R.string.pref_key_security));
		securityPreference.setOnPreferenceClickListener(new SecurityPreferenceClickListener(this));

		Preference generalPreference = findPreference(getString(R.string.pref_key_general));
		generalPreference.setOnPreferenceClickListener(new GeneralPreferenceClickListener(this));
	}

	@Override 
	public boolean onOptionsItemSelected(MenuItem item) { 
	        boolean result = false; 
	        switch (item.getItemId()) { 
	        case android.R.id.home: 
	        		finish();
	               
	               result = true; 
	               break; 
	        default: 
	               result = super.onOptionsItemSelected(item); 
	        } 
	        return result; 
	 } 

	@Override
	protected void onPause() {
		super.onPause();
		// The lock is turned on at every pause, before onStop decides whether to turn it off
		// again.
		LockManager.getInstance(this).setAppLockEnabled(true);
		if (isFinishing())
			finishing = true;
		else
			paused = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (finishing) {
			paused = false;
			// When the screen is finishing, the stop only clears paused and resets LockManager's
			// loaded-system-apps flag.
			LockManager.getInstance(PreferencesMain.this).setSystemAppsLoaded(false);
		} else if (paused) {
			// A pause that did not come from opening a subscreen turns the lock off and closes
			// this screen.
			if (!launchingSubScreen) {
				launchingSubScreen = false;
				LockManager.getInstance(this).setAppLockEnabled(false);
				finish();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		launchingSubScreen = false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
			case 1560:
				// Only RESULT_OK, which GeneralPreference returns after a language change,
				// restarts this screen without animation. Other results are ignored.
				if(resultCode == RESULT_OK){
					setResult(RESULT_OK);
		    		finish();
		    		
		    		startActivity(new Intent(getApplicationContext(), PreferencesMain.class));
		    		overridePendingTransition(0, 0);
				}
				break;
			
		}
	}

}
