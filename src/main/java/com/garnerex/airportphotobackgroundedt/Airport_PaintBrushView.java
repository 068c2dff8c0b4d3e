/*
 * Draws a circular brush preview centered in the view: a black outline and, while filled is true,
 * a gray fill. The radius comes from radiusRatio and Airport_CustomClrSplashView.strokeScale. The
 * constructor builds both paints and the path into a ShapeState. setShapeRadiusRatio stores the
 * ratio, and onDraw rebuilds the circle on every pass, enlarging the view when the circle gets
 * big.
 */
package com.garnerex.airportphotobackgroundedt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import shapes.ShapeState;

public class Airport_PaintBrushView extends View {

    public final ShapeState shapeState;
    public boolean filled = true;
    public float radiusRatio;

    public Airport_PaintBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);

        shapeState =  new ShapeState(10, false);

        Paint strokePaint = new Paint();
        shapeState.strokePaint = strokePaint;
        new Shader();
        strokePaint.setColor(Color.BLACK);
        // An 8 px stroke straddles the circle's edge, so it reaches 4 px outside the radius.
        strokePaint.setStrokeWidth(8);
        strokePaint.setStyle(Paint.Style.STROKE);


        Paint fillPaint = new Paint();
        shapeState.fillPaint = fillPaint;
        fillPaint.setColor(Color.GRAY);
        fillPaint.setStrokeWidth(8);
        fillPaint.setStyle(Paint.Style.FILL);


        shapeState.path = new Path();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // Before the first layout the size is zero and there is no center to draw around.
        if (width == 0 || height == 0) {
            return;
        }

        float cx = width / 2.0F;
        float cy = height / 2.0F;

        float radius = 0;
        if (width > height) {
            radius = radiusRatio * Airport_CustomClrSplashView.strokeScale / 2;
        } else {
            radius = radiusRatio * Airport_CustomClrSplashView.strokeScale / 2;
        }

        // The cast truncates radius before doubling. With radiusRatio 0.5 and strokeScale 400,
        // radius is 100 and diameter 200, so the view becomes 240 x 240 with 20 px around the
        // circle. A radius of 75.6 gives 75 * 2 = 150, which does not pass the check.
        int diameter = (int) radius * 2;

        if(diameter > 150)
        {
            // The cast requires a RelativeLayout parent. setLayoutParams requests a new layout,
            // after which onDraw runs again at the new size.
            RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) getLayoutParams();
            layoutparams.height = (int) (2.0F * radius) + 40;
            layoutparams.width = (int) (2.0F * radius) + 40;

            layoutparams.alignWithParent = true;

            setLayoutParams(layoutparams);
        }

        ShapeState state = shapeState;
        Path.Direction direction = Path.Direction.CCW;


        Path path = (Path) state.path;
        // The path object is reused across draws, so it is reset before the new circle is added.
        path.reset();
        path.addCircle(cx, cy, radius, direction);


        // The outline is drawn first. When the fill follows on the same path, it covers the
        // stroke's inner half, leaving only its outer 4 px visible.
        canvas.drawPath((Path) state.path, (Paint) state.strokePaint);

        // The fill is drawn over the stroke while filled is set.
        if(filled) {
            canvas.drawPath((Path) state.path, (Paint) state.fillPaint);
        }

    }

    public void setShapeOpacity(float alpha) {

    }

    /**
     * The new ratio appears only at the next onDraw, since nothing here calls invalidate.
     */
    public void setShapeRadiusRatio(float ratio) {
       radiusRatio = ratio;
    }
}
