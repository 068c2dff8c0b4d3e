/*
 * Hides one overlay on the freehand cut screen when it is touched: mode 0 hides touchHint, and any
 * other mode hides helpLayout.
 */
package app.airport.cutout;

import android.view.MotionEvent;
import android.view.View;

import com.garnerex.airportphotobackgroundedt.Airport_FreeHandCut_Screen;

public final class HideOnTouchListener implements View.OnTouchListener {
    public final int mode;
    public final Airport_FreeHandCut_Screen screen;

    public HideOnTouchListener(Airport_FreeHandCut_Screen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0: {
                screen.binding.touchHint.setVisibility(View.GONE);
                // Returning false leaves the touch unconsumed, so the view still receives and
                // handles it after the hint disappears.
                return false;
            }
            default: {
                screen.binding.helpLayout.setVisibility(View.GONE);
                return false;
            }
        }
    }
}
