/*
 * Keeps the icon in its own field, not in the base class. onBindView and getIcon both use that
 * field, and setIcon rebinds the row through notifyChanged.
 */
package applock.whatsapp.plus.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import applock.whatsapp.plus.R;

/**
 * Preference whose layout shows the icon given by its android:icon attribute.
 */
public class IconPreferenceScreen extends Preference {
	
	private Drawable icon;
	
	public IconPreferenceScreen(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
 
	public IconPreferenceScreen(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setLayoutResource(R.layout.preference_icon);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconPreferenceScreen, defStyle, 0);
		icon = a.getDrawable(R.styleable.IconPreferenceScreen_android_icon);
		// The TypedArray has to be recycled after use, and the drawable has already been read out
		// of it.
		a.recycle();
	}
	
	@Override
	public void onBindView(View view) {
		super.onBindView(view);
		ImageView imageView = (ImageView) view.findViewById(R.id.icon);
		if(imageView!=null){
			if(icon!=null)
				imageView.setImageDrawable(icon);
		}
	}
	
	@Override
	public void setIcon(Drawable icon) {
		// The icon is replaced only on a real change: null to non-null, non-null to null, or a
		// drawable not equal to the current one. Setting the same drawable again causes no rebind.
		if((icon==null && this.icon!=null) || (icon!=null && !icon.equals(this.icon))){
			this.icon = icon;
			notifyChanged();
		}
	}
	
	@Override
	public Drawable getIcon() {
		return icon;
	}
}
