/*
 * Groups the erase screen's labels, buttons, layouts and seek bars in public, non-final fields.
 * They start as null and must be assigned by the caller before use. Nothing in this class finds,
 * checks or wires the views.
 */
package bindings;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.garnerex.airportphotobackgroundedt.Library.MyPopins_RegularTextView;

/** Views of the activity_erase_img layout, looked up by Airport_EraseImg_Screen. */
public final class EditorViewBindings {
    public MyPopins_RegularTextView slider1Label;
    public MyPopins_RegularTextView slider2Label;
    public MyPopins_RegularTextView slider3Label;
    public MyPopins_RegularTextView slider4Label;
    public MyPopins_RegularTextView slider5Label;
    public MyPopins_RegularTextView slider6Label;
    public FrameLayout imageFrame;
    public ImageView adjustButton;
    public ImageView backButton;
    public ImageView eraseButton;
    public ImageView doneButton;
    public ImageView offsetButton;
    public ImageView redoButton;
    public ImageView resetButton;
    public ImageView restoreButton;
    public ImageView undoButton;
    public ImageView moveButton;
    public LinearLayout adjustLayout;
    public LinearLayout brushSizeLayout;
    public LinearLayout offsetLayout;
    /**
     * The binding sets no range, progress or listener on these six bars; all of that happens
     * wherever the fields are assigned.
     */
    public SeekBar handLeftSeekBar;
    public SeekBar blurSeekBar;
    public SeekBar handOffsetSeekBar;
    public SeekBar brushSeekBar;
    public SeekBar strokeSeekBar;
    public SeekBar radiusSeekBar;
}
