/*
 * Receives the result of one interstitial load and writes the ad, or null on failure, into a field
 * of the host screen. Both outcomes go through store, so success and failure always update the
 * same field.
 */
package app.airport.cutout;

import android.app.Activity;

import com.garnerex.airportphotobackgroundedt.Airport_First_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_MyCreate_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_SecondEditing_Screen;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Load callback for an interstitial. The mode picks the screen field that keeps the ad: 0 the
 * splash, 1 my creations, 2 the second editing screen. A failed load clears that field.
 */
public final class InterstitialLoadCallback extends AdLoadCallback<InterstitialAd> {
    /**
     * Must be the screen class that matches mode, or store throws ClassCastException.
     */
    public final Activity host;
    public final int mode;

    public InterstitialLoadCallback(Activity host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        store(ad);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Clearing the field makes later null checks skip showing, as DelayedLaunchTask does
        // before calling show.
        store(null);
    }

    private void store(InterstitialAd ad) {
        switch (mode) {
            case 0:
                ((Airport_First_Screen) host).interstitialAd = ad;
                return;
            case 1:
                ((Airport_MyCreate_Screen) host).interstitialAd = ad;
                return;
            // Any mode other than 0 or 1 lands here. Mode 5, for example, is treated as the second
            // editing screen.
            default:
                ((Airport_SecondEditing_Screen) host).interstitialAd = ad;
                return;
        }
    }
}
