/*
 * Erases, on a background thread, the connected pixels around a touch point whose colour is close
 * to the touched colour, limited to a brush circle, with the allowed range narrowing towards the
 * circle's edge. onPreExecute raises soft_fill_start and copies the screen's result bitmap.
 * doInBackground converts the owner's brush radius by the view matrix's x scale and runs
 * floodFill, which tests colours on the owner's pixels array and clears matches in the copy. The
 * owner's softFilling flag makes a second floodFill return at once while one is running.
 * onPostExecute installs the copy as the result and mask bitmap and redraws.
 */
package app.airport.cutout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.AsyncTask;

import java.util.LinkedList;

public final class SoftFillTask extends AsyncTask {
    public Bitmap result;
    public final EraseView owner;
    public int redLow;
    public int redHigh;
    /**
     * Each fade field is how far its bound may move towards the seed colour, in unshifted channel
     * units, at most 20.
     */
    public int redFadeLow;
    public int redFadeHigh;
    /**
     * Brush radius in the same units as the fill coordinates; matchesColor divides by it.
     */
    public int radius;
    public int radiusSquared;
    public Point seed;
    public int greenLow;
    public int greenHigh;
    public int greenFadeLow;
    public int greenFadeHigh;
    public int blueLow;
    public int blueHigh;
    public int blueFadeLow;
    public int blueFadeHigh;
    public final int[] stepOffsets = new int[10];
    public final int[] stepRadiiSquared = new int[10];

    public SoftFillTask(EraseView eraseView) {
        this.owner = eraseView;
    }

    public final void setColorRange(int color) {
        int red = (16711680 & color) >> 16;
        int redBelow = red - 20;
        this.redLow = redBelow;
        // Fade below equals the room left under the seed value: red 10 gives redLow 0 and
        // redFadeLow 10, so at full fade redMin reaches 10<<16, the seed red. At red 20 both
        // branches give redLow 0 and fade 20.
        if (redBelow <= 0) {
            this.redFadeLow = red;
            this.redLow = 0;
        } else {
            this.redFadeLow = 20;
            this.redLow = redBelow << 16;
        }
        int redAbove = red + 20;
        this.redHigh = redAbove;
        if (redAbove > 255) {
            // 275 - redAbove equals 255 - red: red 250 gives redFadeHigh 5, so full fade pulls
            // redHigh from 255<<16 down to 250<<16.
            this.redFadeHigh = 275 - redAbove;
            this.redHigh = 16711680;
        } else {
            this.redFadeHigh = 20;
            this.redHigh = redAbove << 16;
        }
        int green = (65280 & color) >> 8;
        int greenBelow = green - 20;
        this.greenLow = greenBelow;
        if (greenBelow < 0) {
            this.greenFadeLow = green;
            this.greenLow = 0;
        } else {
            this.greenFadeLow = 20;
            this.greenLow = greenBelow << 8;
        }
        int greenAbove = green + 20;
        this.greenHigh = greenAbove;
        if (greenAbove > 255) {
            this.greenFadeHigh = 275 - greenAbove;
            this.greenHigh = 65280;
        } else {
            this.greenFadeHigh = 20;
            this.greenHigh = greenAbove << 8;
        }
        int blue = color & 255;
        int blueBelow = blue - 20;
        this.blueLow = blueBelow;
        if (blueBelow < 0) {
            this.blueFadeLow = blue;
            this.blueLow = 0;
        } else {
            // Here blueLow keeps the blueBelow value set above, as blue needs no shift.
            this.blueFadeLow = 20;
        }
        int blueAbove = blue + 20;
        this.blueHigh = blueAbove;
        if (blueAbove > 255) {
            this.blueFadeHigh = 275 - blueAbove;
            this.blueHigh = 255;
        } else {
            this.blueFadeHigh = 20;
        }
        // Step offsets are 20/step truncated: 20, 10, 6, 5, 4, 3, 2, 2, 2, 2.
        for (int step = 1; step <= 10; step++) {
            this.stepOffsets[step + -1] = (int) ((20 * 1.0f) / step);
            // Uses the radius field as it stands when this runs; radius 10 gives step 3 a radius
            // of 3 and a square of 9.
            int stepRadius = (int) (this.radius * 0.1d * step);
            this.stepRadiiSquared[step + -1] = stepRadius * stepRadius;
        }
    }

    /**
     * Leaves bitmap untouched if softFilling is already set; otherwise sets it and clears it
     * afterwards, also when an exception was swallowed.
     */
    public final void floodFill(int[] sourcePixels, Bitmap bitmap, Point point, int radius) {
        EraseView eraseView = this.owner;
        if (eraseView.softFilling) {
            return;
        }
        eraseView.softFilling = true;
        try {
            // The seed colour is read with the owner's viewWidth as row stride, while the fill
            // below indexes sourcePixels with the bitmap's width.
            setColorRange(sourcePixels[(eraseView.viewWidth * point.y) + point.x]);
            Point seedPoint = new Point();
            this.seed = seedPoint;
            this.radius = radius;
            seedPoint.x = point.x;
            seedPoint.y = point.y;
            // Lets matchesColor test the circle without a square root.
            this.radiusSquared = radius * radius;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int pixelCount = width * height;
            // Matching reads the unchanged source array, so cleared pixels still match; only this
            // array stops a point being queued twice, which is what ends the fill.
            boolean[] queued = new boolean[pixelCount];
            for (int index = 0; index < pixelCount; index++) {
                queued[index] = false;
            }
            queued[(point.y * width) + point.x] = true;
            // Starts as the copy's pixels; only matched positions change, each to 0.
            int[] clearedPixels = new int[pixelCount];
            bitmap.getPixels(clearedPixels, 0, width, 0, 0, width, height);
            LinkedList queue = new LinkedList();
            // Scanline fill over the source pixels, clearing matches in the copy
            do {
                int x = point.x;
                int y = point.y;
                // Walks left to the start of the matching run in the source row.
                while (x > 0 && matchesColor(sourcePixels[(y * width) + x + -1], x - 1, y)) {
                    x--;
                }
                // Runs from different queued points on one row can overlap; clearing a pixel twice
                // has no further effect.
                while (x < width) {
                    int pixelIndex = (y * width) + x;
                    if (!matchesColor(sourcePixels[pixelIndex], x, y)) {
                        break;
                    }
                    clearedPixels[pixelIndex] = 0;
                    int aboveIndex = ((y - 1) * width) + x;
                    // y > 0 is tested first, so the negative top-row index is never read; y <
                    // height - 1 guards the bottom row the same way.
                    if (y > 0 && matchesColor(sourcePixels[aboveIndex], x, y - 1) && !queued[aboveIndex]) {
                        queued[aboveIndex] = true;
                        queue.add(new Point(x, y - 1));
                    }
                    int belowIndex = ((y + 1) * width) + x;
                    if (y < height - 1 && matchesColor(sourcePixels[belowIndex], x, y + 1) && !queued[belowIndex]) {
                        queued[belowIndex] = true;
                        queue.add(new Point(x, y + 1));
                    }
                    x++;
                }
                point = (Point) queue.poll();
            } while (point != null);
            // Written back only after the whole fill, so an exception leaves the copy unchanged.
            bitmap.setPixels(clearedPixels, 0, width, 0, 0, width, height);
        } catch (Exception unused) {
        }
        this.owner.softFilling = false;
    }

    // Inside the brush circle, the colour range narrows with distance from the seed. Erased
    // (alpha 0) pixels never match.
    public final boolean matchesColor(int pixel, int x, int y) {
        Point point = this.seed;
        int dx = x - point.x;
        int dy = y - point.y;
        // This is a Euclidean circle. Inside it max(|dx|,|dy|) is at most radius, so fade below runs
        // from 0 at the seed to 1 at the edge.
        if ((dy * dy) + (dx * dx) > this.radiusSquared) {
            return false;
        }
        // Red and green stay masked in place so they compare directly with the shifted bounds.
        int red = pixel & 16711680;
        int green = pixel & 65280;
        int blue = pixel & 255;
        int max = Math.max(Math.abs(dx), Math.abs(dy));
        // Blue example: seed blue 100, radius 10, pixel 5 px away gives fade 0.5, so the bounds
        // become 90..110 instead of 80..120. With radius 0 only the seed passes the circle test.
        // There 0f/0 is NaN, which casts to 0, so the seed's bounds are not narrowed.
        float fade = (float) max / this.radius;
        // Red and green fades are shifted into their channel position, as their bounds are.
        int redMin = this.redLow + (((int) (this.redFadeLow * fade)) << 16);
        // At full fade an unclamped channel collapses to the seed value: red 100 gives min 80+20
        // and max 120-20, so only an exact red passes at that distance.
        int redMax = this.redHigh - (((int) (this.redFadeHigh * fade)) << 16);
        int greenMin = this.greenLow + (((int) (this.greenFadeLow * fade)) << 8);
        int greenMax = this.greenHigh - (((int) (this.greenFadeHigh * fade)) << 8);
        int blueMin = this.blueLow + ((int) (this.blueFadeLow * fade));
        int blueMax = this.blueHigh - ((int) (fade * this.blueFadeHigh));
        // pixel >>> 24 is the alpha byte, unsigned so opaque pixels give 255.
        if ((pixel >>> 24) == 0 || red < redMin || red > redMax || green < greenMin || green > greenMax || blue < blueMin || blue > blueMax) {
            return false;
        }
        return true;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object... params) {
        // The cast only works when the arguments were passed as an Integer array, holding x then
        // y.
        Integer[] coords = (Integer[]) params;
        EraseView eraseView = this.owner;
        try {
            float[] matrixValues = new float[9];
            eraseView.imageMatrix.getValues(matrixValues);
            // matrixValues[0] is the matrix's x scale; dividing the owner's radius by it gives the
            // radius in fill coordinates, e.g. 60 at scale 2 gives 30.
            float scaleX = matrixValues[0];
            Bitmap bitmap = this.result;
            int[] pixels = eraseView.pixels;
            int x = coords[0].intValue();
            int y = coords[1].intValue();
            floodFill(pixels, bitmap, new Point(x, y), (int) (eraseView.radius / scaleX));
        } catch (Exception unused) {
        }
        // The copy is returned even if the fill was skipped or failed, so onPostExecute always
        // gets a bitmap.
        return this.result;
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        super.onPostExecute(bitmap);
        EraseView eraseView = this.owner;
        // No undo entry or dialog is involved here; the copy simply replaces the result and mask
        // bitmaps.
        eraseView.screen.resultBitmap = bitmap;
        eraseView.maskCanvas.setBitmap(bitmap);
        this.owner.screen.eraseView.invalidate();
        // soft_fill_start, set in onPreExecute, is cleared only here, after the new bitmap is in place.
        this.owner.soft_fill_start = false;
    }

    @Override // android.os.AsyncTask
    public final void onPreExecute() {
        super.onPreExecute();
        EraseView eraseView = this.owner;
        eraseView.soft_fill_start = true;
        Bitmap bitmap = eraseView.screen.resultBitmap;
        // The fill runs on this copy, leaving the screen's result bitmap as it is until
        // onPostExecute swaps it in.
        Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        this.result = copy;
        new Canvas(copy).drawBitmap(bitmap, 0.0f, 0.0f, null);
    }
}
