/*
 * Static fields that the lasso view writes and other code reads. Values last until they are
 * reassigned, and the bounds are re-seeded only while paths is empty, so clearing paths starts a
 * fresh cut.
 */
package freehand;

import android.graphics.Bitmap;
import android.util.Pair;

import java.util.ArrayList;

/** Static state of the free-hand cut: the lasso paths and their bounds, the shown image and the crop. */
public final class CutState {
    /** Each entry is a Pair of the closed Path and the Paint it was drawn with. */
    public static ArrayList<Pair> paths = new ArrayList<>();
    public static int left;
    public static int top;
    public static int right;
    public static int bottom;
    public static Bitmap image;
    public static Bitmap cutImage;
}
