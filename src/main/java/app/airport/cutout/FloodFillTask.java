/*
 * Erases a connected area of similar colour from the screen's result bitmap on a background
 * thread, then records the change for undo. onPreExecute raises the owner's flood_fill_start flag,
 * shows a non-cancelable progress dialog and draws the current result bitmap into a fresh
 * ARGB_8888 copy. doInBackground reads the tapped pixel and, unless it is 0, runs floodFill on
 * that copy. onPostExecute installs the copy as the result and mask bitmap, pushes a history entry
 * and refreshes the undo and redo buttons, so the three steps share the copy through the bitmap
 * field.
 */
package app.airport.cutout;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.garnerex.airportphotobackgroundedt.Airport_EraseImg_Screen;
import com.garnerex.airportphotobackgroundedt.R;

import history.HistoryEntry;
import actions.PostedActionRunnable;

import java.util.LinkedList;

public final class FloodFillTask extends AsyncTask {
    /**
     * Working copy made in onPreExecute, changed by the background fill and handed back to
     * onPostExecute as the result.
     */
    public Bitmap bitmap;
    public int blueHigh;
    public int blueLow;
    public int greenHigh;
    public int greenLow;
    public final EraseView owner;
    public ProgressDialog progressDialog;
    public int redHigh;
    public int redLow;
    /**
     * Start point of the current fill; matchScore measures distance from it, so floodFill sets it
     * before any pixel is tested.
     */
    public Point seed;

    public FloodFillTask(EraseView eraseView) {
        this.owner = eraseView;
    }

    /**
     * Red and green bounds stay in their channel position (red shifted by 16, green by 8), so they
     * compare directly with a masked pixel. Example: red 100 gives redLow 80<<16
     * and redHigh 120<<16, and red 250 clamps redHigh to 0xFF0000.
     */
    public final void setColorRange(int color) {
        int red = (16711680 & color) >> 16;
        int redBelow = red - 20;
        this.redLow = redBelow;
        if (redBelow < 0) {
            this.redLow = 0;
        } else {
            this.redLow = redBelow << 16;
        }
        int redAbove = red + 20;
        this.redHigh = redAbove;
        if (redAbove > 255) {
            this.redHigh = 16711680;
        } else {
            this.redHigh = redAbove << 16;
        }
        int green = (65280 & color) >> 8;
        int greenBelow = green - 20;
        this.greenLow = greenBelow;
        if (greenBelow < 0) {
            this.greenLow = 0;
        } else {
            this.greenLow = greenBelow << 8;
        }
        int greenAbove = green + 20;
        this.greenHigh = greenAbove;
        if (greenAbove > 255) {
            this.greenHigh = 65280;
        } else {
            this.greenHigh = greenAbove << 8;
        }
        // Blue sits in the lowest byte, so its bounds need no shift: blue 10 gives blueLow -10,
        // clamped to 0, and blueHigh 30.
        int blue = color & 255;
        int blueBelow = blue - 20;
        this.blueLow = blueBelow;
        if (blueBelow < 0) {
            this.blueLow = 0;
        }
        int blueAbove = blue + 20;
        this.blueHigh = blueAbove;
        if (blueAbove > 255) {
            this.blueHigh = 255;
        }
    }

    /**
     * Clears to 0 (fully transparent) every pixel 4-connected to point whose channels each lie
     * within 20 of color. It works on an int array read once and written back only after the whole
     * fill, so an exception, which is printed and not rethrown, leaves the bitmap unchanged.
     */
    public final void floodFill(Bitmap bitmap, Point point, int color) {
        try {
            setColorRange(color);
            Point seedPoint = new Point();
            this.seed = seedPoint;
            seedPoint.x = point.x;
            seedPoint.y = point.y;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int pixelCount = width * height;
            // Marks pixels already put on the queue, so each pixel is queued at most once; the
            // loop only restates Java's default of false.
            boolean[] queued = new boolean[pixelCount];
            for (int index = 0; index < pixelCount; index++) {
                queued[index] = false;
            }
            // The seed is marked before the loop so no neighbouring row queues it again.
            queued[(point.y * width) + point.x] = true;
            int[] pixels = new int[pixelCount];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            LinkedList queue = new LinkedList();
            // Scanline fill: clears each connected pixel inside the colour range
            do {
                int x = point.x;
                int y = point.y;
                // Walks left to the first pixel of the matching run on this row.
                while (x > 0 && matchScore(pixels[(y * width) + x - 1], x - 1, y) >= 0) {
                    x--;
                }
                int rowStart = y * width;
                int matchScore = matchScore(pixels[rowStart + x], x, y);
                while (x < width && matchScore >= 0) {
                    int pixelIndex = rowStart + x;
                    int previousPixel = pixels[pixelIndex];
                    // A cleared pixel has alpha 0, so matchScore rejects it from now on; this
                    // keeps the fill from returning to pixels it already erased.
                    pixels[pixelIndex] = 0;
                    int aboveY = y - 1;
                    int aboveIndex = (aboveY * width) + x;
                    // y > 0 is tested first, so the negative index computed on the top row is
                    // never read; the bottom row is handled the same way below.
                    if (y > 0 && matchScore(pixels[aboveIndex], x, aboveY) >= 0 && !queued[aboveIndex]) {
                        queued[aboveIndex] = true;
                        queue.add(new Point(x, aboveY));
                    }
                    int belowY = y + 1;
                    int belowIndex = (belowY * width) + x;
                    if (y < height - 1 && matchScore(pixels[belowIndex], x, belowY) >= 0 && !queued[belowIndex]) {
                        queued[belowIndex] = true;
                        queue.add(new Point(x, belowY));
                    }
                    x++;
                    // Keeps the read inside the row; at x == width the loop ends on its x test.
                    if (x < width) {
                        matchScore = matchScore(pixels[rowStart + x], x, y);
                    }
                }
                // poll returns null once the queue is empty, which ends the fill.
                point = (Point) queue.poll();
            } while (point != null);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Squared distance to the seed, or -1 when the pixel is erased (alpha 0) or its colour is
    // outside the range
    public final int matchScore(int pixel, int x, int y) {
        // Example: seed (10,10) and an in-range pixel at (13,14) give 9 + 16 = 25; floodFill only
        // checks whether the result is at least 0.
        Point point = this.seed;
        int dx = x - point.x;
        int dy = y - point.y;
        int distanceSquared = (dy * dy) + (dx * dx);
        int red = pixel & 16711680;
        int green = pixel & 65280;
        int blue = pixel & 255;
        // pixel >>> 24 is the alpha byte; the unsigned shift keeps it in 0..255 even for opaque
        // pixels.
        if ((pixel >>> 24) == 0 || red < this.redLow || red > this.redHigh || green < this.greenLow || green > this.greenHigh || blue < this.blueLow || blue > this.blueHigh) {
            return -1;
        }
        return distanceSquared;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object... params) {
        // The cast only works when the arguments were passed as an Integer array, holding x then y
        // in bitmap coordinates.
        Integer[] coords = (Integer[]) params;
        try {
            Bitmap bitmap = this.bitmap;
            int x = coords[0].intValue();
            int y = coords[1].intValue();
            int pixel = bitmap.getPixel(x, y);
            // A 0 pixel skips the fill; either way the copy is returned, and any exception is
            // swallowed so onPostExecute still receives it.
            if (pixel != 0) {
                floodFill(this.bitmap, new Point(x, y), pixel);
            }
        } catch (Exception unused) {
        }
        return this.bitmap;
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        super.onPostExecute(bitmap);
        EraseView eraseView = this.owner;
        Airport_EraseImg_Screen eraseScreen = eraseView.screen;
        eraseScreen.resultBitmap = bitmap;
        eraseView.maskCanvas.setBitmap(bitmap);
        // The dialog shown in onPreExecute is dismissed here, on the main thread.
        this.progressDialog.dismiss();
        // flood_fill_start stays true from onPreExecute until here, covering the whole background
        // fill.
        this.owner.flood_fill_start = false;
        this.owner.screen.eraseView.invalidate();
        HistoryEntry historyEntry = new HistoryEntry();
        // The key is the stack size before the push, so an empty stack gives key 0 and each later
        // entry gets the next index.
        historyEntry.key = "" + this.owner.screen.undoStack.size();
        this.owner.screen.undoStack.add(historyEntry);
        // Each button is enabled when its stack is non-empty and tinted black when empty,
        // text_primary otherwise.
        this.owner.screen.binding.undoButton.setEnabled(!this.owner.screen.undoStack.isEmpty());
        this.owner.screen.binding.redoButton.setEnabled(!this.owner.screen.redoStack.isEmpty());
        this.owner.screen.binding.undoButton.setColorFilter(this.owner.getResources().getColor(this.owner.screen.undoStack.isEmpty() ? R.color.black : R.color.text_primary), PorterDuff.Mode.SRC_IN);
        this.owner.screen.binding.redoButton.setColorFilter(this.owner.getResources().getColor(this.owner.screen.redoStack.isEmpty() ? R.color.black : R.color.text_primary), PorterDuff.Mode.SRC_IN);
        // Hands the new entry's key to a PostedActionRunnable on its own thread, off the main
        // thread.
        new Thread(new PostedActionRunnable(this.owner, historyEntry.key, 18, false)).start();
    }

    @Override // android.os.AsyncTask
    public final void onPreExecute() {
        super.onPreExecute();
        EraseView eraseView = this.owner;
        eraseView.flood_fill_start = true;
        ProgressDialog progressDialog = new ProgressDialog(eraseView.screen, R.style.AlertDialogTheme);
        this.progressDialog = progressDialog;
        progressDialog.setCancelable(false);
        this.progressDialog.setMessage("Please wait...");
        this.progressDialog.show();
        Bitmap bitmap = this.owner.screen.resultBitmap;
        // The fill runs on this copy, so the screen's current result bitmap stays as it is until
        // onPostExecute replaces it.
        Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        this.bitmap = copy;
        new Canvas(copy).drawBitmap(bitmap, 0.0f, 0.0f, null);
    }
}
