/*
 * Receives the outcome of an app-open ad request started by AppOpenAdManager.loadAd and writes it
 * into that manager's public fields, which loadAd and showAdIfAvailable then read.
 */
package app.airport.cutout;

import android.util.Log;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

/** Load callback for the app-open ad; stores the loaded ad on success. */
public final class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    public final AppOpenAdManager manager;

    public AppOpenAdLoadCallback(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(AppOpenAd appOpenAd) {
        manager.ad = appOpenAd;
        manager.isLoading = false;
        // This timestamp starts the four-hour freshness window that the manager compares against
        // before reusing or reloading the ad.
        manager.loadTime = new Date().getTime();
        Log.d("AppOpenAdManager", "onAdLoaded.");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Clearing the flag on failure lets the next loadAd call send a new request.
        manager.isLoading = false;
        Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getMessage());
    }
}
