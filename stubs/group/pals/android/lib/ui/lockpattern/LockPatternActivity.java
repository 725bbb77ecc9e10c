/*
 * Stand-in for the lock pattern library's screen, which no registry serves. A 3x3 grid whose cells
 * the user taps in the order of the pattern, each cell once; a pattern is kept as digit pairs, row
 * then column ("0011": the top left cell, then the middle one), in the shared preferences named
 * after this class. ACTION_CREATE_PATTERN asks for the pattern twice and saves it when auto-save
 * is on (SecurityPrefs); ACTION_COMPARE_PATTERN checks it against the saved one and, on a match, stores the
 * "extra_package" it was given there. With stealth on (DisplayPrefs) tapped cells are not marked.
 */
package group.pals.android.lib.ui.lockpattern;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A pattern here is entered by tapping Button cells one at a time, with no drawing, unlike the
 * lock pattern library, whose screen has the user drag a finger across a grid view to draw the
 * pattern.
 */
public class LockPatternActivity extends Activity implements View.OnClickListener {
    public static final String ACTION_CREATE_PATTERN = LockPatternActivity.class.getName() + ".create_pattern";
    public static final String ACTION_COMPARE_PATTERN = LockPatternActivity.class.getName() + ".compare_pattern";
    /** An Intent to start when the user has forgotten the pattern; the forgot button shows only with it. */
    public static final String EXTRA_INTENT_ACTIVITY_FORGOT_PATTERN = "forgot_intent";
    public static final int RESULT_FORGOT_PATTERN = RESULT_FIRST_USER;
    private static final int MIN_CELLS = 4;

    private final Button[] cells = new Button[9];
    private TextView message;
    private Button cancel;
    private Button confirm;
    private Button forgot;
    private SharedPreferences prefs;
    private StringBuilder pattern = new StringBuilder();
    private String firstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences(LockPatternActivity.class.getName(), Context.MODE_PRIVATE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(this);
        message.setText(isCreating() ? "Draw an unlock pattern" : "Draw your unlock pattern");
        root.addView(message);
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        for (int row = 0; row < 3; row++) {
            LinearLayout line = new LinearLayout(this);
            line.setGravity(Gravity.CENTER);
            for (int column = 0; column < 3; column++) {
                Button cell = new Button(this);
                cell.setBackgroundColor(Color.GRAY);
                cell.setOnClickListener(this);
                cells[row * 3 + column] = cell;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(size / 8, size / 8, size / 8, size / 8);
                line.addView(cell, params);
            }
            root.addView(line);
        }
        LinearLayout buttons = new LinearLayout(this);
        cancel = addButton(buttons, "Cancel");
        confirm = addButton(buttons, "Continue");
        root.addView(buttons);
        forgot = addButton(root, "Forgot pattern?");
        forgot.setVisibility(getIntent().hasExtra(EXTRA_INTENT_ACTIVITY_FORGOT_PATTERN) ? View.VISIBLE : View.GONE);
        setContentView(root);
    }

    private Button addButton(LinearLayout root, String text) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(this);
        root.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private boolean isCreating() {
        return ACTION_CREATE_PATTERN.equals(getIntent().getAction());
    }

    @Override
    public void onClick(View v) {
        if (v == cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (v == forgot) {
            startActivity((Intent) getIntent().getParcelableExtra(EXTRA_INTENT_ACTIVITY_FORGOT_PATTERN));
            setResult(RESULT_FORGOT_PATTERN);
            finish();
        } else if (v == confirm) {
            confirmPattern(pattern.toString());
        } else {
            for (int i = 0; i < cells.length; i++) {
                String cell = "" + (i / 3) + (i % 3);
                if (cells[i] == v && !isTapped(cell)) {
                    pattern.append(cell);
                    if (!prefs.getBoolean("stealth", false))
                        cells[i].setBackgroundColor(Color.rgb(0, 150, 136));
                }
            }
        }
    }

    private boolean isTapped(String cell) {
        for (int i = 0; i < pattern.length(); i += 2) {
            if (pattern.substring(i, i + 2).equals(cell))
                return true;
        }
        return false;
    }

    private void confirmPattern(String drawn) {
        clearCells();
        if (drawn.length() < MIN_CELLS * 2) {
            message.setText("Connect at least " + MIN_CELLS + " cells");
        } else if (!isCreating()) {
            if (drawn.equals(prefs.getString("pattern", null))) {
                prefs.edit().putString("extra_package", getIntent().getStringExtra("extra_package")).commit();
                setResult(RESULT_OK);
                finish();
            } else {
                message.setText("Wrong pattern, try again");
            }
        } else if (firstPattern == null) {
            firstPattern = drawn;
            message.setText("Draw the pattern again to confirm");
        } else if (firstPattern.equals(drawn)) {
            if (prefs.getBoolean("auto_save", false))
                prefs.edit().putString("pattern", drawn).commit();
            // After a created pattern is confirmed, this stub finishes with RESULT_OK but attaches
            // no result Intent, unlike the library, which returns the drawn pattern to the caller
            // in the result's EXTRA_PATTERN extra.
            setResult(RESULT_OK);
            finish();
        } else {
            firstPattern = null;
            message.setText("The patterns did not match, draw a new one");
        }
    }

    private void clearCells() {
        pattern = new StringBuilder();
        for (Button cell : cells)
            cell.setBackgroundColor(Color.GRAY);
    }
}
