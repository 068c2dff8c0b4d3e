/*
 * Immutable holder of the overlay screen's views: the opacity label, layout and bar, the back and
 * done buttons, the preview and overlay images, their canvas and the filter list. It finds nothing
 * itself.
 */
package overlay;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garnerex.airportphotobackgroundedt.Library.MyPopins_RegularTextView;

/** View holder for the overlay screen's layout (activity_overlay_img). */
public final class OverlayImgBinding {
    public final MyPopins_RegularTextView alphaLabel;
    public final LinearLayout opacityLayout;
    public final ImageView backButton;
    public final ImageView doneButton;
    public final ImageView previewImage;
    public final ImageView overlayImage;
    public final RelativeLayout canvasLayout;
    public final RecyclerView filterList;
    public final SeekBar alphaBar;

    /**
     * Four ImageView parameters sit side by side, so passing them in another order still compiles
     * but binds the back, done, preview and overlay views wrongly.
     */
    public OverlayImgBinding(ConstraintLayout root, MyPopins_RegularTextView alphaLabel, LinearLayout opacityLayout,
            ImageView backButton, ImageView doneButton, ImageView previewImage, ImageView overlayImage,
            RelativeLayout canvasLayout, RecyclerView filterList, SeekBar alphaBar) {
        this.alphaLabel = alphaLabel;
        this.opacityLayout = opacityLayout;
        this.backButton = backButton;
        this.doneButton = doneButton;
        this.previewImage = previewImage;
        this.overlayImage = overlayImage;
        this.canvasLayout = canvasLayout;
        this.filterList = filterList;
        this.alphaBar = alphaBar;
    }
}
