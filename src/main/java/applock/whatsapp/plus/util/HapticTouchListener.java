package applock.whatsapp.plus.util;

import android.view.MotionEvent;
import android.view.View;

public class HapticTouchListener implements View.OnTouchListener {
	private final int feedbackConstant;

	public HapticTouchListener(int feedbackConstant) {
		this.feedbackConstant = feedbackConstant;
	}

	/**
	 * Get the configured feedback type.
	 * 
	 * @return The feedback constant.
	 */
	public int getFeedbackConstant() {
		return feedbackConstant;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Feedback fires once per gesture, on the first touch only. Returning false lets the view
		// still handle clicks.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.performHapticFeedback(getFeedbackConstant());
		}

		// Do not consume the event.
		return false;
	}
}
