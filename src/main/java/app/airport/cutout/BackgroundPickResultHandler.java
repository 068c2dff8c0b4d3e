/*
 * Handles the background screen's activity results, with mode picking the branch: 0 takes a
 * gallery pick, 1 takes a camera capture, and any other value takes the crop screen's answer. The
 * gallery branch passes its prepared bitmap to the crop screen through the static
 * Airport_Background_Screen.selectedBitmap and registers a mode-2 instance for that launch. The
 * camera and crop branches find the captured photo by rebuilding the temp file name from
 * Airport_Main_Screen.captureTime, which the camera click listener set before the capture.
 */
package app.airport.cutout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.Toast;

import com.garnerex.airportphotobackgroundedt.Airport_Background_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_Crop_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_Main_Screen;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import actions.PostedActionRunnable;

import java.io.File;

import helpers.ExifRotation;

/** Activity result callbacks for Airport_Background_Screen, selected by mode. */
public final class BackgroundPickResultHandler implements ActivityResultCallback<ActivityResult> {
    public final int mode;
    public final Airport_Background_Screen screen;

    public BackgroundPickResultHandler(Airport_Background_Screen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        ActivityResult result = activityResult;
        switch (mode) {
            case 0: {
                // Gallery result: rotate and downscale, then open the crop screen
                boolean cropApplied = Airport_Background_Screen.cropApplied;
                // A cancelled pick returns quietly, with no toast and no state change.
                if (result.getResultCode() != Activity.RESULT_OK) return;
                Uri selectedImageUri = result.getData().getData();
                try {
                    // The value is passed to postRotate, which takes degrees, so only a positive
                    // orientation rotates the image.
                    int exifOrient = screen.exifOrientation(
                            screen.getApplicationContext(), selectedImageUri);
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                            screen.getContentResolver(), selectedImageUri);
                    if (exifOrient > 0) {
                        try {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(exifOrient);
                            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0,
                                    bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                            bitmap = rotated;
                        } catch (Exception e) {
                            // A failed rotation nulls the bitmap, so the check below shows the
                            // same toast as an unreadable photo.
                            bitmap = null;
                        }
                    }
                    if (bitmap == null) {
                        Toast.makeText(screen, "Photo not supported, select another photo",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Bitmap processed;
                    // Only images wider or taller than 2500 px are halved, and only once:
                    // 4000x3000 becomes 2000x1500, while 2500x2500 is kept as is.
                    if (bitmap.getWidth() > 2500 || bitmap.getHeight() > 2500) {
                        processed = Bitmap.createScaledBitmap(bitmap,
                                bitmap.getWidth() / 2,
                                bitmap.getHeight() / 2, false);
                    } else {
                        processed = bitmap;
                    }
                    // The bitmap reaches the crop screen through this static field, because the
                    // intent below carries no extras.
                    Airport_Background_Screen.selectedBitmap = processed;
                    Intent intent = new Intent(screen, Airport_Crop_Screen.class);
                    // Launching with a mode-2 handler routes the crop screen's result to the
                    // default branch below.
                    screen.resultLauncher.launch(intent,
                            new BackgroundPickResultHandler(screen, 2));
                } catch (Exception e) {
                    // Any exception while reading, rotating or scaling the picked image ends here,
                    // with the toast and no launch.
                    Toast.makeText(screen, "Photo not supported, select another photo",
                            Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 1: {
                // Camera result: load the temp photo, halve it and continue after a short delay
                boolean cropApplied = Airport_Background_Screen.cropApplied;
                if (result.getResultCode() != Activity.RESULT_OK) return;
                // The name is "temp" plus captureTime plus ".jpg" in the app files directory,
                // matching the file the camera click listener created.
                File file = new File(screen.getFilesDir(),
                        "temp" + Airport_Main_Screen.captureTime + ".jpg");
                try {
                    // decodeFile returns null for a missing or undecodable file, so the scaling
                    // call then throws and the catch shows "Invalid photo".
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    Airport_Background_Screen.selectedBitmap = bitmap;
                    // Camera photos are halved whatever their size: 3000x4000 becomes 1500x2000.
                    bitmap = Bitmap.createScaledBitmap(bitmap,
                            bitmap.getWidth() / 2,
                            bitmap.getHeight() / 2, false);
                    Airport_Background_Screen.selectedBitmap = bitmap;
                    // ExifRotation.rotate receives the file while it still exists.
                    Airport_Background_Screen.selectedBitmap = ExifRotation.rotate(file,
                            Airport_Background_Screen.selectedBitmap);
                    // The next step, PostedActionRunnable with code 17, is posted to run 150 ms
                    // later instead of running now.
                    new Handler().postDelayed(
                            new PostedActionRunnable(screen, file, 17, false),
                            150L);
                } catch (Exception e) {
                    Toast.makeText(screen, "Invalid photo", Toast.LENGTH_SHORT).show();
                }
                // The temp file is deleted after both success and failure, once
                // ExifRotation.rotate has already read it.
                if (file.exists()) {
                    file.delete();
                }
                return;
            }
            default: {
                // Crop result: remove the temp photo and finish with OK when the crop was accepted
                boolean cropApplied = Airport_Background_Screen.cropApplied;
                screen.getClass();
                // Both outcomes delete the temp photo, but only RESULT_OK sets cropApplied and
                // finishes this screen with RESULT_OK and an empty intent.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    File file = new File(screen.getFilesDir(),
                            "temp" + Airport_Main_Screen.captureTime + ".jpg");
                    if (file.exists()) {
                        file.delete();
                    }
                    Airport_Background_Screen.cropApplied = true;
                    screen.setResult(android.app.Activity.RESULT_OK, new Intent());
                    screen.finish();
                } else {
                    File file = new File(screen.getFilesDir(),
                            "temp" + Airport_Main_Screen.captureTime + ".jpg");
                    if (file.exists()) {
                        file.delete();
                    }
                    // A cancelled crop leaves the background screen open with cropApplied false.
                    Airport_Background_Screen.cropApplied = false;
                }
                return;
            }
        }
    }
}
