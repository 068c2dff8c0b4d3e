/*
 * Immutable holder of the home screen's root, its camera, gallery, creations and menu buttons, its
 * ad containers and the status-bar spacer; it looks nothing up, so callers pass views already
 * found.
 */
package layouts;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Views of the home screen layout. */
public final class MainBinding {
    public final ConstraintLayout root;
    public final LinearLayout adContainer;
    public final ImageView cameraButton;
    public final ImageView myCreationsButton;
    public final ImageView galleryButton;
    public final FrameLayout nativeAdFrame;
    public final ImageView menuButton;
    public final ImageView statusBarSpace;

    /**
     * Arguments are stored in parameter order, and five of them are ImageViews, so swapping two
     * compiles but wires the wrong button.
     */
    public MainBinding(ConstraintLayout root, LinearLayout adContainer, ImageView cameraButton,
            ImageView myCreationsButton, ImageView galleryButton, FrameLayout nativeAdFrame,
            ImageView menuButton, ImageView statusBarSpace) {
        this.root = root;
        this.adContainer = adContainer;
        this.cameraButton = cameraButton;
        this.myCreationsButton = myCreationsButton;
        this.galleryButton = galleryButton;
        this.nativeAdFrame = nativeAdFrame;
        this.menuButton = menuButton;
        this.statusBarSpace = statusBarSpace;
    }
}
