package applock.whatsapp.plus;

/**
 * The styleable attributes that aapt generates in R, handed to the classes that read them.
 */
public final class StyleableAttrs {
    public static final int[] IconPreferenceScreen = R.styleable.IconPreferenceScreen;
}
