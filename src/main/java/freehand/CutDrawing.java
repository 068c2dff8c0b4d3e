/*
 * Shows the bitmap centred and lets the user draw closed lasso outlines over it. Each touch
 * gesture builds a Path. On finger-up the path is closed and appended with the paint to
 * CutState.paths, and every touch point widens CutState's left/top/right/bottom box. onDraw
 * replays all stored outlines plus the one being drawn, so the view and the stored state stay in
 * step.
 */
package freehand;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

/** The cut view: shows the bitmap centred and records the lasso drawn over it into CutState. */
public class CutDrawing extends View {
    /**
     * This paint is static, so each new CutDrawing replaces it. onDraw draws every path with the
     * current paint, not the paint stored in that path's pair.
     */
    public static Paint strokePaint;
    public final Bitmap bitmap;
    public Path path;

    public CutDrawing(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(5.0f);
        strokePaint.setColor(Color.RED);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The offsets are integer-centred: a 400 px bitmap in a 1080 px view starts at x=340. The
        // paths use view coordinates, not bitmap coordinates.
        canvas.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) / 2, (getHeight() - bitmap.getHeight()) / 2, null);
        for (Pair pair : CutState.paths) {
            canvas.drawPath((Path) pair.first, strokePaint);
        }
        if (path != null) {
            canvas.drawPath(path, strokePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path = new Path();
                path.moveTo(x, y);
                // The first point of the first lasso seeds the bounds, so the min/max updates
                // below start from a real touch instead of stale values.
                if (CutState.paths.isEmpty()) {
                    CutState.left = x;
                    CutState.top = y;
                    CutState.right = x;
                    CutState.bottom = y;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                path.close();
                CutState.paths.add(new Pair(path, strokePaint));
                path = null;
                break;
            default:
                return true;
        }
        // This runs for down, move and up events, so the box covers every sampled point of every
        // lasso.
        CutState.left = Math.min(CutState.left, x);
        CutState.top = Math.min(CutState.top, y);
        CutState.right = Math.max(CutState.right, x);
        CutState.bottom = Math.max(CutState.bottom, y);
        invalidate();
        return true;
    }
}
