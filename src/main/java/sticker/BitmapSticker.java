/*
 * Wraps a drawable at its intrinsic size and draws it through a per-sticker matrix that callers
 * edit.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

/** A picture placed on the sticker view through its own matrix. */
public final class BitmapSticker {
    public final BitmapDrawable drawable;
    public final int width;
    public final int height;
    public final Matrix matrix = new Matrix();

    public BitmapSticker(BitmapDrawable drawable) {
        this.drawable = drawable;
        this.width = drawable.getIntrinsicWidth();
        this.height = drawable.getIntrinsicHeight();
        // The bounds start at the origin, so the matrix alone sets position, scale and rotation.
        drawable.setBounds(0, 0, width, height);
    }

    public final void draw(Canvas canvas) {
        // save and restore keep this sticker's transform off the canvas for whatever draws next.
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }
}
