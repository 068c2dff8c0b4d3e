// Stand-in for the ad SDK's VideoOptions of a native ad.
package com.google.android.gms.ads;

public class VideoOptions {
    public boolean muted;
    public boolean customControls;
    public boolean clickToExpand;
}
