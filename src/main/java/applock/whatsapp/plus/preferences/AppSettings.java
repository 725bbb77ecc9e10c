package applock.whatsapp.plus.preferences;

import android.content.Context;

/**
 * The settings screens' name for the app's stored settings. It is bound to the context it is
 * asked from, so that applyLanguage reaches that screen's resources.
 */
public class AppSettings extends AppLockPreferences {

	private AppSettings(Context context) {
		super(context);
	}

	public static AppSettings getInstance(Context context) {
		return new AppSettings(context);
	}
}
