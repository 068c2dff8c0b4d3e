/*
 * Inflates the image-source chooser layout and collects its root and its camera, gallery and close
 * icons. A caller can then set the root as a dialog's content and attach listeners to the three
 * icons.
 */
package bindings;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garnerex.airportphotobackgroundedt.R;

/** View holder for the camera/gallery chooser dialog (dialog_image_source). */
public final class ImageSourceDialogBinding {
    public final LinearLayout root;
    public final ImageView camera;
    public final ImageView close;
    public final ImageView gallery;

    public ImageSourceDialogBinding(LinearLayout root, ImageView camera, ImageView close, ImageView gallery) {
        this.root = root;
        this.camera = camera;
        this.close = close;
        this.gallery = gallery;
    }

    public static ImageSourceDialogBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and attachToRoot false, so the root can be handed
        // straight to Dialog.setContentView. The cast assumes the layout's root element is a
        // LinearLayout.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.dialog_image_source, null, false);
        return new ImageSourceDialogBinding(root, (ImageView) root.findViewById(R.id.chooser_camera),
                (ImageView) root.findViewById(R.id.chooser_close), (ImageView) root.findViewById(R.id.chooser_gallery));
    }
}
