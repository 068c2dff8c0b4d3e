/*
 * Runs once after the erase screen's first layout. It picks the source bitmap from whichever
 * editing screen is active, redraws it into a new bitmap sized to fit the measured image frame,
 * and creates the EraseView on that bitmap inside the frame. The screen's overlayAdded flag stops
 * later layout callbacks from repeating the work. The erase view's brush values are then seeded
 * from the current slider positions, and the erase button's click listener is run.
 */
package app.airport.cutout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.garnerex.airportphotobackgroundedt.Airport_EchoImg_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_EraseImg_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_FirstEditing_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_FreeHandCut_Screen;

/**
 * On the first layout of the erase screen, scales the source bitmap to fit
 * the image frame and adds the erase view on top of it.
 */
public final class OverlayLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Airport_EraseImg_Screen screen;

    public OverlayLayoutListener(Airport_EraseImg_Screen screen) {
        this.screen = screen;
    }

    @Override
    public final void onGlobalLayout() {
        // Global layout callbacks fire on every layout pass; setting the flag before any work
        // limits this to a single run.
        if (screen.overlayAdded) {
            return;
        }
        screen.overlayAdded = true;

        // The static flags are checked in order: the first editing screen wins, then the echo
        // screen, and otherwise the free-hand cut bitmap is used.
        if (Airport_FirstEditing_Screen.isLaunchingScreen) {
            (Airport_EraseImg_Screen.sourceBitmap) = Airport_FirstEditing_Screen.sourceBitmap;
        } else if (Airport_EchoImg_Screen.awaitingEraseResult) {
            (Airport_EraseImg_Screen.sourceBitmap) = Airport_EchoImg_Screen.currentBitmap;
        } else {
            (Airport_EraseImg_Screen.sourceBitmap) = Airport_FreeHandCut_Screen.sourceBitmap;
        }

        Bitmap bitmap = Airport_EraseImg_Screen.sourceBitmap;
        int width = screen.binding.imageFrame.getWidth();
        int height = screen.binding.imageFrame.getHeight();
        float bitmapWidth = bitmap.getWidth();
        float frameWidth = width;
        float bitmapHeight = bitmap.getHeight();
        float frameHeight = height;
        // fit the bitmap inside the frame keeping its aspect ratio
        if (bitmapWidth / frameWidth >= bitmapHeight / frameHeight) {
            height = (int) (frameWidth / bitmap.getWidth() * bitmap.getHeight());
        } else {
            width = (int) (frameHeight / bitmap.getHeight() * bitmap.getWidth());
        }
        Bitmap scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        float scaledWidth = width;
        float scaleX = scaledWidth / bitmap.getWidth();
        float scaledHeight = height;
        float scaleY = scaledHeight / bitmap.getHeight();
        float centerX = scaledWidth / 2.0F;
        float centerY = scaledHeight / 2.0F;
        Matrix matrix = new Matrix();
        // Scaling is about the centre, and the source is drawn centred on that point, so after
        // scaling its edges land exactly on the new bitmap's edges.
        matrix.setScale(scaleX, scaleY, centerX, centerY);
        Canvas canvas = new Canvas(scaled);
        canvas.setMatrix(matrix);
        canvas.drawBitmap(bitmap, centerX - bitmap.getWidth() / 2, centerY - bitmap.getHeight() / 2, new Paint(2));
        // From here the static field holds the frame-sized copy, and the EraseView is built on it.
        Airport_EraseImg_Screen.sourceBitmap = scaled;

        EraseView eraseView = screen.eraseView = new EraseView(screen, screen, screen, Airport_EraseImg_Screen.sourceBitmap);
        screen.binding.imageFrame.addView(eraseView);
        // These use the same mappings as SliderChangeListener: offsets are twice the progress and
        // the radius is progress plus 5, so progress 20 gives radius 25.
        screen.eraseView.handOffset = (screen.binding.handOffsetSeekBar.getProgress() * 2);
        screen.eraseView.radius = (screen.binding.radiusSeekBar.getProgress() + 5);
        screen.eraseView.handLeftOffset = (screen.binding.handLeftSeekBar.getProgress() * 2);
        screen.binding.eraseButton.callOnClick();
    }
}
