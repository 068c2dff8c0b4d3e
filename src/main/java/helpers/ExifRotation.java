/*
 * Reads a photo file's EXIF orientation and returns the bitmap turned upright, or the same bitmap
 * object when no turn applies.
 */
package helpers;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

/** EXIF rotation of a photo file's bitmap. */
public class ExifRotation {

    /** Turns the bitmap by the EXIF orientation of the file: 6 is 90, 3 is 180, 8 is 270 degrees. */
    public static Bitmap rotate(File file, Bitmap bitmap) {
        int degrees;
        try {
            // A missing tag defaults to normal. Flipped and transposed orientations also reach the
            // final else and return the input unchanged.
            int orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            } else {
                return bitmap;
            }
        } catch (IOException e) {
            // An unreadable EXIF header is treated as no rotation rather than reported as an
            // error.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Returns a new bitmap. For 90 and 270 degrees its width and height swap, so 4000x3000
        // becomes 3000x4000. The true argument smooths the resampling.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
