// Stand-in for the ad SDK's native ad load service (the AdLoader builder's delegate). No network.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdLoadService {
    public NativeAd.OnNativeAdLoadedListener nativeAdListener;

    public void setNativeAdListener(NativeAdListenerHolder holder) throws RemoteException {
        this.nativeAdListener = holder.listener;
    }

    /** The stand-in applies no options. */
    public void setNativeAdOptions(NativeAdOptionsParcel options) throws RemoteException {
    }

    /** Answers a native test ad, posted to the main looper. */
    public void loadAd(Object request) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(() -> nativeAdListener.onNativeAdLoaded(new NativeAd()));
    }
}
