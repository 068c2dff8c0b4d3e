package app.airport.cutout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.AsyncTask;

import java.util.LinkedList;

/**
 * Clears pixels connected to the seed that lie inside the brush circle and within a colour range
 * around the seed colour. The range tightens toward the edge of the circle.
 */
public final class SoftFillTask extends AsyncTask {
    public Bitmap result;
    public final EraseView owner;
    public int redLow;
    public int redHigh;
    public int redFadeLow;
    public int redFadeHigh;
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

    /**
     * Fade values are plain 0..255 amounts: the gap between the seed's channel value and its
     * bound, which is 20 unless clamped. Example: red 10 gives redLow 0 and redFadeLow 10, and red
     * 250 gives redFadeHigh 275 - 270 = 5. Blue bounds stay unshifted because blue sits in the low
     * byte.
     */
    public final void setColorRange(int i) {
        int i4 = (16711680 & i) >> 16;
        int i5 = i4 - 20;
        this.redLow = i5;
        if (i5 <= 0) {
            this.redFadeLow = i4;
            this.redLow = 0;
        } else {
            this.redFadeLow = 20;
            this.redLow = i5 << 16;
        }
        int i6 = i4 + 20;
        this.redHigh = i6;
        if (i6 > 255) {
            this.redFadeHigh = 275 - i6;
            this.redHigh = 16711680;
        } else {
            this.redFadeHigh = 20;
            this.redHigh = i6 << 16;
        }
        int i7 = (65280 & i) >> 8;
        int i8 = i7 - 20;
        this.greenLow = i8;
        if (i8 < 0) {
            this.greenFadeLow = i7;
            this.greenLow = 0;
        } else {
            this.greenFadeLow = 20;
            this.greenLow = i8 << 8;
        }
        int i9 = i7 + 20;
        this.greenHigh = i9;
        if (i9 > 255) {
            this.greenFadeHigh = 275 - i9;
            this.greenHigh = 65280;
        } else {
            this.greenFadeHigh = 20;
            this.greenHigh = i9 << 8;
        }
        int i10 = i & 255;
        int i11 = i10 - 20;
        this.blueLow = i11;
        if (i11 < 0) {
            this.blueFadeLow = i10;
            this.blueLow = 0;
        } else {
            this.blueFadeLow = 20;
        }
        int i12 = i10 + 20;
        this.blueHigh = i12;
        if (i12 > 255) {
            this.blueFadeHigh = 275 - i12;
            this.blueHigh = 255;
        } else {
            this.blueFadeHigh = 20;
        }
        for (int i13 = 1; i13 <= 10; i13++) {
            this.stepOffsets[i13 + -1] = (int) ((20 * 1.0f) / i13);
            int i14 = (int) (this.radius * 0.1d * i13);
            this.stepRadiiSquared[i13 + -1] = i14 * i14;
        }
    }

    public final void floodFill(int[] iArr, Bitmap bitmap, Point point, int i) {
        EraseView eraseView = this.owner;
        // Guards against overlapping fills. The flag is cleared after the try block, so an
        // exception does not leave it set.
        if (eraseView.softFilling) {
            return;
        }
        eraseView.softFilling = true;
        try {
            // The seed colour is read from the source array, using the view's width as the row
            // stride.
            setColorRange(iArr[(eraseView.viewWidth * point.y) + point.x]);
            Point point2 = new Point();
            this.seed = point2;
            this.radius = i;
            point2.x = point.x;
            point2.y = point.y;
            this.radiusSquared = i * i;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int i2 = width * height;
            // Marks pixels already queued so none is enqueued twice.
            boolean[] zArr = new boolean[i2];
            for (int i3 = 0; i3 < i2; i3++) {
                zArr[i3] = false;
            }
            zArr[(point.y * width) + point.x] = true;
            int[] iArr2 = new int[i2];
            bitmap.getPixels(iArr2, 0, width, 0, 0, width, height);
            LinkedList linkedList = new LinkedList();
            // Scanline fill over the source pixels, clearing matches in the copy
            do {
                int i4 = point.x;
                int i5 = point.y;
                // Matching always reads the untouched source array while clears go to the copy, so
                // erased pixels never change which pixels match.
                while (i4 > 0 && matchesColor(iArr[(i5 * width) + i4 + -1], i4 - 1, i5)) {
                    i4--;
                }
                while (i4 < width) {
                    int i7 = (i5 * width) + i4;
                    if (!matchesColor(iArr[i7], i4, i5)) {
                        break;
                    }
                    iArr2[i7] = 0;
                    int i8 = ((i5 - 1) * width) + i4;
                    if (i5 > 0 && matchesColor(iArr[i8], i4, i5 - 1) && !zArr[i8]) {
                        zArr[i8] = true;
                        linkedList.add(new Point(i4, i5 - 1));
                    }
                    int i9 = ((i5 + 1) * width) + i4;
                    if (i5 < height - 1 && matchesColor(iArr[i9], i4, i5 + 1) && !zArr[i9]) {
                        zArr[i9] = true;
                        linkedList.add(new Point(i4, i5 + 1));
                    }
                    i4++;
                }
                point = (Point) linkedList.poll();
            } while (point != null);
            bitmap.setPixels(iArr2, 0, width, 0, 0, width, height);
        } catch (Exception unused) {
        }
        this.owner.softFilling = false;
    }

    // Inside the brush circle, the colour range narrows with distance from the seed. Erased
    // (alpha 0) pixels never match.
    public final boolean matchesColor(int i, int i2, int i3) {
        Point point = this.seed;
        int i4 = i2 - point.x;
        int i5 = i3 - point.y;
        // This is a Euclidean circle. Inside it max(|dx|,|dy|) is at most radius, so f3 below runs
        // from 0 at the seed to 1 at the edge.
        if ((i5 * i5) + (i4 * i4) > this.radiusSquared) {
            return false;
        }
        int i6 = i & 16711680;
        int i7 = i & 65280;
        int i8 = i & 255;
        int max = Math.max(Math.abs(i4), Math.abs(i5));
        // Blue example: seed blue 100, radius 10, pixel 5 px away gives f3 0.5, so the bounds
        // become 90..110 instead of 80..120. With radius 0 only the seed passes the circle test.
        // There 0f/0 is NaN, which casts to 0, so the seed's bounds are not narrowed.
        float f3 = (float) max / this.radius;
        // Red and green fades are shifted into their channel position, as their bounds are.
        int i10 = this.redLow + (((int) (this.redFadeLow * f3)) << 16);
        int i11 = this.redHigh - (((int) (this.redFadeHigh * f3)) << 16);
        int i12 = this.greenLow + (((int) (this.greenFadeLow * f3)) << 8);
        int i13 = this.greenHigh - (((int) (this.greenFadeHigh * f3)) << 8);
        int i14 = this.blueLow + ((int) (this.blueFadeLow * f3));
        int i15 = this.blueHigh - ((int) (f3 * this.blueFadeHigh));
        if ((i >>> 24) == 0 || i6 < i10 || i6 > i11 || i7 < i12 || i7 > i13 || i8 < i14 || i8 > i15) {
            return false;
        }
        return true;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object... objArr) {
        Integer[] numArr = (Integer[]) objArr;
        EraseView eraseView = this.owner;
        try {
            float[] fArr = new float[9];
            eraseView.imageMatrix.getValues(fArr);
            float f = fArr[0];
            Bitmap bitmap = this.result;
            int[] iArr = eraseView.pixels;
            int intValue = numArr[0].intValue();
            int intValue2 = numArr[1].intValue();
            // The brush radius is in view units. Dividing by the matrix x-scale converts it to
            // bitmap pixels, e.g. 60 at scale 2 gives 30.
            floodFill(iArr, bitmap, new Point(intValue, intValue2), (int) (eraseView.radius / f));
        } catch (Exception unused) {
        }
        return this.result;
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        super.onPostExecute(bitmap);
        EraseView eraseView = this.owner;
        eraseView.screen.resultBitmap = bitmap;
        eraseView.maskCanvas.setBitmap(bitmap);
        this.owner.screen.progressState.invalidate();
        // soft_fill_start, set in onPreExecute, is cleared only here, after the new bitmap is in place.
        this.owner.soft_fill_start = false;
    }

    @Override // android.os.AsyncTask
    public final void onPreExecute() {
        super.onPreExecute();
        EraseView eraseView = this.owner;
        eraseView.soft_fill_start = true;
        Bitmap bitmap = eraseView.screen.resultBitmap;
        // The fill writes into this mutable copy, and the screen's bitmap is replaced only in
        // onPostExecute.
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        this.result = createBitmap;
        new Canvas(createBitmap).drawBitmap(bitmap, 0.0f, 0.0f, null);
    }
}
