/*
 * Takes the result of an editing screen launched for a result and copies the bitmap that screen
 * left in a static field into the first editing screen's static source, then shows it in the main
 * image view. The instance holds only the mode chosen at construction and the screen whose
 * defaultMode it reads. The binding, the bitmaps and the isLaunchingScreen flag are all static on
 * the editing screens. The flag is reset whether or not the result was RESULT_OK.
 */
package app.airport.cutout;

import android.app.Activity;
import android.graphics.Bitmap;

import com.garnerex.airportphotobackgroundedt.Airport_EraseImg_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_FirstEditing_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_FreeHandCut_Screen;

import androidx.activity.result.ActivityResultCallback;
import databinding.EditorViews;
import androidx.activity.result.ActivityResult;

/**
 * Handles the result of a launched editing screen. Mode 0 takes
 * Airport_EraseImg_Screen.sourceBitmap and any other mode takes
 * Airport_FreeHandCut_Screen.sourceBitmap. On RESULT_OK that bitmap becomes the shared source and
 * is displayed.
 */
public final class BitmapResultHandler implements ActivityResultCallback<ActivityResult> {
    public final int mode;
    /**
     * Read only for defaultMode; everything else is reached through static fields.
     */
    public final Airport_FirstEditing_Screen screen;

    public BitmapResultHandler(
            Airport_FirstEditing_Screen screen,
            int mode
    ) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        ActivityResult activityResult = result;
        switch (this.mode) {
            case 0: {
                EditorViews binding = Airport_FirstEditing_Screen.binding;
                // Any result code other than RESULT_OK, such as a cancel, leaves the current
                // source bitmap and the display unchanged.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Bitmap bitmap = Airport_EraseImg_Screen.sourceBitmap;
                    // The static source is replaced before display, so it and the image view hold
                    // the same bitmap.
                    Airport_FirstEditing_Screen.sourceBitmap=bitmap;
                    if (screen.defaultMode == 1) {
                        Airport_FirstEditing_Screen.binding.mainImageView.setImageBitmap(bitmap);
                    } else {
                        Airport_FirstEditing_Screen.binding.mainImageView.setImageBitmap(bitmap);
                    }
                    // Cleared only after the source has been replaced and shown.
                    Airport_FirstEditing_Screen.isLaunchingScreen = false;

                } else {
                    Airport_FirstEditing_Screen.isLaunchingScreen = false;
                }
                return;
            }
            default: {
                EditorViews binding = Airport_FirstEditing_Screen.binding;
                // Same steps as mode 0, but reading the free-hand cut screen's static bitmap.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Bitmap bitmap = Airport_FreeHandCut_Screen.sourceBitmap;
                    Airport_FirstEditing_Screen.sourceBitmap=bitmap;
                    if (screen.defaultMode == 1) {
                        Airport_FirstEditing_Screen.binding.mainImageView.setImageBitmap(bitmap);
                    } else {
                        Airport_FirstEditing_Screen.binding.mainImageView.setImageBitmap(bitmap);
                    }
                    Airport_FirstEditing_Screen.isLaunchingScreen = false;

                } else {
                    Airport_FirstEditing_Screen.isLaunchingScreen = false;
                }
                return;
            }
        }
    }
}
