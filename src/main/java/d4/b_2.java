package d4;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.view.View;

import java.io.File;
import java.io.IOException;

import views.ViewFinder;

/** View lookup and EXIF rotation. */
public class b_2 {
    public static View o(View root, int id) {
        return ViewFinder.findChildViewById(root, id);
    }

    /** Turns the bitmap by the EXIF orientation of the file: 6 is 90, 3 is 180, 8 is 270 degrees. */
    public static Bitmap b(File file, Bitmap bitmap) {
        int degrees;
        try {
            int orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == 6) {
                degrees = 90;
            } else if (orientation == 3) {
                degrees = 180;
            } else if (orientation == 8) {
                degrees = 270;
            } else {
                return bitmap;
            }
        } catch (IOException e) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
