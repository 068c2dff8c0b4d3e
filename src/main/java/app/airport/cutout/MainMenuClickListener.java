/*
 * Runs one entry of the main screen's popup menu per instance: it shares a text that links to the
 * app's store listing, opens the rate dialog, or starts the privacy screen. Every branch dismisses
 * screen.popupMenu.
 */
package app.airport.cutout;

import android.content.Intent;
import android.view.View;

import com.garnerex.airportphotobackgroundedt.Airport_Main_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_Privacy_Screen;
import com.garnerex.airportphotobackgroundedt.R;

/** Click listeners for the entries of Airport_Main_Screen's popup menu. */
public final class MainMenuClickListener implements View.OnClickListener {
    /**
     * mode selects the entry: 0 shares the app, 1 shows the rate dialog, and any other
     * value opens the privacy screen.
     */
    public final int mode;
    public final Airport_Main_Screen screen;

    public MainMenuClickListener(Airport_Main_Screen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {  // Share app
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                // The message joins the app_name string with the package name, so the store link
                // always points at the installed package id.
                intent.putExtra(android.content.Intent.EXTRA_TEXT,
                        "Add airport background to your favorite photos using this amazing app " +
                        screen.getString(R.string.app_name) +
                        ". Click on the link to download now http://play.google.com/store/apps/details?id=" +
                        screen.getPackageName());
                // createChooser makes the system show its app picker even when a default handler
                // for plain-text sharing is set.
                screen.startActivity(Intent.createChooser(intent, "Share using"));
                screen.popupMenu.dismiss();
                return;
            }
            case 1: {
                // In this branch the popup closes before the rate dialog appears, whereas the
                // share branch closes it only after starting the chooser.
                screen.popupMenu.dismiss();
                rater.AppRater.showRateDialog(screen);
                return;
            }
            default: {  // Privacy policy
                screen.popupMenu.dismiss();
                screen.startActivity(new Intent(screen, Airport_Privacy_Screen.class));
                return;
            }
        }
    }
}
