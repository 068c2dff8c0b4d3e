/*
 * A RelativeLayout subclass that only passes both standard constructors through, so it can be
 * created in code or inflated from XML.
 */
package com.garnerex.airportphotobackgroundedt.Library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Holder of the echo screen's canvas layout. */
public class EchoView extends RelativeLayout {

    public EchoView(Context context) {
        super(context);
    }

    public EchoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
