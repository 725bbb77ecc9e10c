/*
 * Stand-in for the ads SDK's AdSize (no ads service can be reached here): SMART_BANNER is the
 * banner that fills the width.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
