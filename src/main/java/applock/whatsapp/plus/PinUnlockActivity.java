package applock.whatsapp.plus;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import applock.whatsapp.plus.model.LockManager;
import applock.whatsapp.plus.preferences.AppSettings;

import com.actionbarsherlock.app.SherlockActivity;
import com.google.android.gms.ads.AdView;

/**
 * The PIN screen: with "create_pattern" -1 it sets a new PIN, asked twice; otherwise it unlocks
 * the app named by "app_package", with a few tries.
 */
public class PinUnlockActivity extends SherlockActivity {

    EditText pinInput;
    EditText confirmPin;
    int createPattern;
    String appPackage;
    /** wrong PINs left before the screen closes */
    int retryCount = 3;
    final Handler handler = new Handler();
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.getInstance(this).applyLanguage();
        setContentView(R.layout.activity_pin_unlock);
        createPattern = getIntent().getIntExtra("create_pattern", 0);
        appPackage = getIntent().getStringExtra("app_package");
        pinInput = (EditText) findViewById(R.id.txt_pin);
        confirmPin = (EditText) findViewById(R.id.txt_pin_confirm);
        confirmPin.setVisibility(createPattern == -1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_pin_ok).setOnClickListener(new PinConfirmListener(this));
        findViewById(R.id.btn_pin_cancel).setOnClickListener(new PinCancelListener(this));
        View forgot = findViewById(R.id.btn_pin_forgot);
        forgot.setVisibility(getIntent().getBooleanExtra("change_pin", false) ? View.VISIBLE : View.GONE);
        forgot.setOnClickListener(new PinRecoveryListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(new PinAdRunnable(this));
    }

    boolean pinsMatch() {
        return pinInput.getText().toString().equals(confirmPin.getText().toString());
    }

    /**
     * Leaves without a PIN: a locked app is left for the home screen.
     */
    void finishUnlock() {
        if (createPattern != -1 && !getPackageName().equals(appPackage))
            LockManager.getInstance(this).goHome();
        finish();
    }

    @Override
    public void onBackPressed() {
        finishUnlock();
    }
}
