// Stand-in for the ad SDK's InterstitialAd (load; showing is FullScreenTestAd's). No network.
package com.google.android.gms.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenTestAd;

/** An interstitial test ad. */
public class InterstitialAd extends FullScreenTestAd {

    /** Loads: answers a plain test ad, posted to the main looper. */
    public static void load(Context context, String adUnitId, AdRequest request, AdLoadCallback<InterstitialAd> callback) {
        // Ignores the unit and the request and never fails, unlike the SDK.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
    }
}
