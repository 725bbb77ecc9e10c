/*
 * Image button carrying a locked flag that starts false. The adapter sets it per row and the click
 * handler toggles it; callers set the background image separately.
 */
package applock.whatsapp.plus.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Extends ImageButton to keep track of a boolean lock state.
 */
public class StateImageButton extends ImageButton {
	
	private boolean locked = false;

	public StateImageButton(Context c) { super(c); }
	public StateImageButton(Context c, AttributeSet a) { super(c, a); }
	public StateImageButton(Context c, AttributeSet a, int s) { super(c, a, s); }
	
	public boolean isLocked() { return locked; }
	public void setLocked(boolean locked) { this.locked = locked; }
	public void toggle() { locked = !locked; }
}
