/*
 * Holds the blur screen's views in final fields that the constructor fills once and nothing
 * changes afterwards. The constructor takes the views in a fixed order. Since seven arguments are
 * ImageViews, swapping two of them would still compile but wire the wrong button. Unlike
 * ClrSplashBinding and CreateBinding, it keeps the root view as a field.
 */
package bindings;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garnerex.airportphotobackgroundedt.Library.DrawingView;

/** Views of the activity_blur layout, looked up by Airport_Blur_Screen. */
public final class BlurBinding {
    public final ConstraintLayout root;
    public final ImageView backButton;
    public final ImageView doneButton;
    public final ImageView blurButton;
    public final ImageView redoButton;
    public final ImageView resetButton;
    public final ImageView undoButton;
    public final ImageView eraseButton;
    public final DrawingView drawingView;
    public final RelativeLayout overlayPanel;
    public final SeekBar sizeBar;

    /**
     * Each argument is stored in the field of the same name; none is checked for null.
     */
    public BlurBinding(ConstraintLayout root, ImageView backButton, ImageView doneButton, ImageView blurButton, ImageView redoButton,
            ImageView resetButton, ImageView undoButton, ImageView eraseButton, DrawingView drawingView, RelativeLayout overlayPanel, SeekBar sizeBar) {
        this.root = root;
        this.backButton = backButton;
        this.doneButton = doneButton;
        this.blurButton = blurButton;
        this.redoButton = redoButton;
        this.resetButton = resetButton;
        this.undoButton = undoButton;
        this.eraseButton = eraseButton;
        this.drawingView = drawingView;
        this.overlayPanel = overlayPanel;
        this.sizeBar = sizeBar;
    }
}
