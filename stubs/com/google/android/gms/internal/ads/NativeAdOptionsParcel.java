// Stand-in for the ad SDK's holder of the native ad options; the stand-in applies none.
package com.google.android.gms.internal.ads;

public class NativeAdOptionsParcel {

    public NativeAdOptionsParcel(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
            int adChoicesPlacement, VideoOptionsParcel videoOptions, boolean requestCustomMuteThisAd,
            int mediaAspectRatio, int swipeGesture, boolean clickToExpand, int zero) {
    }
}
