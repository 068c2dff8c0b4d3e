/*
 * Handles the second editing screen's activity results, with mode picking the branch. Mode 0 shows
 * Airport_EchoImg_Screen.currentBitmap; modes 1 and 2 prepare a gallery or camera photo and open
 * the free-hand cut screen; modes 3 and 4 redisplay editedBitmap; any other value adopts
 * Airport_OverlayImg_Screen.resultBitmap. Bitmaps move between screens through static fields, not
 * intent extras. The photo branches store originalBitmap and set isProcessing before launching
 * through overlayLauncher, and the camera branch reads the temp file named from
 * Airport_Main_Screen.captureTime.
 */
package app.airport.cutout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.garnerex.airportphotobackgroundedt.Airport_EchoImg_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_FreeHandCut_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_Main_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_OverlayImg_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_SecondEditing_Screen;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.File;

import helpers.ExifRotation;

/** Activity result callbacks for Airport_SecondEditing_Screen, selected by mode. */
public final class SecondEditingResultHandler implements ActivityResultCallback<ActivityResult> {
    public final int mode;
    public final Airport_SecondEditing_Screen screen;

    public SecondEditingResultHandler(Airport_SecondEditing_Screen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void onActivityResult(ActivityResult activityResult) {
        ActivityResult result = activityResult;
        switch (mode) {
            case 0: {
                // Show the bitmap left by Airport_EchoImg_Screen, if any
                Bitmap editedBitmap = Airport_SecondEditing_Screen.editedBitmap;
                Bitmap currentBitmap = Airport_EchoImg_Screen.currentBitmap;
                // A null currentBitmap leaves touchImage showing whatever it had before.
                if (currentBitmap != null) {
                    screen.binding.touchImage.setImageBitmap(currentBitmap);
                } else {
                    screen.getClass();
                }
                return;
            }
            case 1: {
                // Gallery result: rotate and downscale, then open the free-hand cut screen
                Bitmap editedBitmap = Airport_SecondEditing_Screen.editedBitmap;
                // A cancelled pick returns without a toast or any state change.
                if (result.getResultCode() != Activity.RESULT_OK) return;
                Intent data = result.getData();
                Uri uri = data.getData();
                try {
                    // The orientation is passed to postRotate, which takes degrees, so a value of
                    // zero or less skips the rotation.
                    int orientation = screen.getImageOrientation(
                            screen.getApplicationContext(), uri);
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                            screen.getContentResolver(), uri);
                    if (orientation > 0) {
                        try {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(orientation);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                                    bitmap.getWidth(), bitmap.getHeight(),
                                    matrix, false);
                        } catch (Exception e) {
                            // A failed rotation nulls the bitmap, so the check below reports it
                            // with the usual toast.
                            bitmap = null;
                        }
                    }
                    if (bitmap == null) {
                        Toast.makeText(screen, "Photo not supported, select another photo",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only images wider or taller than 2500 px are halved: 5000x3000 becomes
                    // 2500x1500, while 2000x2500 is kept as is.
                    if (bitmap.getWidth() > 2500 || bitmap.getHeight() > 2500) {
                        Airport_SecondEditing_Screen.originalBitmap =
                                Bitmap.createScaledBitmap(bitmap,
                                        bitmap.getWidth() / 2,
                                        bitmap.getHeight() / 2, false);
                    } else {
                        Airport_SecondEditing_Screen.originalBitmap = bitmap;
                    }
                    // isProcessing is set only after originalBitmap is in place, just before the
                    // launch.
                    Airport_SecondEditing_Screen.isProcessing = true;
                    data = new Intent(screen, Airport_FreeHandCut_Screen.class);
                    screen.overlayLauncher.launch(data);
                } catch (Exception e) {
                    // Any exception while reading, rotating or scaling the image ends here, with
                    // the toast and no launch.
                    Toast.makeText(screen, "Photo not supported, select another photo",
                            Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 2: {
                // Camera result: load the temp photo, halve it and open the free-hand cut screen
                Bitmap editedBitmap = Airport_SecondEditing_Screen.editedBitmap;
                if (result.getResultCode() != Activity.RESULT_OK) return;
                // Unlike the gallery path, this branch sets isProcessing before decoding, so the
                // flag stays true when an undecodable photo returns early.
                Airport_SecondEditing_Screen.isProcessing = true;
                File file = new File(screen.getFilesDir(),
                        "temp" + Airport_Main_Screen.captureTime + ".jpg");
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                // A missing or undecodable photo ends in the gallery path's toast.
                if (bitmap == null) {
                    Toast.makeText(screen, "Photo not supported, select another photo",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                Airport_SecondEditing_Screen.originalBitmap = bitmap;
                // Camera photos are halved whatever their size: 3000x4000 becomes 1500x2000.
                bitmap = Bitmap.createScaledBitmap(bitmap,
                        bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
                Airport_SecondEditing_Screen.originalBitmap = bitmap;
                // ExifRotation.rotate receives the file while it still exists. The delete comes only after
                // this call and after the launch.
                Airport_SecondEditing_Screen.originalBitmap =
                        ExifRotation.rotate(file, Airport_SecondEditing_Screen.originalBitmap);
                Intent data = new Intent(screen, Airport_FreeHandCut_Screen.class);
                screen.overlayLauncher.launch(data);
                // The temp file is removed only on this successful path; an early return leaves it
                // in the files directory.
                file.delete();
                return;
            }
            case 3: {
                // Show the edited bitmap on success
                Bitmap editedBitmap = Airport_SecondEditing_Screen.editedBitmap;
                screen.getClass();
                // With any other result code, editedImage keeps its current bitmap.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    screen.binding.editedImage.setImageBitmap(Airport_SecondEditing_Screen.editedBitmap);
                }
                return;
            }
            case 4: {
                // Show the edited bitmap on success
                Bitmap editedBitmap = Airport_SecondEditing_Screen.editedBitmap;
                screen.getClass();
                // This branch behaves exactly like mode 3.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    screen.binding.editedImage.setImageBitmap(Airport_SecondEditing_Screen.editedBitmap);
                }
                return;
            }
            default: {
                // Take over the overlay screen's bitmap on success
                Bitmap editedBitmap = Airport_SecondEditing_Screen.editedBitmap;
                screen.getClass();
                if (result.getResultCode() == Activity.RESULT_OK) {
                    // On success, the overlay screen's static result replaces editedBitmap before
                    // it is shown, so later mode 3 or 4 results redisplay it.
                    Airport_SecondEditing_Screen.editedBitmap =
                            Airport_OverlayImg_Screen.resultBitmap;
                    screen.binding.editedImage.setImageBitmap(
                            Airport_SecondEditing_Screen.editedBitmap);
                }
                return;
            }
        }
    }
}
