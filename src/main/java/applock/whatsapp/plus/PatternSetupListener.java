/*
 * Starts the pattern library's create-pattern screen for a result with request code 1; Android
 * delivers that result to LockMethodActivity's onActivityResult.
 */
package applock.whatsapp.plus;

import android.content.Intent;
import android.view.View;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;

class PatternSetupListener implements View.OnClickListener {
    final LockMethodActivity activity;

    PatternSetupListener(LockMethodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(LockPatternActivity.ACTION_CREATE_PATTERN, null, activity, LockPatternActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
