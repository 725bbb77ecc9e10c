/*
 * Base AsyncTask that shows a non-cancellable indeterminate progress dialog before the work runs
 * and dismisses it on completion or cancel. Subclasses set context and message before execute.
 */
package applock.whatsapp.plus.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public abstract class ProgressTask extends AsyncTask {
	protected ProgressDialog progressDialog;
	protected String message;
	protected Context context;

	@Override
	protected void onPreExecute() {
		if (!isCancelled())
			progressDialog = ProgressDialog.show(context, null, message, true);
	}

	@Override
	protected void onCancelled() {
		dismissDialog();
	}

	@Override
	protected void onPostExecute(Object result) {
		dismissDialog();
	}

	private void dismissDialog() {
		if (progressDialog != null)
			try {
				// Any exception thrown by dismiss is ignored.
				progressDialog.dismiss();
			} catch (Exception e) {
			}
	}
}
