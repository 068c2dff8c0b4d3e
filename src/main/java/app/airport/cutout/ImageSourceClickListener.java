/*
 * Responds to the second editing screen's image-source dialog. Mode 0 starts a camera capture into
 * a temp file in the app's files directory and launches it through clrSplashLauncher. Any other
 * mode opens the gallery picker through blurLauncher. Both branches set
 * Airport_Main_Screen.awaitingImageResult and dismiss the dialog after launching.
 */
package app.airport.cutout;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.garnerex.airportphotobackgroundedt.Airport_Main_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_SecondEditing_Screen;

import java.io.File;
import java.io.IOException;

/** Camera and gallery choice listeners for Airport_SecondEditing_Screen's image source dialog. */
public final class ImageSourceClickListener implements View.OnClickListener {
    public final int mode;
    public final Airport_SecondEditing_Screen screen;
    public final Dialog dialog;

    public ImageSourceClickListener(Airport_SecondEditing_Screen screen, Dialog dialog, int mode) {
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
                // captureTime is shared through a static field, so whichever handler processes the
                // camera result can rebuild the same "temp" + captureTime + ".jpg" name.
                Airport_Main_Screen.captureTime = String.valueOf(System.currentTimeMillis());
                File mediaFile = new File(screen.getFilesDir(),
                        "temp" + Airport_Main_Screen.captureTime + ".jpg");
                try {
                    // A creation failure is only logged, and the capture is launched anyway with
                    // the file's URI.
                    if (!mediaFile.exists()) {
                        mediaFile.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes through a FileProvider content URI whose authority is the
                // package name plus ".provider"; the read grant flag lets the camera app use that
                // URI.
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(screen,
                                screen.getPackageName() + ".provider", mediaFile));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                screen.clrSplashLauncher.launch(intent);
                dialog.dismiss();
                return;
            }
            default: {
                // Gallery pick
                Airport_Main_Screen.awaitingImageResult = true;
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                screen.blurLauncher.launch(intent);
                dialog.dismiss();
                return;
            }
        }
    }
}
