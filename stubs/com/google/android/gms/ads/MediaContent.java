// Stand-in for the ad SDK's MediaContent of a native ad.
package com.google.android.gms.ads;

public class MediaContent {
    public final Object source;

    public MediaContent(Object source) {
        this.source = source;
    }
}
