// Stand-in for the ad SDK's holder of the native ad options; the stand-in applies none.
package com.google.android.gms.internal.ads;

import adclient.NativeOptionsWrapper;

public class T8 {

    public T8(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
            int adChoicesPlacement, NativeOptionsWrapper videoOptions, boolean requestCustomMuteThisAd,
            int mediaAspectRatio, int swipeGesture, boolean clickToExpand, int zero) {
    }
}
