package dialogs;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** Views of the text dialog's layout. */
public final class TextDialogBinding {
    public final LinearLayout root;
    public final EditText value;
    public final ImageView confirmButton;
    public final ImageView closeButton;

    public TextDialogBinding(LinearLayout root, EditText value, ImageView confirmButton, ImageView closeButton) {
        this.root = root;
        this.value = value;
        this.confirmButton = confirmButton;
        this.closeButton = closeButton;
    }
}
