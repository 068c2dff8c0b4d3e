/*
 * Holds three views for two different layouts. Callers must know which constructor filled the
 * fields to know what each one holds.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garnerex.airportphotobackgroundedt.Library.MyPopins_RegularTextView;
import com.garnerex.airportphotobackgroundedt.R;
import com.isseiaoki.simplecropview.CropImageView;

/** View holder: in the crop screen viewOne is back, viewTwo confirm and viewThree the crop view. */
public final class LayoutBinding {
    public View viewOne;
    public View viewTwo;
    public View viewThree;

    /**
     * root and tag are taken but not kept, so only the three views can be reached afterwards.
     */
    public LayoutBinding(ConstraintLayout root, ImageView viewOne, ImageView viewTwo, CropImageView viewThree, int tag) {
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.viewThree = viewThree;
    }

    /** The colour-splash hint: viewOne is the root, viewTwo the close icon, viewThree the message. */
    public LayoutBinding(LinearLayout root, ImageView close, MyPopins_RegularTextView message) {
        this.viewOne = root;
        this.viewTwo = close;
        this.viewThree = message;
    }

    public static LayoutBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller decides where the root goes,
        // such as a dialog.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.dialog_splash_hint, null, false);
        // The views are looked up by id under the new root.
        return new LayoutBinding(root, (ImageView) root.findViewById(R.id.hint_close),
                (MyPopins_RegularTextView) root.findViewById(R.id.hint_text));
    }
}
