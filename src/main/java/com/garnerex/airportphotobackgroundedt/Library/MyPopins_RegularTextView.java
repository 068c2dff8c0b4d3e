/*
 * A text view that sets its typeface from a font file in the app's assets each time it is
 * constructed.
 */
package com.garnerex.airportphotobackgroundedt.Library;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView in the Poppins-Regular asset font. */
public class MyPopins_RegularTextView extends AppCompatTextView {
    /**
     * Only the two-argument constructor exists, so this view can be inflated from layout XML but
     * not built from a Context alone.
     */
    public MyPopins_RegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "Poppins-Regular.ttf"));
    }
}
