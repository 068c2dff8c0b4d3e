/*
 * Responds to the background screen's image-source dialog. Mode 0 starts a camera capture into a
 * file in the app's files directory, and any other mode opens the gallery picker; both dismiss the
 * dialog after launching. Both branches set Airport_Main_Screen.awaitingImageResult first. The
 * camera branch also records captureTime, which BackgroundPickResultHandler uses to rebuild the
 * same temp file name when the result arrives.
 */
package app.airport.cutout;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.garnerex.airportphotobackgroundedt.Airport_Background_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_Main_Screen;

import java.io.File;
import java.io.IOException;

/** Camera and gallery choice listeners for Airport_Background_Screen's image source dialog. */
public final class BackgroundSourceClickListener implements View.OnClickListener {
    public final int mode;
    public final Airport_Background_Screen screen;
    public final Dialog dialog;

    public BackgroundSourceClickListener(Airport_Background_Screen screen, Dialog dialog, int mode) {
        this.mode = mode;
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // Camera capture
                Airport_Main_Screen.awaitingImageResult = true;
                // The millisecond timestamp keeps each capture's file name distinct.
                Airport_Main_Screen.captureTime = String.valueOf(System.currentTimeMillis());
                File mediaFile = new File(screen.getFilesDir(),
                        "temp" + Airport_Main_Screen.captureTime + ".jpg");
                try {
                    // If the file cannot be created, the error is only logged and the camera is
                    // still launched with the file's URI.
                    if (!mediaFile.exists()) {
                        mediaFile.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The file is shared as a content URI from the app's FileProvider, whose authority
                // is the package name plus ".provider"; the read grant flag lets the camera app
                // use that URI.
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(screen,
                                screen.getPackageName() + ".provider", mediaFile));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                screen.cameraLauncher.launch(intent);
                dialog.dismiss();
                return;
            }
            default: {
                // Gallery pick
                Airport_Main_Screen.awaitingImageResult = true;
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                screen.galleryLauncher.launch(intent);
                dialog.dismiss();
                return;
            }
        }
    }
}
