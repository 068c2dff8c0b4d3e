// Stand-in for the ad SDK's AdListener.
package com.google.android.gms.ads;

/** The stand-in never fails a load, so onAdFailedToLoad is never called. */
public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
