/*
 * Takes a snapshot of the editor's image container when built. run() writes the snapshot as a PNG
 * named by the current time, asks the media scanner to index it and posts handOver to the handler.
 * handOver dismisses the progress dialog, shows the interstitial if one is loaded, and opens the
 * preview screen with the saved path, either after the ad closes or straight away.
 */
package helpers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.widget.RelativeLayout;

import app.airport.cutout.MediaScanListener;

import com.garnerex.airportphotobackgroundedt.Airport_Main_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_Preview_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_SecondEditing_Screen;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves what the second editor's imageContainer shows into the album folder, then opens the
 * preview (after the loaded interstitial, if there is one) and finishes the editor.
 */
public final class SaveImageTask implements Runnable {
    public final Airport_SecondEditing_Screen screen;
    public final int mode;
    public final Handler handler;
    public final Bitmap picture;

    public SaveImageTask(Airport_SecondEditing_Screen screen, int mode, Handler handler) {
        this.screen = screen;
        this.mode = mode;
        this.handler = handler;
        // Drawn here, on the main thread: the main image with the layer on top.
        RelativeLayout container = screen.binding.imageContainer;
        // The container must already be laid out, because createBitmap rejects a width or height
        // of 0.
        picture = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(picture));
    }

    @Override
    public final void run() {
        File albumDir = new File(Airport_Main_Screen.albumPath);
        if (!albumDir.exists()) {
            // Creates only the last directory level, not any missing parent directories.
            albumDir.mkdir();
        }
        // A millisecond timestamp as the name keeps successive saves from overwriting each other.
        File file = new File(albumDir, System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect and transparency is kept.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        screen.savedPath = file.getAbsolutePath();
        MediaScannerConnection.scanFile(screen, new String[]{screen.savedPath}, null, new MediaScanListener(0));
        // handOver runs through the handler, because it dismisses the dialog and starts an
        // activity.
        handler.post(() -> handOver());
    }

    public final void handOver() {
        screen.progressDialog.dismiss();
        if (screen.interstitialAd != null) {
            // Both dismissed and failed lead to openPreview, so the preview opens whether or not
            // the ad is shown.
            screen.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    openPreview();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    openPreview();
                }
            });
            screen.interstitialAd.show(screen);
        } else {
            openPreview();
        }
    }

    public final void openPreview() {
        screen.startActivity(new Intent(screen, Airport_Preview_Screen.class).putExtra("imgPath", screen.savedPath));
        // Finishing removes the editor from the back stack, so pressing back from the preview does
        // not return to it.
        screen.finish();
    }
}
