/*
 * Copies each security preference into AppSettings when it changes, and starts the PIN or pattern
 * setup screens. The change listener is registered in onResume and removed in onPause. onResume
 * also resyncs the lock-type list from AppSettings and sends any mail LockManager has pending.
 * onActivityResult handles the pattern setup started with request code 1. The static helpers read
 * and write the same keys directly in the default shared preferences.
 */
package applock.whatsapp.plus.preferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import applock.whatsapp.plus.PinUnlockActivity;
import applock.whatsapp.plus.R;
import applock.whatsapp.plus.model.LockManager;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;
import group.pals.android.lib.ui.lockpattern.prefs.DisplayPrefs;

/**
 * Security settings: lock type, pattern visibility, security question and answer, unlock time and
 * mail forwarding. Any stop without finishing, other than under a setup that this screen starts,
 * turns off the lock and the status and closes this screen.
 */
public class SecurityPreference extends SherlockPreferenceActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Empty string used as the unset security question. When the question equals it, the answer
	 * entry is disabled.
	 */
	private static String defaultValue = "";
	private SharedPreferences	prefs;
	private ListPreference lockSystemPref;
	/**
	 * Package-visible so SecurityAnswerDialogListener can write through it and replace it.
	 */
	Preference answerPref;
	private ListPreference unlockTimePref;
	private boolean	paused;
	private boolean	finishing;
	/**
	 * Set by ChangePasswordClickListener and by the lock_system handler before they open a setup
	 * screen, so the stop that follows does not close this screen. onResume clears it.
	 */
	boolean	launchingSubScreen;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(R.xml.preferences_security);

		AppSettings settings = AppSettings.getInstance(this);
		
        settings.applyLanguage();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.title_activity_security_preferences);
		
		this.prefs = getPreferenceScreen().getSharedPreferences();

		paused = false;
		finishing = false;
		
		this.answerPref = findPreference("security_answer");
		// The answer entry is enabled only when both an answer and a question are stored. For
		// example, a question with no answer leaves it disabled.
		this.answerPref.setEnabled(!getSecurityAnswer(this).equals("") && !getSecurityQuestion(this).equals(defaultValue));

		this.lockSystemPref = (ListPreference) findPreference("lock_system");
		// Index 0 stands for PIN and 1 for pattern, here and in onResume.
		if(this.lockSystemPref.getValue() == null){
			this.lockSystemPref.setValueIndex(settings.isPinLockEnabled() ? 0 : 1);
		}
		
		
		this.unlockTimePref = (ListPreference) findPreference("unlock_time");
		unlockTimePref.setSummary(unlockTimePref.getEntry());

		PreferenceScreen changePassPreference = (PreferenceScreen) findPreference("change_pass");
		changePassPreference.setOnPreferenceClickListener(new ChangePasswordClickListener(this));

		PreferenceScreen mailForwardPreference = (PreferenceScreen) findPreference("mail_forward");
		mailForwardPreference.setOnPreferenceClickListener(new MailForwardClickListener(this));

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppSettings settings = AppSettings.getInstance(this);
		switch (requestCode) {
			case 1:
				if (resultCode == RESULT_OK) {
					Toast.makeText(this, getString(R.string.txt_pattern_saved), Toast.LENGTH_SHORT).show();

					settings.setPatternCreated(true);
					
					LockManager lm = LockManager.getInstance(this); 
					lm.setRelockOnExit(false);
					AppSettings.sendMail(this, getString(R.string.app_name), lm.buildMailBody());
				} else if (resultCode == RESULT_CANCELED) {
					// A cancel is recorded only when no pattern exists yet. Cancelling while a
					// pattern is already stored sets no flag.
					if (!settings.hasPattern()) {
						settings.setPatternSetupCancelled(true);
					}
				}
				break;
			}
	}

	@Override
	protected void onPause() {
		super.onPause();
		prefs.unregisterOnSharedPreferenceChangeListener(this);
		if (isFinishing())
			finishing = true;
		else
			paused = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onPause sets finishing when isFinishing() is true, so a back press or finish() only
		// clears paused here.
		if (finishing) {
			paused = false;
		} else if (paused && !launchingSubScreen) {
			LockManager lm = LockManager.getInstance(this); 
			lm.setAppLockEnabled(false);
			lm.setStatusEnabled(false);
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		prefs.registerOnSharedPreferenceChangeListener(this);
		launchingSubScreen = false;
		LockManager lm = LockManager.getInstance(this);
		// Resyncs the list from AppSettings on every resume, for example after PIN setup returns.
		// With the PIN lock on, this gives index 0 and the PIN title; otherwise index 1 and the
		// pattern title.
		lockSystemPref.setValueIndex(AppSettings.getInstance(this).isPinLockEnabled() ? 0 : 1);
		lockSystemPref.setSummary(AppSettings.getInstance(this).isPinLockEnabled() ? R.string.pref_title_pin : R.string.pref_title_pattern);
		
		// A pending exit request from LockManager is handled once: the mail is sent and the flag
		// is cleared.
		if (lm.isExitRequested()) {
			AppSettings.sendMail(this, getString(R.string.app_name), lm.buildMailBody());
			lm.setExitRequested(false);
		}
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
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		boolean b;
		AppSettings settings = AppSettings.getInstance(getApplicationContext());
		if (key.equals("lock_system")) {
			// Any stored value other than "pin", or a missing key, counts as pattern.
			b = sharedPreferences.getString(key, "pattern").equals("pin");
			settings.setPinLockEnabled(b);
			
			// If the chosen lock type already has a stored PIN or pattern, only a toast is shown.
			// If nothing is stored for it yet, a subscreen launch is flagged and its setup opens,
			// so stopping for that setup does not close this screen.
			if(b && settings.hasPin()){
				Toast.makeText(this, R.string.txt_lock_system_set_pin, Toast.LENGTH_SHORT).show();
			} else if(b && !settings.hasPin()){
				launchingSubScreen = true;
				startPinSetup(this);
			} else if(!b && settings.hasPattern()){
				Toast.makeText(this, R.string.txt_lock_system_set_pattern, Toast.LENGTH_SHORT).show();
			} else if(!b && !settings.hasPattern()){
				launchingSubScreen = true;
				startPatternSetup(this);
			}
				
			lockSystemPref.setSummary(b ? R.string.pref_title_pin : R.string.pref_title_pattern);
		} else if (key.equals("show_pattern")) {
			b = sharedPreferences.getBoolean(key, true);
			// The lock pattern library receives the inverted visibility flag
			DisplayPrefs.setStealthMode(this, !b);
			settings.setPatternVisible(b);
		} else if (key.equals("security_question")) {
			String question = sharedPreferences.getString(key, defaultValue);
			settings.setSecurityQuestion(question);
			// A question other than the empty default enables the answer entry and opens a dialog
			// prefilled with the stored answer. The empty default disables the entry and shows no
			// dialog.
			b = !question.equals(defaultValue);
			this.answerPref.setEnabled(b);
			if (b) {
				final EditText text = new EditText(this);
				text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				text.setText(sharedPreferences.getString("security_answer", ""));

				final AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.pref_title_security_answer);
				builder.setView(text);
				builder.setPositiveButton(android.R.string.ok, new SecurityAnswerDialogListener(this, text));
				// Cancel has no listener, so the dialog closes without saving anything.
				builder.setNegativeButton(android.R.string.cancel, null);

				AlertDialog dlg = builder.create();
				dlg.show();
			}
		} else if (key.equals("security_answer")) {
			settings.setSecurityAnswer(sharedPreferences.getString(key, ""));
		} else if (key.equals("unlock_time")) {
			// The value is stored as text and parsed to a long, with "60000" used when it is
			// unset. Text that is not a whole number makes parseLong throw NumberFormatException.
			settings.setUnlockTime(Long.parseLong(sharedPreferences.getString(key, "60000")));
			// Refresh the summary with the selected entry
			unlockTimePref.setSummary(unlockTimePref.getEntry());
        }
	}
	
	public static boolean isPinLock(Context context) {
		// Here a missing key counts as PIN, while the change handler treats a missing key as
		// pattern.
		return PreferenceManager.getDefaultSharedPreferences(context).getString("lock_system", "pin").equals("pin");
	}
	
	public static void setPinLock(Context context, boolean pinLock) {
		final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
		edit.putString("lock_system", pinLock ? "pin" : "pattern");
		edit.commit();
	}
	
	public static boolean isPatternVisible(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("show_pattern", true);
	}

	public static String getSecurityQuestion(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("security_question", defaultValue);
	}


	public static String getSecurityAnswer(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString("security_answer", "");
	}


	public static long getUnlockTime(Context context) {
		// Parses the same way as the change handler: "60000" when unset, and NumberFormatException
		// for non-numeric text.
		return Long.parseLong(PreferenceManager.getDefaultSharedPreferences(context).getString("unlock_time", "60000"));
	}
	
	public static void startPinSetup(Context context){
		Intent intent = new Intent(context, PinUnlockActivity.class);
		// Starts PinUnlockActivity with create_pattern set to -1, and not for a result, so no
		// onActivityResult call follows. onResume resyncs the list instead.
		intent.putExtra("create_pattern", -1);

		context.startActivity(intent);
	}

	public static void startPatternSetup(Activity activity) {
		Intent intent = new Intent(LockPatternActivity.ACTION_CREATE_PATTERN, null, activity,
				LockPatternActivity.class);
		// Request code 1 sends the result to the case in onActivityResult. startActivityForResult
		// requires an Activity as the caller.
		activity.startActivityForResult(intent, 1);
	}

}
