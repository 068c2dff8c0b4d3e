/*
 * Draws an int colour array as equal-width vertical swatches across the view and turns touches
 * into a selection. setColors and setSelection only store state and ask for a redraw, and onDraw
 * reads both fields each time, so the two setters may be called in either order. A touch does more
 * than setSelection: it marks the swatch and also calls the listener.
 */
package com.garnerex.airportphotobackgroundedt.Library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import palette.ColorListener;

/**
 * A row of colour swatches. The selected swatch is marked with a frame; touching swatch i selects
 * it and tells the listener (i, colors[i]).
 */
public class ColorSlider extends View {
    /**
     * Starts as an empty array so that onDraw and onTouchEvent can test its length instead of
     * testing for null. setColors keeps the array reference it is given.
     */
    private int[] colors = new int[0];
    private ColorListener listener;
    /**
     * -1 means no swatch is framed. onDraw also skips the frame for any value outside
     * 0..colors.length-1.
     */
    private int selection = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorSlider(Context context) {
        super(context);
    }

    public ColorSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setListener(ColorListener listener) {
        this.listener = listener;
    }

    /** Marks swatch i without telling the listener. */
    public void setSelection(int selection) {
        this.selection = selection;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (colors.length == 0) {
            return;
        }
        // A float width lets the swatches tile the whole width: 300 px shared by 4 colours gives
        // 75 px each, and the last swatch ends exactly at 300.
        float swatchWidth = (float) getWidth() / colors.length;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(i * swatchWidth, 0, (i + 1) * swatchWidth, getHeight(), paint);
        }
        if (selection >= 0 && selection < colors.length) {
            // The stroke is 2 dp converted to pixels. Insetting by half a stroke keeps the white
            // frame inside the swatch, and the black frame sits one further stroke inside the
            // white one.
            float stroke = 2 * getResources().getDisplayMetrics().density;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(Color.WHITE);
            canvas.drawRect(selection * swatchWidth + stroke / 2, stroke / 2, (selection + 1) * swatchWidth - stroke / 2, getHeight() - stroke / 2, paint);
            paint.setColor(Color.BLACK);
            canvas.drawRect(selection * swatchWidth + stroke * 1.5f, stroke * 1.5f, (selection + 1) * swatchWidth - stroke * 1.5f, getHeight() - stroke * 1.5f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Up and cancel events still return true, so the view keeps receiving the rest of the
        // gesture.
        if (colors.length == 0 || (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE)) {
            return true;
        }
        // Maps x to a swatch index: x=150 on a 300 px view with 4 colours gives 150*4/300 = 2. The
        // clamp on the next line holds drags past either edge on the first or last swatch.
        int i = (int) (event.getX() * colors.length / getWidth());
        i = Math.max(0, Math.min(colors.length - 1, i));
        setSelection(i);
        if (listener != null) {
            listener.onColorSelected(i, colors[i]);
        }
        return true;
    }
}
