/*
 * Holds the creations screen and sets its interstitialAd field to null from both outcome
 * callbacks. After either outcome, code that tests that field finds no ad to show.
 */
package cutout;

import com.garnerex.airportphotobackgroundedt.Airport_MyCreate_Screen;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Full-screen callback of the interstitial shown when leaving my creations. A shown interstitial
 * is used up, so dismissed and failed both clear the screen's field.
 */
public final class InterstitialDismissCallback extends FullScreenContentCallback {
    public final Airport_MyCreate_Screen screen;
    public final int mode;

    public InterstitialDismissCallback(Airport_MyCreate_Screen screen, int mode) {
        this.screen = screen;
        this.mode = mode;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Runs after the user closes the ad.
        screen.interstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        // Runs when the ad could not be shown. The reference is dropped here as well.
        screen.interstitialAd = null;
    }
}
