// Stand-in for the ad SDK's AdSize (the adaptive banner size).
package com.google.android.gms.ads;

import android.content.Context;

/** A banner size in dp. */
public class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The given width and the standard banner height of 50 dp. */
    public static AdSize forWidth(Context context, int widthDp) {
        // Fixed here; the SDK's adaptive height varies by device.
        return new AdSize(widthDp, 50);
    }
}
