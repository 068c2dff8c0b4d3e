/*
 * Holds the colour-splash screen's views in final fields that the constructor fills once. Its
 * parameter list has seven ImageViews, three MyPopins_RegularTextViews and two SeekBars, so
 * arguments of the same type are told apart only by position. Swapping sizeBar and intensityBar,
 * for example, would compile but cross the two controls. Callers get the splash canvas and the
 * brush preview as their own view types, with no cast needed.
 */
package bindings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garnerex.airportphotobackgroundedt.Airport_CustomClrSplashView;
import com.garnerex.airportphotobackgroundedt.Airport_PaintBrushView;
import com.garnerex.airportphotobackgroundedt.Library.MyPopins_RegularTextView;

/** View holder for the colour-splash screen (activity_clr_splash). */
public final class ClrSplashBinding {
    /**
     * Stored as the second argument. Both labels and titleText share this type, so their order in
     * the constructor call matters.
     */
    public final MyPopins_RegularTextView sizeLabel;
    public final ImageView colorButton;
    public final ImageView eraseButton;
    public final ImageView brushButton;
    public final ImageView backButton;
    public final ImageView doneButton;
    public final ImageView resetButton;
    public final ImageView closeButton;
    public final RelativeLayout panel;
    public final MyPopins_RegularTextView intensityLabel;
    public final LinearLayout intensityRow;
    public final Airport_CustomClrSplashView splashView;
    public final Airport_PaintBrushView brushPreview;
    /**
     * sizeBar comes before intensityBar in the parameter list; both are SeekBars.
     */
    public final SeekBar sizeBar;
    public final SeekBar intensityBar;
    public final MyPopins_RegularTextView titleText;

    /**
     * The root argument is accepted but not stored, so no field gives access to it.
     */
    public ClrSplashBinding(ConstraintLayout root, MyPopins_RegularTextView sizeLabel, ImageView colorButton, ImageView eraseButton, ImageView brushButton, ImageView backButton, ImageView doneButton, ImageView resetButton, ImageView closeButton, RelativeLayout panel, MyPopins_RegularTextView intensityLabel, LinearLayout intensityRow, Airport_CustomClrSplashView splashView, Airport_PaintBrushView brushPreview, SeekBar sizeBar, SeekBar intensityBar, MyPopins_RegularTextView titleText) {
        this.sizeLabel = sizeLabel;
        this.colorButton = colorButton;
        this.eraseButton = eraseButton;
        this.brushButton = brushButton;
        this.backButton = backButton;
        this.doneButton = doneButton;
        this.resetButton = resetButton;
        this.closeButton = closeButton;
        this.panel = panel;
        this.intensityLabel = intensityLabel;
        this.intensityRow = intensityRow;
        this.splashView = splashView;
        this.brushPreview = brushPreview;
        this.sizeBar = sizeBar;
        this.intensityBar = intensityBar;
        this.titleText = titleText;
    }
}
