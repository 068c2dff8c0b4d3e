/*
 * Shows the erase screen's resultBitmap under a pannable, pinch-zoomable matrix and edits it by
 * touch. onSizeChanged calls setSourceBitmap, which creates resultBitmap at the image frame's
 * size, draws the source centered into it through maskCanvas and empties both history stacks.
 * onTouchEvent then acts on whichever tool button is activated: move changes imageMatrix, erase
 * and restore build a smoothed path drawn with a CLEAR paint, adjust starts SoftFillTask runs, and
 * offset starts a FloodFillTask on release. Each finished erase, restore or adjust gesture pushes
 * a HistoryEntry and starts a PostedActionRunnable thread.
 */
package app.airport.cutout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garnerex.airportphotobackgroundedt.Airport_EraseImg_Screen;
import com.garnerex.airportphotobackgroundedt.R;

import java.io.File;
import java.util.Iterator;

import actions.PostedActionRunnable;
import common.SnapshotLoadCallback;
import loader.ImageLoadTask;
import history.HistoryEntry;

public final class EraseView extends View {
    public static final int DEFAULT_MODE = 0;
    /**
     * On release in offset mode a FloodFillTask is started only while this is false.
     */
    public boolean flood_fill_start = false;
    public boolean soft_fill_start = false;
    public boolean softFilling;

    public final Airport_EraseImg_Screen editorScreen;
    public final Paint erasePaint;
    public final Paint fillPaint;
    public final PointF midPoint;
    public final Bitmap sourceBitmap;
    public final Matrix imageMatrix;
    public final Matrix savedMatrix;
    public final PointF startPoint;
    public final Airport_EraseImg_Screen screen;
    public boolean pixelsReady;
    public Bitmap photo;
    /**
     * Row-major ARGB snapshot of resultBitmap with viewWidth*viewHeight entries, taken on
     * ACTION_DOWN in adjust mode.
     */
    public int[] pixels;

    public File photoFile;

    public BitmapShader shader;

    public int viewHeight;
    public int viewWidth;
    /**
     * Canvas over resultBitmap, so anything drawn through it edits the displayed bitmap directly.
     */
    public Canvas maskCanvas;
    /**
     * Inverse of imageMatrix, computed only in setSourceBitmap; strokes are drawn through it so
     * view points land in bitmap coordinates.
     */
    public Matrix maskMatrix;
    public final Path strokePath;

    public float centerX;
    public float centerY;
    /**
     * Finger spacing when the second finger went down; the pinch ratio is the current spacing
     * divided by this, so 300 over 150 scales by 2.
     */
    public float startDistance;
    /**
     * Pointer coordinates at the last two-finger down, stored as x0, x1, y0, y1.
     */
    public float[] touchCoords = null;

    /**
     * Latest raw touch position, starting at (60, 150) before any touch; onDraw uses it for the
     * finger marker and as the cursor x.
     */
    public float touchX;
    public float touchY;


    /**
     * Brush radius in pixels: erasePaint's stroke is twice this, so the default 25 erases a
     * 50-pixel-wide line, and the erase cursor is drawn with this radius.
     */
    public float strokeWidth;
    public float lastX;
    public float lastY;
    public int touchMode;
    /**
     * Last distance measured successfully, returned again when the second pointer cannot be read.
     */
    public float lastDistance;


    /**
     * Ring radius of the adjust-mode cursor; defaults to 0.
     */
    public int radius;
    /**
     * Vertical gap between the finger and the point edited in erase and restore mode, so a touch
     * at y 500 edits y 360.
     */
    public int brushOffset = 140;
    /**
     * Finger-to-target gap used in offset mode; handLeftOffset is the gap for adjust mode. Both
     * default to 0.
     */
    public int handOffset;
    public int handLeftOffset;

    public EraseView(Airport_EraseImg_Screen screen,
                     Airport_EraseImg_Screen editorScreen,
                     Context context,
                     Bitmap  bitmap) {
        super(context);
        this.screen = screen;
        this.editorScreen = editorScreen;

        this.imageMatrix = new Matrix();
        this.savedMatrix       = new Matrix();

        // Touch mode 0 is idle, 1 is one-finger pan and 2 is pinch zoom.
        this.touchMode         = DEFAULT_MODE;
        this.startPoint        = new PointF();
        this.midPoint          = new PointF();
        this.startDistance     = 1f;
        this.touchCoords   = null;

        this.sourceBitmap = bitmap;
        this.touchX = 60.0F;
        this.touchY = 150.0F;


        this.strokeWidth = 25.0F;

        // Setup eraser brush
        this.erasePaint = new Paint(1);
        // Flag 1 is anti-aliasing. With the CLEAR transfer mode every pixel under the stroke
        // becomes fully transparent, so the white color does not reach the bitmap.
        this.erasePaint.setStyle(Paint.Style.STROKE);
        this.erasePaint.setColor(context.getResources().getColor(R.color.white));
        this.erasePaint.setDither(true);
        this.erasePaint.setStrokeJoin(Paint.Join.ROUND);
        this.erasePaint.setStrokeWidth(this.strokeWidth * 2.0F);
        this.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));


        // Setup fill brush
        this.fillPaint = new Paint(1);
        // Solid white disc drawn at the raw finger position in onDraw.
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setStrokeWidth(5.0F);
        this.fillPaint.setColor(context.getResources().getColor(R.color.white));
        this.strokePath = new Path();
    }

    /**
     * Returns the Euclidean distance between the first two pointers and caches it, so (0,0) and
     * (30,40) give 50. With a single pointer, reading pointer 1 throws and the cached distance is
     * returned instead.
     */
    public final float pointerDistance(MotionEvent ev) {
        try {
            float dx = ev.getX(0) - ev.getX(1);
            float dy = ev.getY(0) - ev.getY(1);
            double squared = dy * dy + dx * dx;
            this.lastDistance = (float) Math.sqrt(squared);
            return (float) Math.sqrt(squared);
        } catch (Exception e) {
            return this.lastDistance;
        }
    }


    /**
     * When history exists, loads the snapshot stored under the newest entry's key on a new thread,
     * with a type-14 SnapshotLoadCallback back to this view. With no history, it clears
     * resultBitmap and redraws photo at the origin.
     */
    public final void redrawMask() {
        Airport_EraseImg_Screen eraseImgScreen = this.screen;
        if (eraseImgScreen.undoStack.size() > 0) {
            String key = ((HistoryEntry) eraseImgScreen.
                    undoStack.
                    get(eraseImgScreen.
                            undoStack.
                            size() - 1)).key;

            SnapshotLoadCallback callback = new SnapshotLoadCallback(
                    14,
                    this
            );

            new Thread(new ImageLoadTask(this, key, callback)).start();
            return;
        }
        // The identity matrix comes first so the clear and the redraw cover the whole bitmap in
        // its own coordinates rather than through maskMatrix.
        maskCanvas.setMatrix(new Matrix());
        maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        maskCanvas.drawBitmap(this.photo, 0, 0, null);
        Iterator<HistoryEntry> it = this.editorScreen.undoStack.iterator();
        while (it.hasNext()) {
            HistoryEntry step = it.next();
            this.maskCanvas.setMatrix(null);
            this.maskCanvas.drawPath(null, null);
        }
    }

    /**
     * Rebuilds resultBitmap at the image frame's current size, so the frame must already be laid
     * out; a width or height of 0 makes createBitmap throw.
     */
    public final void setSourceBitmap(Bitmap bitmap) {
        this.photo = bitmap;

        Airport_EraseImg_Screen eraseImgScreen = this.screen;
        eraseImgScreen.resultBitmap = Bitmap.
                createBitmap(
                        eraseImgScreen.binding.imageFrame.getWidth(),
                        eraseImgScreen.binding.imageFrame.getHeight(),
                        Bitmap.Config.ARGB_8888
                );
        this.maskCanvas = new Canvas(eraseImgScreen.resultBitmap);

        // Integer-halved centering offsets: a 1080-wide frame and an 800-wide bitmap give
        // translationX 140, and a bitmap wider than the frame gets a negative offset and is
        // cropped on both sides.
        int translationX = (this.maskCanvas.getWidth() - bitmap.getWidth()) / 2;
        int translationY = (this.maskCanvas.getHeight() - bitmap.getHeight()) / 2;

        this.maskMatrix = new Matrix();
        // While imageMatrix is still the identity, its inverse is the identity too, so touches map
        // straight to bitmap pixels.
        this.imageMatrix.invert(this.maskMatrix);
        this.maskCanvas.drawBitmap(bitmap, translationX, translationY, null);

        this.shader = new BitmapShader(bitmap,Shader.TileMode.CLAMP ,Shader.TileMode.CLAMP );
        this.shader.setLocalMatrix(new Matrix(this.imageMatrix));
        Airport_EraseImg_Screen editor=this.editorScreen;
        // A new base bitmap starts with empty undo and redo stacks.
        editor.undoStack.clear();
        editor.redoStack.clear();
        // photo becomes an immutable copy of the centered result, which redrawMask uses as its
        // base when history is empty.
        this.photo = eraseImgScreen.resultBitmap.copy(Bitmap.Config.ARGB_8888, false);
        invalidate();
    }

    /**
     * Draws resultBitmap through imageMatrix, then a cursor for the active tool. Adjust draws a
     * ring of radius with a centre dot, offset a fixed 80-pixel ring, and erase or restore a
     * filled disc of strokeWidth. Each of these also draws the white finger marker, and any other
     * tool draws only the bitmap.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Airport_EraseImg_Screen eraseImgScreen = this.screen;
        Bitmap bitmap = eraseImgScreen.resultBitmap;

        if (bitmap != null) {
            canvas.drawBitmap(bitmap, this.imageMatrix, null);
            // The cursor x always follows the finger; only y is shifted by the tool's offset.
            centerX = touchX;



            if (!eraseImgScreen.binding.restoreButton.isActivated()
                    && !eraseImgScreen.binding.eraseButton.isActivated()) {
                if (eraseImgScreen.binding.adjustButton.isActivated()) {
                    centerY = ((touchY) - handLeftOffset);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setStrokeWidth(4.0F);
                    paint.setColor(
                            eraseImgScreen.getResources().getColor(
                                    R.color.button_hover
                            )
                    );
                    paint.setStyle(Paint.Style.STROKE);

                    float cx = centerX;
                    float cy = centerY;
                    canvas.drawCircle(cx, cy, radius, paint);

                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(cx, cy, 5.0F, paint);

                    canvas.drawCircle(touchX, touchY, 25.0F, this.fillPaint);


                }

                else if (eraseImgScreen.binding.offsetButton.isActivated()) {
                    centerY = ((touchY) - handOffset);
                    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    paint.setStrokeWidth(4.0F);
                    paint.setColor(
                            eraseImgScreen.getResources().getColor(
                                    R.color.button_hover
                            )
                    );
                    paint.setStyle(Paint.Style.STROKE);


                    float cx = centerX;
                    float cy = centerY;
                    canvas.drawCircle(cx, cy, 80.0F, paint);

                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(cx, cy, 5.0F, paint);

                    canvas.drawCircle(touchX, touchY, 25.0F, this.fillPaint);


                }

                return;
            }

            // The erase cursor sits brushOffset above the finger, at the same point onTouchEvent
            // feeds into strokePath.
            centerY = ((touchY) - brushOffset);


            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(5.0F);
            paint.setColor(
                    eraseImgScreen.getResources().getColor(
                            R.color.button_hover
                    )
            );


            float cx = centerX;
            float cy = centerY;

            canvas.drawCircle(cx, cy, this.strokeWidth, paint);
            // The marker radius comes from integer division of the view width, so a 1080-wide view
            // gives 27.
            canvas.drawCircle(touchX, touchY, viewWidth/40, this.fillPaint);



            // The path in progress is drawn into resultBitmap on every frame, so erasing shows
            // while the finger moves; clearing pixels that are already clear leaves them
            // unchanged.
            this.maskCanvas.setMatrix(this.maskMatrix);
            this.maskCanvas.drawPath(this.strokePath, this.erasePaint);

        } else {
            // Shown until onSizeChanged has created resultBitmap, in a plain black paint.
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTextSize(50.0F);
            // Integer division places the text at a quarter of the width and half the height.
            canvas.drawText("No photo", viewWidth / 4, viewHeight / 2, textPaint);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.viewWidth  = w;
        this.viewHeight = h;

        setSourceBitmap(this.sourceBitmap);

    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // The raw position is stored before any tool check, so the finger marker moves even on
        // events that no tool handles.
        this.touchX = ev.getX();
        this.touchY = ev.getY();

        // drawX/drawY is the edit point: the finger shifted up by brushOffset, or by
        // handLeftOffset in adjust mode and handOffset in offset mode.
        float drawX = this.touchX;
        float drawY = this.touchY - brushOffset;

        Airport_EraseImg_Screen eraseImgScreen = this.screen;
        if(eraseImgScreen.binding.adjustButton.isActivated()){
            drawX = this.touchX;
            drawY = this.touchY - handLeftOffset;
        } else if (eraseImgScreen.binding.offsetButton.isActivated()) {
            drawX = this.touchX;
            drawY = this.touchY - handOffset;
        }

        // ACTION_MASK strips the pointer index, so a second finger arrives as ACTION_POINTER_DOWN.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                if (eraseImgScreen.binding.moveButton.isActivated()) {
                    // Move / pan mode
                    savedMatrix.set(imageMatrix);
                    // The matrix and finger position at touch-down are the reference that later
                    // moves translate from.
                    startPoint.set(ev.getX(), ev.getY());
                    touchMode = 1;
                    break;
                }
                Airport_EraseImg_Screen editor = editorScreen;
                // A new edit begins, so any pending redo steps are dropped.
                if (!editor.redoStack.isEmpty()) {
                    editor.redoStack.clear();
                }
                if (!eraseImgScreen.binding.restoreButton.isActivated()
                        && !eraseImgScreen.binding.eraseButton.isActivated()) {
                    // Soft fill samples the current pixels
                    if (eraseImgScreen.binding.adjustButton.isActivated()) {
                        // Requires resultBitmap to be at least viewWidth by viewHeight, or
                        // getPixels throws.
                        int w = viewWidth, h = viewHeight;
                        pixels = new int[w * h];
                        eraseImgScreen.resultBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
                    }
                    break;
                }
                // In erase or restore mode a fresh path starts at the edit point.
                strokePath.reset();
                strokePath.moveTo(drawX, drawY);
                lastX = drawX;
                lastY = drawY;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (eraseImgScreen.binding.moveButton.isActivated()) {
                    // Pan and zoom
                    if (touchMode == 2 && ev.getPointerCount() == 1) {
                        savedMatrix.set(imageMatrix);
                        startPoint.set(ev.getX(), ev.getY());
                        touchMode = 1;
                    }
                    if (touchMode == 2) {
                        // Pinch zoom
                        float currentDist = pointerDistance(ev);
                        // A spacing of 10 pixels or less is ignored so the ratio cannot come from
                        // a near-zero distance.
                        if (currentDist > 10.0F) {
                            float ratio = currentDist / startDistance;
                            // Scale is applied to the matrix saved when the pinch began, not on
                            // top of earlier moves; ratio 2 doubles the image around the fingers'
                            // midpoint.
                            imageMatrix.set(savedMatrix);
                            imageMatrix.postScale(ratio, ratio, midPoint.x, midPoint.y);
                        }
                        if (touchCoords == null) {
                            imageMatrix.set(savedMatrix);
                            imageMatrix.postTranslate(
                                    ev.getX() - startPoint.x,
                                    ev.getY() - startPoint.y);
                        }
                        break;
                    }
                    // Pan applies the total finger travel since touch-down to the saved matrix, so
                    // moving from (100,100) to (160,130) shifts the image by (60,30).
                    imageMatrix.set(savedMatrix);
                    imageMatrix.postTranslate(
                            ev.getX() - startPoint.x,
                            ev.getY() - startPoint.y);
                    break;
                }
                if (eraseImgScreen.binding.restoreButton.isActivated()
                        || eraseImgScreen.binding.eraseButton.isActivated()) {
                    // Draw stroke into mask path
                    float dx = Math.abs(drawX - lastX);
                    float dy = Math.abs(drawY - lastY);
                    // Moves under 4 pixels on both axes are skipped, and lastX/lastY stay put, so
                    // small steps add up until one axis reaches 4.
                    if (dx >= 4.0F || dy >= 4.0F) {
                        float midX = (lastX + drawX) / 2.0F;
                        float midY = (lastY + drawY) / 2.0F;
                        // A quadratic segment uses the previous point as control and the midpoint
                        // as end, which rounds corners; ACTION_UP later extends the path to the
                        // last point.
                        strokePath.quadTo(lastX, lastY, midX, midY);
                        lastX = drawX;
                        lastY = drawY;
                    }
                    break;
                }
                if (eraseImgScreen.binding.adjustButton.isActivated()) {
                    // A task starts only while soft_fill_start is false.
                    if (!soft_fill_start) {
                        // Matrix values 2 and 5 are the x and y translation, and 0 and 4 the x and
                        // y scale.
                        float[] m = new float[9];
                        imageMatrix.getValues(m);
                        // The edit point is taken relative to the image origin, clamped to the
                        // scaled view size, then divided by scale: translation 100, scale 2 and
                        // drawX 300 give 200, then bitmap x 100.
                        int viewX = (int) Math.min(Math.max((int) (drawX - m[2]), 0),
                                viewWidth * m[0]);
                        int viewY = (int) Math.min(Math.max((int) (drawY - m[5]), 0),
                                viewHeight * m[4]);
                        SoftFillTask softTask = new SoftFillTask(this);
                        int bitmapX = (int) (viewX / m[0]);
                        int bitmapY = (int) (viewY / m[4]);
                        softTask.execute(new Integer[]{bitmapX, bitmapY});
                    }
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                if (eraseImgScreen.binding.moveButton.isActivated()) {
                    // The spacing at second-finger down becomes the pinch baseline; 10 pixels or
                    // less leaves the touch mode unchanged.
                    startDistance = pointerDistance(ev);
                    if (startDistance > 10.0F) {
                        savedMatrix.set(imageMatrix);
                        // The zoom is centered on the midpoint of the two fingers at this moment.
                        midPoint.set((ev.getX(0) + ev.getX(1)) / 2.0F,
                                (ev.getY(0) + ev.getY(1)) / 2.0F);
                        touchMode = 2;
                    }
                    touchCoords = new float[]{ev.getX(0), ev.getX(1), ev.getY(0), ev.getY(1)};
                    try {
                        double angle = Math.atan2(
                                ev.getY(0) - ev.getY(1),
                                ev.getX(0) - ev.getX(1));
                        angle = Math.toDegrees(angle);
                    } catch (Exception ignored) {
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (eraseImgScreen.binding.restoreButton.isActivated()
                        || eraseImgScreen.binding.eraseButton.isActivated()) {
                    // Extends the smoothed path to the last accepted point.
                    strokePath.lineTo(lastX, lastY);
                    // The final segment goes into the mask here, before the path is reset below.
                    this.maskCanvas.setMatrix(this.maskMatrix);
                    this.maskCanvas.drawPath(this.strokePath, this.erasePaint);
                    HistoryEntry entry = new HistoryEntry();
                    // The key is the stack size before the push, so entries are keyed 0, 1, 2 in
                    // order.
                    entry.key = "" + eraseImgScreen.undoStack.size();
                    eraseImgScreen.undoStack.add(entry);

                    // Starts a type-18 PostedActionRunnable for this key on its own thread, after
                    // the stroke is already in resultBitmap.
                    new Thread(
                            new PostedActionRunnable(
                                    this,
                                    entry.key,
                                    18,
                                    false
                            )
                    ).start();

                    // Each button is enabled and tinted text_primary when its stack has entries,
                    // and tinted black when it is empty.
                    eraseImgScreen.binding.undoButton.setEnabled(!eraseImgScreen.undoStack.isEmpty());
                    eraseImgScreen.binding.redoButton.setEnabled(!eraseImgScreen.redoStack.isEmpty());
                    eraseImgScreen.binding.undoButton.setColorFilter(
                            getResources().getColor(
                                    !eraseImgScreen.undoStack.isEmpty() ?
                                            R.color.text_primary :
                                            R.color.black
                            ),
                            PorterDuff.Mode.SRC_IN
                    );
                    eraseImgScreen.binding.redoButton.setColorFilter(
                            getResources().getColor(
                                    !eraseImgScreen.redoStack.isEmpty() ?
                                            R.color.text_primary :
                                            R.color.black
                            ),
                            PorterDuff.Mode.SRC_IN
                    );
                    // Resetting after the final draw stops onDraw from drawing this stroke again.
                    strokePath.reset();
                    break;
                }
                if (eraseImgScreen.binding.adjustButton.isActivated()) {
                    // Adjust mode records one history entry per gesture on release, the same way
                    // as a stroke.
                    HistoryEntry entry = new HistoryEntry();
                    entry.key = "" + eraseImgScreen.undoStack.size();
                    eraseImgScreen.undoStack.add(entry);
                    new Thread(new PostedActionRunnable(this, entry.key, 18, false)).start();
                    eraseImgScreen.binding.undoButton.setEnabled(!eraseImgScreen.undoStack.isEmpty());
                    eraseImgScreen.binding.redoButton.setEnabled(!eraseImgScreen.redoStack.isEmpty());
                    eraseImgScreen.binding.undoButton.setColorFilter(
                            getResources().getColor(
                                    !eraseImgScreen.undoStack.isEmpty() ?
                                            R.color.text_primary :
                                            R.color.black
                            ),
                            PorterDuff.Mode.SRC_IN
                    );

                    eraseImgScreen.binding.redoButton.setColorFilter(
                            getResources().getColor(
                                    !eraseImgScreen.redoStack.isEmpty() ?
                                            R.color.text_primary :
                                            R.color.black
                            ),
                            PorterDuff.Mode.SRC_IN
                    );
                    break;
                }
                // Offset mode fills from the release point, using the same view-to-bitmap mapping
                // as soft fill.
                if (eraseImgScreen.binding.offsetButton.isActivated()
                        && !flood_fill_start) {
                    float[] m = new float[9];
                    imageMatrix.getValues(m);
                    int viewX = (int) Math.min(Math.max((int) (drawX - m[2]), 0),
                            viewWidth * m[0]);
                    int viewY = (int) Math.min(Math.max((int) (drawY - m[5]), 0),
                            viewHeight * m[4]);
                    FloodFillTask floodTask = new FloodFillTask(this);
                    int bitmapX = (int) (viewX / m[0]);
                    int bitmapY = (int) (viewY / m[4]);
                    floodTask.execute(new Integer[]{bitmapX, bitmapY});
                }

                break;
            }
        }

        // Every event triggers a redraw and is consumed, so the view keeps receiving the rest of
        // the gesture.
        invalidate();
        return true;
    }
}
