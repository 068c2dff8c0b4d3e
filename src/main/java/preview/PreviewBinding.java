/*
 * Immutable holder of the preview screen's views: the ad container and frame, the back, delete and
 * share buttons, and the image.
 */
package preview;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

/** Views of the activity_preview layout, looked up by Airport_Preview_Screen. */
public final class PreviewBinding {
    public final ConstraintLayout adContainer;
    public final ImageView backButton;
    public final ImageView deleteButton;
    public final ImageView shareButton;
    public final ImageView previewImage;
    public final FrameLayout adFrame;

    /**
     * root and adContainer share a type, as do the four ImageViews, so the compiler does not catch
     * a wrong argument order.
     */
    public PreviewBinding(ConstraintLayout root, ConstraintLayout adContainer, ImageView backButton,
            ImageView deleteButton, ImageView shareButton, ImageView previewImage, FrameLayout adFrame) {
        this.adContainer = adContainer;
        this.backButton = backButton;
        this.deleteButton = deleteButton;
        this.shareButton = shareButton;
        this.previewImage = previewImage;
        this.adFrame = adFrame;
    }
}
