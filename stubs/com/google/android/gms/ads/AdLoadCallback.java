// Stand-in for the ad SDK's AdLoadCallback (the load callback of the app-open and interstitial ads).
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
