/*
 * Handles the full-screen lifecycle of one shown app-open ad. When the ad is dismissed or fails to
 * show, it drops the manager's ad, clears isShowingAd so showAdIfAvailable can run again, and
 * calls loadAd to fetch a replacement.
 */
package app.airport.cutout;

import android.app.Activity;
import android.util.Log;

import ads.OnShowAdCompleteListener;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** FullScreenContentCallback for app-open ad: reloads ad after dismiss/fail */
public final class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final AppOpenAdManager manager;
    public final OnShowAdCompleteListener callback;
    public final Activity activity;

    public AppOpenFullScreenCallback(AppOpenAdManager manager, OnShowAdCompleteListener callback, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Nulling the ad first makes loadAd skip its freshness check, so a new request goes out
        // unless one is already loading.
        manager.ad = null;
        manager.isShowingAd = false;
        Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
        callback.getClass();
        manager.loadAd(activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        manager.ad = null;
        manager.isShowingAd = false;
        Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
        // A show failure gets the same reset, so the failed ad is not offered again.
        manager.loadAd(activity);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
    }
}
