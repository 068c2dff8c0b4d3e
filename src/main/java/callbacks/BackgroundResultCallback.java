/*
 * Runs when the background screen returns to first editing. It clears the launching flag and, on
 * RESULT_OK only, puts the new background into first editing's background image. Every input it
 * uses is a static field of another screen, so those fields must hold their values before the
 * result arrives.
 */
package callbacks;

import android.app.Activity;
import android.graphics.BitmapFactory;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.garnerex.airportphotobackgroundedt.Airport_Background_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_Crop_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_FirstEditing_Screen;

/** Result of the background screen in first editing: shows the crop or the picked background. */
public final class BackgroundResultCallback implements ActivityResultCallback<ActivityResult> {
    public BackgroundResultCallback(Airport_FirstEditing_Screen screen) {
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // The flag is cleared for every result code, cancel included, before the code is checked.
        Airport_FirstEditing_Screen.isLaunchingScreen = false;
        if (result.getResultCode() == Activity.RESULT_OK) {
            // cropApplied picks the cropped bitmap; otherwise the file at selectedPath is decoded
            // again at full size.
            if (Airport_Background_Screen.cropApplied) {
                Airport_FirstEditing_Screen.binding.backgroundImage.setImageBitmap(Airport_Crop_Screen.croppedBitmap);
            } else {
                Airport_FirstEditing_Screen.binding.backgroundImage.setImageBitmap(BitmapFactory.decodeFile(Airport_Background_Screen.selectedPath));
            }
        }
    }
}
