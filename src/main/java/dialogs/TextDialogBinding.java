/*
 * Stores the text dialog's root layout, its input field and its confirm and close buttons exactly
 * as passed to the constructor, for the dialog code to read.
 */
package dialogs;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** Views of the text dialog's layout. */
public final class TextDialogBinding {
    public final LinearLayout root;
    public final EditText textInput;
    public final ImageView confirmButton;
    public final ImageView closeButton;

    public TextDialogBinding(LinearLayout root, EditText textInput, ImageView confirmButton, ImageView closeButton) {
        this.root = root;
        this.textInput = textInput;
        this.confirmButton = confirmButton;
        this.closeButton = closeButton;
    }
}
