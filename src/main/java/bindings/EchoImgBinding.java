/*
 * Holds the back and done buttons and the echo view of one screen in final fields, so the screen
 * can reach them without looking them up again.
 */
package bindings;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garnerex.airportphotobackgroundedt.Library.EchoView;

/** Views of the echo_img layout, looked up by Airport_EchoImg_Screen. */
public final class EchoImgBinding {
    public final ImageView backButton;
    public final ImageView doneButton;
    public final EchoView echoView;

    public EchoImgBinding(ConstraintLayout root, ImageView backButton, ImageView doneButton, EchoView echoView, int kind) {
        this.backButton = backButton;
        this.doneButton = doneButton;
        this.echoView = echoView;
    }
}
