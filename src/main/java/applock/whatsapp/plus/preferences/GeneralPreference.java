/*
 * Shows the general settings screen and keeps its language list in step with AppSettings. onCreate
 * applies the stored language before inflating the XML, seeds the language list when it has no
 * value yet, and wires the more-apps entry. The screen listens for preference changes only while
 * resumed. A language change saves and applies the new language, returns RESULT_OK, and restarts
 * this screen without animation so the new locale is used.
 */
package applock.whatsapp.plus.preferences;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import applock.whatsapp.plus.R;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;

public class GeneralPreference extends SherlockPreferenceActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener {
	private String prefKeyLanguage;
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefKeyLanguage = getString(R.string.pref_key_change_language);
		
		AppSettings.getInstance(this).applyLanguage();
		addPreferencesFromResource(R.xml.preferences_general);
		ListPreference langPref = (ListPreference) findPreference(getString(R.string.pref_key_change_language));
		// With no stored value, the list is set to the entry whose value equals AppSettings'
		// current language.
		if(langPref.getValue() == null){
			String selectedLanguage =  AppSettings.getInstance(this).getLanguage();
			String[] languages = getResources().getStringArray(R.array.al_languages_values);
			int index = 0;
		
			for(index = 0; index < languages.length; index++){
				if(languages[index].equals(selectedLanguage)){
					break;
				}
			}
			
			// If nothing matched, the loop leaves index equal to the array length, which is out of
			// range, so the first entry is used instead.
			if(index == languages.length){
				index = 0;
			}
			
			langPref.setValueIndex(index);
		}
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.title_activity_general_preferences);

		prefs = getPreferenceScreen().getSharedPreferences();

		Preference moreAppsPreference = findPreference(getString(R.string.pref_key_more_apps));
		moreAppsPreference.setOnPreferenceClickListener(new MoreAppsClickListener(this));
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    // Because the listener is removed here and added back in onResume, changes made while
	    // another screen is in front are not handled.
	    prefs.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    prefs.registerOnSharedPreferenceChangeListener(this);
	    
	}
	
	@Override 
	public boolean onOptionsItemSelected(MenuItem item) { 
	        boolean result = false; 
	        switch (item.getItemId()) { 
	        case android.R.id.home: 
	               onBackPressed(); 
	               result = true; 
	               break; 
	        default: 
	               result = super.onOptionsItemSelected(item); 
	        } 
	        return result; 
	 } 
	
	 @Override
	 public void onSharedPreferenceChanged(SharedPreferences preferences, String key){ 
	        if(key.equals(prefKeyLanguage)){
	        	String language = preferences.getString(prefKeyLanguage, AppSettings.getDefaultLanguage());
	        	AppSettings.getInstance(this).setLanguage(language);
	        	AppSettings.getInstance(getApplicationContext()).applyLanguage();
	    		
	        	// PreferencesMain started this screen with request code 1560 and restarts itself
	        	// when it gets RESULT_OK, so it also shows the new language.
	        	setResult(RESULT_OK);
	    		finish();
	    		
	    		startActivity(new Intent(getApplicationContext(), GeneralPreference.class));
	    		overridePendingTransition(0, 0);
	        }
	 }
	 
	 /**
	  * Reads the language from the default shared preferences and falls back to AppSettings'
	  * default when the key is unset.
	  */
	 public static String getSelectedLanguage(Context context){
		 return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_key_change_language), AppSettings.getDefaultLanguage());
	 }

}
