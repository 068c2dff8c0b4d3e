/*
 * A plain holder that receives the second editing screen's views through its constructor and
 * exposes them as final fields. It looks nothing up itself.
 */
package databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View holder for the second editing screen's layout (activity_second_editing). */
public final class EditingScreenBinding {
    public final ImageView btnCanvas;
    public final ImageView btnBlur;
    public final ImageView btnClrSplash;
    public final ImageView btnChangeBg;
    public final ImageView btnBack;
    public final ImageView btnResets;
    public final ImageView btnSave;
    /**
     * touchImage and editedImage are separate fields, so code can tell the touched view apart from
     * the edited image.
     */
    public final ImageView touchImage;
    public final RelativeLayout imageContainer;
    public final ImageView editedImage;

    /**
     * root is accepted but not stored, and the argument named mainImage is kept as editedImage.
     * Callers must pass the views in exactly this parameter order.
     */
    public EditingScreenBinding(ConstraintLayout root, ImageView btnCanvas, ImageView btnBlur, ImageView btnClrSplash,
            ImageView btnChangeBg, ImageView btnBack, ImageView btnResets, ImageView btnSave, ImageView touchImage,
            RelativeLayout imageContainer, ImageView mainImage) {
        this.btnCanvas = btnCanvas;
        this.btnBlur = btnBlur;
        this.btnClrSplash = btnClrSplash;
        this.btnChangeBg = btnChangeBg;
        this.btnBack = btnBack;
        this.btnResets = btnResets;
        this.btnSave = btnSave;
        this.touchImage = touchImage;
        this.imageContainer = imageContainer;
        this.editedImage = mainImage;
    }
}
