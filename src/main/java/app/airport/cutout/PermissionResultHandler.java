/*
 * Acts on the outcome of a permission request for one of the main screen's three buttons: a grant
 * runs that button's action and a refusal shows the screen's permission dialog.
 */
package app.airport.cutout;

import android.content.Intent;
import android.provider.MediaStore;

import com.garnerex.airportphotobackgroundedt.Airport_Main_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_MyCreate_Screen;

/**
 * Holds a main screen and an index, both fixed at construction.
 */
public final class PermissionResultHandler {
    public final Airport_Main_Screen screen;
    public final int index;

    public PermissionResultHandler(Airport_Main_Screen screen, int index) {
        this.index = index;
        this.screen = screen;
    }

    /** Runs the action of the button whose permission was granted. */
    public void onGranted() {
        switch (index) {
            case 0:
                screen.launchCamera();
                return;
            case 1:
                // The static flag is set before the picker launches, so it is already true when
                // the result comes back.
                Airport_Main_Screen.awaitingImageResult = true;
                Intent pickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickIntent.setType("image/*");
                screen.pickImageLauncher.launch(pickIntent);
                return;
            // Any index other than 0 or 1 opens the creations screen. Main then finishes, so Back
            // does not return to it.
            default:
                screen.startActivity(new Intent(screen, Airport_MyCreate_Screen.class));
                screen.finish();
                return;
        }
    }

    public void onRefused() {
        screen.showPermissionDialog();
    }
}
