package app.airport.cutout;

import android.util.Log;

import com.google.android.gms.internal.ads.x6;

import java.util.Date;

/** Load callback for the app-open ad; stores the loaded ad on success. */
public final class AppOpenAdLoadCallback extends I1.a_2 {
    public final AppOpenAdManager manager;

    public AppOpenAdLoadCallback(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void d(Object result) {
        x6 appOpenAd = (x6) result;
        manager.ad = appOpenAd;
        // isLoading is cleared on both the success and failure paths, so loadAd can issue a new
        // request afterwards.
        manager.isLoading = false;
        // loadTime is in epoch milliseconds, which is what the four-hour check in loadAd compares
        // against.
        manager.loadTime = new Date().getTime();
        Log.d("AppOpenAdManager", "onAdLoaded.");
    }

    @Override
    public void b(G1.k_2 loadAdError) {
        // A failure leaves any previously loaded ad and its loadTime unchanged.
        manager.isLoading = false;
        Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.c);
    }
}
