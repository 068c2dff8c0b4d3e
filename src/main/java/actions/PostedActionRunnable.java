/*
 * Runs one of four deferred actions chosen by kind, casting target and argument to the types that
 * kind expects. The caller must pair each kind with matching objects, because a wrong pairing
 * fails with ClassCastException only when run executes. Kinds 17 and 21 hand work on to other
 * screen objects, while 18 writes a file and 20 makes a full per-pixel pass, both on whichever
 * thread calls run. Any other kind does nothing.
 */
package actions;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.garnerex.airportphotobackgroundedt.Airport_Background_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_Crop_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_FirstEditing_Screen;
import com.garnerex.airportphotobackgroundedt.ImageStickerClass.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.airport.cutout.BackgroundPickResultHandler;
import app.airport.cutout.EraseView;
import sticker.BitmapSticker;

/**
 * Posted or threaded work, selected by kind: 17 goes on from a camera photo to the crop screen,
 * 18 writes the erase screen's undo snapshot, 20 computes the first editor's effect, 21 adds a
 * sticker.
 */
public final class PostedActionRunnable implements Runnable {
    /**
     * The object acted on: Airport_Background_Screen for 17, EraseView for 18,
     * Airport_FirstEditing_Screen for 20 and StickerView for 21.
     */
    public final Object target;
    /**
     * A String file name for 18, a ProgressDialog for 20 and a BitmapSticker for 21; kind 17 does
     * not read it.
     */
    public final Object argument;
    public final int kind;

    public PostedActionRunnable(Object target, Object argument, int kind, boolean flag) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 17: {
                Airport_Background_Screen screen = (Airport_Background_Screen) target;
                // The launcher receives both the crop-screen intent and a
                // BackgroundPickResultHandler built with this screen and code 2.
                screen.resultLauncher.launch(new Intent(screen, Airport_Crop_Screen.class), new BackgroundPickResultHandler(screen, 2));
                return;
            }
            case 18: {
                EraseView view = (EraseView) target;
                // Snapshots go in a "step" folder under app-private files. mkdirs returns false
                // when the folder already exists, and the result is ignored so the write still
                // goes ahead.
                File dir = new File(view.screen.getFilesDir(), "step");
                dir.mkdirs();
                // argument is the file name inside step, and an existing file of that name is
                // overwritten. try-with-resources closes the stream even when compress throws.
                try (FileOutputStream out = new FileOutputStream(new File(dir, (String) argument))) {
                    view.screen.resultBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    // A failed write is only logged, so no snapshot is kept and the caller is not
                    // told.
                    e.printStackTrace();
                }
                return;
            }
            case 20: {
                Airport_FirstEditing_Screen screen = (Airport_FirstEditing_Screen) target;
                // Tint: intensity 0-100 mixes each channel towards a colour of hue "range" (degrees)
                // and brightness "level" (0-100). Alpha is kept.
                Bitmap source = Airport_FirstEditing_Screen.sourceBitmap;
                // Progress is divided by 100, so progress 25 gives a mix weight of 0.25.
                float intensity = Airport_FirstEditing_Screen.binding.scaleSeekBar.getProgress() / 100f;
                // Saturation is fixed at 1, so the tint is always fully saturated. For example,
                // hue progress 0 with brightness progress 100 gives opaque red (255, 0, 0).
                int tint = Color.HSVToColor(new float[]{Airport_FirstEditing_Screen.binding.rotationSeekBar.getProgress(), 1f,
                        Airport_FirstEditing_Screen.binding.transSeekBar.getProgress() / 100f});
                int width = source.getWidth();
                int height = source.getHeight();
                // One int per pixel. A 1000×800 source needs 800,000 ints, about 3.2 MB, on top of
                // both bitmaps.
                int[] pixels = new int[width * height];
                source.getPixels(pixels, 0, width, 0, 0, width, height);
                for (int i = 0; i < pixels.length; i++) {
                    int pixel = pixels[i];
                    // For example, intensity 0.25 with source red 200 and tint red 0 gives
                    // round(200·0.75 + 0·0.25) = 150. While intensity stays in 0..1, the result is
                    // a weighted mean and stays within 0..255.
                    int red = Math.round(Color.red(pixel) * (1 - intensity) + Color.red(tint) * intensity);
                    int green = Math.round(Color.green(pixel) * (1 - intensity) + Color.green(tint) * intensity);
                    int blue = Math.round(Color.blue(pixel) * (1 - intensity) + Color.blue(tint) * intensity);
                    pixels[i] = Color.argb(Color.alpha(pixel), red, green, blue);
                }
                // The blend goes into a new ARGB_8888 bitmap, so sourceBitmap keeps its original
                // pixels and the effect can be recomputed from it.
                Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                result.setPixels(pixels, 0, width, 0, 0, width, height);
                // The dialog is dismissed only after workingBitmap holds the new result.
                screen.workingBitmap = result;
                ((ProgressDialog) argument).dismiss();
                return;
            }
            case 21: {
                ((StickerView) target).addSticker((BitmapSticker) argument);
                return;
            }
        }
    }
}
