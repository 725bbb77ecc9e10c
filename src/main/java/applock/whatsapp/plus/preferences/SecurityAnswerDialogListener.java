/*
 * When OK is pressed in the security answer dialog, saves the typed text. It writes to the answer
 * preference's editor, falls back to the default shared preferences if that throws, and then
 * passes the answer to AppSettings.
 */
package applock.whatsapp.plus.preferences;

import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.EditText;

class SecurityAnswerDialogListener implements DialogInterface.OnClickListener {

	private final EditText textField;
	final SecurityPreference activity;

	SecurityAnswerDialogListener(final SecurityPreference activity, EditText text) {
		super();
		this.activity = activity;
		this.textField = text;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String answer = textField.getText().toString();
		try {
			activity.answerPref.getEditor().putString("security_answer", answer).commit();
		} catch (Exception e) {
			PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit()
					.putString("security_answer", answer).commit();
		}
		// Looks the preference up again so the activity's field refers to the instance currently
		// on the screen.
		activity.answerPref = activity.findPreference("security_answer");
		AppSettings.getInstance(activity.getApplicationContext()).setSecurityAnswer(answer);
	}
}
