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
    /** The blur tool. */
    public final ImageView f;
    /** Redo. */
    public final ImageView i;
    /** Reset. */
    public final ImageView j;
    /** Undo. */
    public final ImageView k;
    /** The erase tool. */
    public final ImageView l;
    public final DrawingView n;
    public final RelativeLayout overlayPanel;
    public final SeekBar sizeBar;

    public BlurBinding(ConstraintLayout root, ImageView backButton, ImageView doneButton, ImageView f, ImageView i,
            ImageView j, ImageView k, ImageView l, DrawingView n, RelativeLayout overlayPanel, SeekBar sizeBar) {
        this.root = root;
        this.backButton = backButton;
        this.doneButton = doneButton;
        this.f = f;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.n = n;
        this.overlayPanel = overlayPanel;
        this.sizeBar = sizeBar;
    }
}
