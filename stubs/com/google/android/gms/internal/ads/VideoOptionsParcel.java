// Stand-in for the ad SDK's wrapper of the native video options.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.VideoOptions;

public class VideoOptionsParcel {

    public VideoOptionsParcel(VideoOptions options) {
    }
}
