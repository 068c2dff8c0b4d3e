// Stand-in for the ad SDK's holder of the native-ad-loaded listener.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdListenerHolder {
    public final NativeAd.OnNativeAdLoadedListener listener;

    public NativeAdListenerHolder(int kind, NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
