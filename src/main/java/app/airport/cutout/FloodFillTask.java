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

/**
 * Erases the connected region around a tapped pixel whose colour is within 20 of it on each RGB
 * channel. The work is done on a copy, which replaces the screen's result bitmap when the task
 * finishes.
 */
public final class FloodFillTask extends AsyncTask {
    public Bitmap bitmap;
    public int blueHigh;
    public int blueLow;
    public int greenHigh;
    public int greenLow;
    public final EraseView owner;
    public ProgressDialog progressDialog;
    public int redHigh;
    public int redLow;
    public Point seed;

    public FloodFillTask(EraseView eraseView) {
        this.owner = eraseView;
    }

    /**
     * Red and green bounds stay in their channel position (red shifted by 16, green by 8), so they
     * compare directly with a masked pixel. Example: red 100 gives redLow 80<<16
     * and redHigh 120<<16, and red 250 clamps redHigh to 0xFF0000.
     */
    public final void setColorRange(int i) {
        int i2 = (16711680 & i) >> 16;
        int i3 = i2 - 20;
        this.redLow = i3;
        if (i3 < 0) {
            this.redLow = 0;
        } else {
            this.redLow = i3 << 16;
        }
        int i4 = i2 + 20;
        this.redHigh = i4;
        if (i4 > 255) {
            this.redHigh = 16711680;
        } else {
            this.redHigh = i4 << 16;
        }
        int i5 = (65280 & i) >> 8;
        int i6 = i5 - 20;
        this.greenLow = i6;
        if (i6 < 0) {
            this.greenLow = 0;
        } else {
            this.greenLow = i6 << 8;
        }
        int i7 = i5 + 20;
        this.greenHigh = i7;
        if (i7 > 255) {
            this.greenHigh = 65280;
        } else {
            this.greenHigh = i7 << 8;
        }
        int i8 = i & 255;
        int i9 = i8 - 20;
        this.blueLow = i9;
        if (i9 < 0) {
            this.blueLow = 0;
        }
        int i10 = i8 + 20;
        this.blueHigh = i10;
        if (i10 > 255) {
            this.blueHigh = 255;
        }
    }

    public final void floodFill(Bitmap bitmap, Point point, int i) {
        try {
            setColorRange(i);
            Point point2 = new Point();
            this.seed = point2;
            point2.x = point.x;
            point2.y = point.y;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int i2 = width * height;
            // Marks pixels already queued so none is enqueued twice. The seed is marked before the
            // loop starts.
            boolean[] zArr = new boolean[i2];
            for (int i3 = 0; i3 < i2; i3++) {
                zArr[i3] = false;
            }
            zArr[(point.y * width) + point.x] = true;
            int[] iArr = new int[i2];
            bitmap.getPixels(iArr, 0, width, 0, 0, width, height);
            LinkedList linkedList = new LinkedList();
            // Scanline fill: clears each connected pixel inside the colour range
            do {
                int i4 = point.x;
                int i5 = point.y;
                // Walk left to the first matching pixel of this run on the row.
                while (i4 > 0 && matchScore(iArr[(i5 * width) + i4 - 1], i4 - 1, i5) >= 0) {
                    i4--;
                }
                int i6 = i5 * width;
                int matchScore = matchScore(iArr[i6 + i4], i4, i5);
                while (i4 < width && matchScore >= 0) {
                    int i7 = i6 + i4;
                    int i8 = iArr[i7];
                    // Zero is fully transparent, which is how a pixel is erased.
                    iArr[i7] = 0;
                    int i11 = i5 - 1;
                    int i9 = (i11 * width) + i4;
                    // Each cleared pixel queues its matching neighbours above and below once, so
                    // runs on adjacent rows are filled in later passes.
                    if (i5 > 0 && matchScore(iArr[i9], i4, i11) >= 0 && !zArr[i9]) {
                        zArr[i9] = true;
                        linkedList.add(new Point(i4, i11));
                    }
                    int i13 = i5 + 1;
                    int i12 = (i13 * width) + i4;
                    if (i5 < height - 1 && matchScore(iArr[i12], i4, i13) >= 0 && !zArr[i12]) {
                        zArr[i12] = true;
                        linkedList.add(new Point(i4, i13));
                    }
                    i4++;
                    if (i4 < width) {
                        matchScore = matchScore(iArr[i6 + i4], i4, i5);
                    }
                }
                point = (Point) linkedList.poll();
            } while (point != null);
            // Pixels are written back only after the whole fill. If anything throws first, the
            // copy keeps its original pixels.
            bitmap.setPixels(iArr, 0, width, 0, 0, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Squared distance to the seed, or -1 when the pixel is erased (alpha 0) or its colour is
    // outside the range
    public final int matchScore(int i, int i2, int i3) {
        Point point = this.seed;
        int i4 = i2 - point.x;
        int i5 = i3 - point.y;
        int i6 = (i5 * i5) + (i4 * i4);
        int i7 = i & 16711680;
        int i8 = i & 65280;
        int i9 = i & 255;
        if ((i >>> 24) == 0 || i7 < this.redLow || i7 > this.redHigh || i8 < this.greenLow || i8 > this.greenHigh || i9 < this.blueLow || i9 > this.blueHigh) {
            return -1;
        }
        return i6;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object... objArr) {
        Integer[] numArr = (Integer[]) objArr;
        try {
            Bitmap bitmap = this.bitmap;
            // Expects the seed x then y as Integer params, in bitmap pixels.
            int intValue = numArr[0].intValue();
            int intValue2 = numArr[1].intValue();
            int pixel = bitmap.getPixel(intValue, intValue2);
            // A pixel value of 0 is already transparent, so the copy is returned unchanged.
            if (pixel != 0) {
                floodFill(this.bitmap, new Point(intValue, intValue2), pixel);
            }
        } catch (Exception unused) {
        }
        return this.bitmap;
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        super.onPostExecute(bitmap);
        EraseView eraseView = this.owner;
        Airport_EraseImg_Screen airport_EraseImg_Screen = eraseView.screen;
        airport_EraseImg_Screen.resultBitmap = bitmap;
        eraseView.maskCanvas.setBitmap(bitmap);
        this.progressDialog.dismiss();
        // flood_fill_start stays true from onPreExecute until here, covering the whole background
        // fill.
        this.owner.flood_fill_start = false;
        this.owner.screen.progressState.invalidate();
        HistoryEntry historyEntry = new HistoryEntry();
        // The id is the stack size before the push, so ids count up from 0.
        historyEntry.key = "" + this.owner.screen.undoStack.size();
        this.owner.screen.undoStack.add(historyEntry);
        this.owner.screen.binding.undoButton.setEnabled(!this.owner.screen.undoStack.isEmpty());
        this.owner.screen.binding.redoButton.setEnabled(!this.owner.screen.redoStack.isEmpty());
        this.owner.screen.binding.undoButton.setColorFilter(this.owner.getResources().getColor(this.owner.screen.undoStack.isEmpty() ? R.color.black : R.color.text_primary), PorterDuff.Mode.SRC_IN);
        this.owner.screen.binding.redoButton.setColorFilter(this.owner.getResources().getColor(this.owner.screen.redoStack.isEmpty() ? R.color.black : R.color.text_primary), PorterDuff.Mode.SRC_IN);
        new Thread(new PostedActionRunnable(this.owner, historyEntry.key, 18, false)).start();
    }

    @Override // android.os.AsyncTask
    public final void onPreExecute() {
        super.onPreExecute();
        EraseView eraseView = this.owner;
        eraseView.flood_fill_start = true;
        ProgressDialog progressDialog = new ProgressDialog(eraseView.screen, R.style.AlertDialogTheme);
        this.progressDialog = progressDialog;
        // The dialog cannot be dismissed while the fill runs. It closes only in onPostExecute.
        progressDialog.setCancelable(false);
        this.progressDialog.setMessage("Please wait...");
        this.progressDialog.show();
        Bitmap bitmap = this.owner.screen.resultBitmap;
        // The fill works on a fresh ARGB_8888 bitmap, which is mutable as setPixels requires. The
        // displayed bitmap is untouched until onPostExecute swaps the copy in.
        Bitmap createBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        this.bitmap = createBitmap;
        new Canvas(createBitmap).drawBitmap(bitmap, 0.0f, 0.0f, null);
    }
}
