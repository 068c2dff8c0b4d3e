// Stand-in for the ad SDK's InterstitialAd (load, full-screen callback, show). No network.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/** An interstitial test ad. */
public class InterstitialAd {
    private G1.s_2 fullScreenContentCallback;

    /** Loads: answers a plain test ad, posted to the main looper. */
    public static void load(Context context, String adUnitId, AdRequest request, I1.a_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.d(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(G1.s_2 callback) {
        this.fullScreenContentCallback = callback;
    }

    /**
     * Posts showed, then dismissed, to whatever callback is set when they run, so a callback set
     * right after show still gets both.
     */
    public void show(Activity activity) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.e();
            }
        });
        handler.post(() -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.a();
            }
        });
    }
}
