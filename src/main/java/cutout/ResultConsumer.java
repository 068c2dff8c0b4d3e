package cutout;

import com.garnerex.airportphotobackgroundedt.Airport_MyCreate_Screen;

/**
 * Full-screen callback of the interstitial shown when leaving my creations. A shown interstitial
 * is used up, so dismissed and failed both clear the screen's field.
 */
public final class ResultConsumer extends G1.s_2 {
    public final Airport_MyCreate_Screen screen;
    public final int mode;

    public ResultConsumer(Airport_MyCreate_Screen screen, int mode) {
        this.screen = screen;
        this.mode = mode;
    }

    @Override
    public void a() {
        screen.interstitialAd = null;
    }

    @Override
    public void c(G1.a_2 error) {
        screen.interstitialAd = null;
    }
}
