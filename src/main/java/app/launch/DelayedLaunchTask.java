/*
 * Runs the work its kind selects on the host it was given, which must be the screen class that the
 * kind casts to.
 */
package app.launch;

import android.content.Intent;

import com.garnerex.airportphotobackgroundedt.Airport_First_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_Main_Screen;

/** Work posted with a delay: kind 12 leaves the splash for home, kind 15 unpacks the assets. */
public final class DelayedLaunchTask implements Runnable {
    public final int kind;
    public final Object host;

    public DelayedLaunchTask(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void run() {
        switch (kind) {
            case 12: {
                Airport_First_Screen screen = (Airport_First_Screen) host;
                // Home starts first and the ad shows over it only if one loaded, since a failed
                // load leaves the field null. The splash then finishes, so Back does not return to
                // it.
                screen.startActivity(new Intent(screen, Airport_Main_Screen.class));
                if (screen.interstitialAd != null) {
                    screen.interstitialAd.show(screen);
                }
                screen.finish();
                return;
            }
            case 15: {
                ((Airport_Main_Screen) host).extractAssetsData();
                return;
            }
            // Any kind other than 12 or 15 does nothing.
            default:
                break;
        }
    }
}
