package applock.whatsapp.plus.preferences;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;

import applock.whatsapp.plus.R;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;

import java.util.Locale;

/**
 * The app's stored settings, all in the default shared preferences; the pattern itself is kept by
 * the lock pattern screen in its own preferences. The PIN is the primary lock security and the
 * pattern the secondary one; each counts once its setup was completed.
 */
public class AppLockPreferences {
	private static AppLockPreferences instance;

	protected final Context context;

	protected AppLockPreferences(Context context) {
		this.context = context;
	}

	public static AppLockPreferences getInstance(Context context) {
		if (instance == null) {
			instance = new AppLockPreferences(context.getApplicationContext());
		}
		return instance;
	}

	public SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Puts the chosen language in force from the start.
	 */
	public void initialize() {
		applyLanguage();
	}

	public static boolean isSetupDone(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("setup_done", false);
	}

	/**
	 * Stores the default value of every setting once.
	 */
	public static void initDefaults(Context context) {
		PreferenceManager.setDefaultValues(context, R.xml.preferences_general, true);
		PreferenceManager.setDefaultValues(context, R.xml.preferences_security, true);
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("setup_done", true).commit();
	}

	public static long getLastUnlockTime(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getLong("last_unlock_time", 0L);
	}

	public String getPin() {
		return getPreferences().getString("unlock_pin", null);
	}

	public boolean hasPin() {
		return getPin() != null;
	}

	/**
	 * The saved pattern as digit pairs, row then column, or null.
	 */
	public String getPattern() {
		return context.getSharedPreferences(LockPatternActivity.class.getName(), Context.MODE_PRIVATE)
				.getString("pattern", null);
	}

	public boolean hasPattern() {
		return getPattern() != null;
	}

	public void setPinConfigured(boolean configured) {
		getPreferences().edit().putBoolean("pin_configured", configured).commit();
	}

	public void setPatternCreated(boolean created) {
		getPreferences().edit().putBoolean("pattern_created", created).commit();
	}

	public void setPatternSetupCancelled(boolean cancelled) {
		getPreferences().edit().putBoolean("pattern_setup_cancelled", cancelled).commit();
	}

	public boolean hasPrimaryLockSecurity() {
		return getPreferences().getBoolean("pin_configured", false);
	}

	public boolean hasSecondaryLockSecurity() {
		return getPreferences().getBoolean("pattern_created", false);
	}

	public boolean isPinLock() {
		return SecurityPreference.isPinLock(context);
	}

	public void setPinLock(boolean pinLock) {
		SecurityPreference.setPinLock(context, pinLock);
	}

	/**
	 * A pattern setup cancelled before any pattern existed gives the lock back to the PIN.
	 */
	public boolean isPinLockEnabled() {
		if (getPreferences().getBoolean("pattern_setup_cancelled", false)) {
			setPatternSetupCancelled(false);
			setPinLock(true);
		}
		return isPinLock();
	}

	public void setPinLockEnabled(boolean pinLock) {
		setPinLock(pinLock);
	}

	/**
	 * The lock screens ask for the PIN when it is the lock type and its setup was completed.
	 */
	public boolean isPinEnabled() {
		return isPinLock() && hasPrimaryLockSecurity();
	}

	public boolean isPatternEnabled() {
		return !isPinLock() && hasSecondaryLockSecurity();
	}

	public void setPatternVisible(boolean visible) {
		getPreferences().edit().putBoolean("show_pattern", visible).commit();
	}

	public String getSecurityQuestion() {
		return SecurityPreference.getSecurityQuestion(context);
	}

	public void setSecurityQuestion(String question) {
		getPreferences().edit().putString("security_question", question).commit();
	}

	public String getSecurityAnswer() {
		return SecurityPreference.getSecurityAnswer(context);
	}

	public void setSecurityAnswer(String answer) {
		getPreferences().edit().putString("security_answer", answer).commit();
	}

	/**
	 * The lock screens offer the forgot option once a security question has an answer.
	 */
	public boolean isForgotOptionEnabled() {
		return !getSecurityQuestion().equals("") && !getSecurityAnswer().equals("");
	}

	public long getLockTimeout() {
		return SecurityPreference.getUnlockTime(context);
	}

	public void setUnlockTime(long millis) {
		getPreferences().edit().putString("unlock_time", String.valueOf(millis)).commit();
	}

	public static String getDefaultLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public String getLanguage() {
		return GeneralPreference.getSelectedLanguage(context);
	}

	public void setLanguage(String language) {
		getPreferences().edit().putString(context.getString(R.string.pref_key_change_language), language).commit();
	}

	/**
	 * Puts the chosen language on this context's resources and makes it the default locale.
	 */
	public void applyLanguage() {
		Locale locale = new Locale(getLanguage());
		Locale.setDefault(locale);
		Resources res = context.getResources();
		Configuration config = res.getConfiguration();
		config.setLocale(locale);
		res.updateConfiguration(config, res.getDisplayMetrics());
	}

	/**
	 * Offers a mail through the mail apps that the user chooses from.
	 */
	public static void sendMail(Context context, String subject, String body) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		context.startActivity(Intent.createChooser(intent, subject));
	}
}
