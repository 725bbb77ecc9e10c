package applock.whatsapp.plus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import applock.whatsapp.plus.model.LockManager;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;

/**
 * Opens the pattern screen to unlock the app named by "app_package", and finishes with it; a
 * cancelled pattern leaves the locked app for the home screen.
 */
public class PrePatternActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(LockPatternActivity.ACTION_COMPARE_PATTERN, null, this, LockPatternActivity.class);
        intent.putExtra("extra_package", getIntent().getStringExtra("app_package"));
        if (getIntent().getBooleanExtra("show_forgot", false))
            intent.putExtra(LockPatternActivity.EXTRA_INTENT_ACTIVITY_FORGOT_PATTERN, new Intent(this, RecoveryActivity.class));
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED)
            LockManager.getInstance(this).goHome();
        finish();
    }
}
