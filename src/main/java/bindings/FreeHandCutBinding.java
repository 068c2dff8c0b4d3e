/*
 * Keeps the free-hand cut screen's views in final fields, set once through the constructor.
 * cutArea, touchHint and helpLayout are typed as plain View, so callers get only View methods on
 * them through this binding.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;

/** Views of the activity_free_hand_cut layout, looked up by Airport_FreeHandCut_Screen. */
public final class FreeHandCutBinding {
    public final ImageView toolIcon;
    public final ImageView modeIcon;
    public final View cutArea;
    public final ImageView imagePreview;
    public final View touchHint;
    public final View helpLayout;

    public FreeHandCutBinding(ImageView toolIcon, ImageView modeIcon, View cutArea, ImageView imagePreview, View touchHint,
            View helpLayout) {
        this.toolIcon = toolIcon;
        this.modeIcon = modeIcon;
        this.cutArea = cutArea;
        this.imagePreview = imagePreview;
        this.touchHint = touchHint;
        this.helpLayout = helpLayout;
    }
}
