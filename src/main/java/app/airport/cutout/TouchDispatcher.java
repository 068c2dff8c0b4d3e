/*
 * Handles touches in two modes fixed by the constructor. Mode 0 drives Airport_CustomClrSplashView
 * while the static panelOpen flag is set. A press starts a stroke traced in two coordinate spaces:
 * the view-space preview circle and eraseStrokePath, and the bitmap-space pendingPath, which is
 * painted into maskCanvas when the finger lifts. Moves while no stroke is active pan imageMatrix
 * instead, and with the panel closed a single toast shows until a touch arrives with the panel
 * open again. Mode 1 drags a TextStickerView's container by rewriting its layout margins and
 * passes each event to a GestureDetector wired to GestureForwarder.
 */
package app.airport.cutout;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garnerex.airportphotobackgroundedt.Airport_ClrSplash_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_CustomClrSplashView;
import com.garnerex.airportphotobackgroundedt.Airport_FirstEditing_Screen;

/**
 * OnTouchListener with two behaviours:
 *
 *   mode 0 - painting and panning on the colour splash view
 *   mode 1 - dragging a text sticker around its parent layout
 *
 * Mode 0 keeps the context for the toast, mode 1 keeps a GestureDetector.
 */
public final class TouchDispatcher implements View.OnTouchListener {
    /**
     * helper holds the Context in mode 0 and the GestureDetector in mode 1, and onTouch casts it
     * according to the mode.
     */
    public final int mode;
    public final View view;
    public final Object helper;

    public TouchDispatcher(Airport_CustomClrSplashView view, Context context) {
        this.mode = 0;
        this.view = view;
        this.helper = context;
    }

    public TouchDispatcher(TextStickerView view) {
        this.mode = 1;
        this.view = view;
        this.helper = new GestureDetector(view.context, new GestureForwarder(this));
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
        case 0: {
            final Airport_CustomClrSplashView splashView = (Airport_CustomClrSplashView) this.view;
            boolean handled = false;
            if ((Airport_ClrSplash_Screen.panelOpen)) {
                splashView.toastShown = (false);
                splashView.pointerCount = (event.getPointerCount());
                PointF touchPoint = new PointF(event.getX(), event.getY() - (0 * 3.0f));
                splashView.currentPoint = (touchPoint);
                // touch point mapped into bitmap coordinates
                splashView.bitmapX = ((splashView.currentPoint.x - splashView.matrixValues[2]) / splashView.matrixValues[0]);
                splashView.bitmapY = ((splashView.currentPoint.y - splashView.matrixValues[5]) / splashView.matrixValues[4]);
                int action = event.getAction();
                // The cases are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_MOVE. Cancel events
                // and events for extra fingers match none of them, but they still update
                // lastPointerCount, reapply the matrix and redraw.
                switch (action) {
                case 0:
                    // While drawing, the on-screen stroke is scaled by strokeScale and the shader
                    // follows the view matrix.
                    splashView.erasePaint.setStrokeWidth(splashView.brushSize * Airport_CustomClrSplashView.strokeScale);
                    splashView.erasePaint.setMaskFilter(null);
                    splashView.erasePaint.getShader().setLocalMatrix(splashView.imageMatrix);
                    // startPoint keeps the press position for the click test on release, and
                    // lastTouchPoint is the base for pan deltas.
                    splashView.lastTouchPoint.set(splashView.currentPoint);
                    splashView.startPoint.set(splashView.lastTouchPoint);
                    splashView.drawing = true;
                    // previewPath holds only a circle of the scaled brush diameter at the finger;
                    // pendingPath starts in bitmap coordinates and eraseStrokePath in view
                    // coordinates.
                    splashView.previewPath.reset();
                    splashView.previewPath.moveTo(splashView.currentPoint.x, splashView.currentPoint.y);
                    splashView.previewPath.addCircle(splashView.currentPoint.x, splashView.currentPoint.y, splashView.brushSize * Airport_CustomClrSplashView.strokeScale / 2.0f, Path.Direction.CW);
                    splashView.pendingPath.moveTo(splashView.bitmapX, splashView.bitmapY);
                    splashView.eraseStrokePath.moveTo(splashView.currentPoint.x, splashView.currentPoint.y);
                    break;
                case 1:
                    // distanceY holds the vertical distance and distanceX the horizontal one. Moving less
                    // than 3 px on both axes counts as a click.
                    final int distanceY = (int) Math.abs((splashView.currentPoint.y - splashView.startPoint.y));
                    final int distanceX = (int) Math.abs((splashView.currentPoint.x - splashView.startPoint.x));
                    // Example: a press at (100,100) and a release at (102,101) give distances 2
                    // and 1, which counts as a click; a stroke is still committed below, since the
                    // two checks are independent.
                    if (distanceX < 3 && distanceY < 3) {
                        splashView.performClick();
                    }
                    if (splashView.drawing) {
                        // pendingPath is already in bitmap coordinates, so the commit uses the
                        // unscaled brush size and an identity shader matrix instead of the view's
                        // matrix.
                        splashView.erasePaint.setStrokeWidth(splashView.brushSize);
                        splashView.erasePaint.setMaskFilter(null);
                        splashView.erasePaint.getShader().setLocalMatrix(new Matrix());
                        splashView.maskCanvas.drawPath(splashView.pendingPath, splashView.erasePaint);
                    }
                    // All three paths are cleared after release so the next stroke starts empty.
                    splashView.previewPath.reset();
                    splashView.pendingPath.reset();
                    splashView.eraseStrokePath.reset();
                    splashView.drawing = false;
                    break;
                case 2:
                    if (splashView.drawing) {
                        splashView.previewPath.reset();
                        splashView.previewPath.moveTo(splashView.currentPoint.x, splashView.currentPoint.y);
                        splashView.previewPath.addCircle(splashView.currentPoint.x, splashView.currentPoint.y, splashView.brushSize * Airport_CustomClrSplashView.strokeScale / 2.0f, Path.Direction.CW);
                        splashView.pendingPath.lineTo(splashView.bitmapX, splashView.bitmapY);
                        splashView.eraseStrokePath.lineTo(splashView.currentPoint.x, splashView.currentPoint.y);
                    } else {
                        // Panning needs one finger in both this event and the previous one; a move
                        // just after the finger count changes only moves the base point.
                        if (splashView.lastPointerCount == 1 && splashView.pointerCount == 1) {
                            splashView.imageMatrix.postTranslate(splashView.currentPoint.x - splashView.lastTouchPoint.x, splashView.currentPoint.y - splashView.lastTouchPoint.y);
                        }
                        splashView.lastTouchPoint.set(splashView.currentPoint);
                    }
                    break;
                }
                // Saved after the switch so the next event compares against this one.
                splashView.lastPointerCount = splashView.pointerCount;
                splashView.setImageMatrix(splashView.imageMatrix);
                splashView.invalidate();
                handled = true;
            } else {
                // toastShown is cleared on every touch while the panel is open, so the toast shows
                // once per stretch with the panel closed; returning false leaves the event
                // unconsumed.
                if (!splashView.toastShown) {
                    splashView.toastShown = true;
                    Toast.makeText((Context) this.helper, "Select Tools from bottom", Toast.LENGTH_SHORT).show();
                }
            }
            return handled;
        }
        default: {
            (Airport_FirstEditing_Screen.binding.stickerView).showBorder = false;
            (Airport_FirstEditing_Screen.binding.stickerView).showIcons = false;
            (Airport_FirstEditing_Screen.binding.stickerView).invalidate();
            // Every touch in this mode first hides the border and icons of the shared sticker
            // view.
            final TextStickerView sticker = (TextStickerView) this.view;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sticker.containerView.getLayoutParams();
            // While the text field has focus the sticker isn't moved and false is returned, so the
            // touch goes to the view's own handling.
            if (!sticker.editText.isFocused()) {
                switch (event.getAction()) {
                case 0:
                    (sticker.containerView).performClick();
                    // modeButton shows only when the edit text's tag is the Integer 2; the four
                    // corner buttons always show on a press.
                    if (((Integer) sticker.editText.getTag()) == 2) {
                        (sticker.modeButton).setVisibility(View.VISIBLE);
                    } else {
                        (sticker.modeButton).setVisibility(View.GONE);
                    }
                    (sticker.topLeftButton).setVisibility(View.VISIBLE);
                    (sticker.topRightButton).setVisibility(View.VISIBLE);
                    (sticker.bottomLeftButton).setVisibility(View.VISIBLE);
                    (sticker.bottomRightButton).setVisibility(View.VISIBLE);
                    // The offsets are the finger's raw screen position minus the current margins,
                    // so the grab point stays under the finger: margin 50 and raw x 120 give
                    // offset 70, and a later raw x of 200 sets the margin to 130.
                    sticker.offsetX = (int) (event.getRawX() - layoutParams.leftMargin);
                    sticker.offsetY = (int) (event.getRawY() - layoutParams.topMargin);
                    break;
                case 2:
                    final int rawX = (int) event.getRawX();
                    final int rawY = (int) event.getRawY();
                    sticker.parentLayout = (RelativeLayout) sticker.getParent();
                    // keep at least a third of the view inside the parent
                    if ((rawX - sticker.offsetX) > -((sticker.containerView.getWidth() * 2) / 3) &&
                        (rawX - sticker.offsetX) < (sticker.parentLayout.getWidth() - sticker.containerView.getWidth() / 3)) {
                        // Example: a container 300 wide in a parent 1000 wide accepts left margins
                        // strictly between -200 and 900; outside that range only this axis stays
                        // put.
                        layoutParams.leftMargin = rawX - sticker.offsetX;
                    }
                    if ((rawY - sticker.offsetY) > -((sticker.containerView.getHeight() * 2) / 3) &&
                        (rawY - sticker.offsetY) < (sticker.parentLayout.getHeight() - sticker.containerView.getHeight() / 3)) {
                        layoutParams.topMargin = rawY - sticker.offsetY;
                    }
                    layoutParams.rightMargin = -1000;
                    layoutParams.bottomMargin = -1000;
                    sticker.containerView.setLayoutParams(layoutParams);
                    break;
                }
                sticker.containerView.invalidate();
                // The GestureDetector's result becomes this listener's return value, so whether
                // the event counts as consumed depends on what GestureForwarder reports.
                return ((GestureDetector) this.helper).onTouchEvent(event);
            }
            return false;
        }
        }
    }
}
