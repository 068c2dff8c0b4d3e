/*
 * Receives a loaded bitmap and, for the one kind it handles, replaces the erase view's mask with
 * that bitmap.
 */
package common;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PorterDuff;

import app.airport.cutout.EraseView;

/** Load callback of the erase screen's undo/redo: kind 14 redraws the mask from the loaded step. */
public final class SnapshotLoadCallback {
    public final int kind;
    public final Object target;

    public SnapshotLoadCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onLoaded(Bitmap bitmap) {
        // For any other kind, execution falls through and the bitmap is ignored.
        switch (this.kind) {
            case 14:
                EraseView eraseView = (EraseView) this.target;
                // Resetting the matrix places the bitmap at mask pixel (0,0), whatever transform
                // was set earlier on maskCanvas.
                eraseView.maskCanvas.setMatrix(new Matrix());
                // The mask is cleared first because drawing a bitmap that has transparency blends
                // with the old pixels instead of replacing them.
                eraseView.maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                eraseView.maskCanvas.drawBitmap(bitmap, 0, 0, null);
                eraseView.invalidate();
                return;
        }
    }
}
