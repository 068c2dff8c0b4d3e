/*
 * Holds every view of the first editing screen as a final field, filled once through a single
 * constructor and read directly by the screen's code. The fields cover the tool buttons, the value
 * texts and seek bars, the option panels and lists, and the canvas area with its background, main
 * image and sticker view. Nothing is looked up or checked here, so each field is exactly what the
 * caller passed, null included.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garnerex.airportphotobackgroundedt.ImageStickerClass.StickerView;
import com.garnerex.airportphotobackgroundedt.Library.ColorSlider;
import com.garnerex.airportphotobackgroundedt.Library.MyPopins_RegularTextView;

/** Views of the first editing screen's layout. */
public final class EditorViews {
    /**
     * Unlike EditingScreenBinding, this holder stores root, so the whole layout can be reached
     * through it.
     */
    public final ConstraintLayout root;
    public final MyPopins_RegularTextView alphaValueText;
    public final ImageView resetButton;
    public final ImageView headerButton;
    public final MyPopins_RegularTextView scaleValueText;
    public final ImageView effectButton;
    public final ImageView backgroundButton;
    public final ImageView adjustButton;
    public final ImageView backButton;
    public final ImageView freeHandCutButton;
    public final ImageView nextButton;
    public final ImageView eraseButton;
    public final ImageView flipButton;
    public final ImageView stickerButton;
    public final ImageView textButton;
    /**
     * The swatch row view: touching it reports the swatch index and colour to whatever
     * ColorListener is set on it.
     */
    public final ColorSlider colorSlider;
    public final MyPopins_RegularTextView rotationValueText;
    public final LinearLayout textOptionsPanel;
    public final StickerView stickerView;
    public final LinearLayout effectPanel;
    public final LinearLayout adjustPanel;
    /**
     * The canvas container. Any stacking of backgroundImage, mainImageView and stickerView comes
     * from the layout, not from this class.
     */
    public final RelativeLayout canvasLayout;
    public final ImageView backgroundImage;
    public final ImageView mainImageView;
    public final MyPopins_RegularTextView transValueText;
    /**
     * The four seek bars are stored as plain SeekBars. This class sets no range, listener or
     * starting progress on them.
     */
    public final SeekBar scaleSeekBar;
    public final SeekBar rotationSeekBar;
    public final SeekBar alphaSeekBar;
    public final SeekBar transSeekBar;
    /**
     * stickerList and fontList are RecyclerViews with no adapter or layout manager attached here.
     */
    public final RecyclerView stickerList;
    public final LinearLayout stickerPanel;
    public final RecyclerView fontList;

    /**
     * Many parameters share a type (ImageView, SeekBar, MyPopins_RegularTextView). A swapped
     * argument still compiles and silently wires the wrong view, so the argument order must match
     * this list exactly.
     */
    public EditorViews(ConstraintLayout root, MyPopins_RegularTextView alphaValueText, ImageView resetButton,
            ImageView headerButton, MyPopins_RegularTextView scaleValueText, ImageView effectButton,
            ImageView backgroundButton, ImageView adjustButton, ImageView backButton, ImageView freeHandCutButton,
            ImageView nextButton, ImageView eraseButton, ImageView flipButton, ImageView stickerButton,
            ImageView textButton, ColorSlider colorSlider, MyPopins_RegularTextView rotationValueText,
            LinearLayout textOptionsPanel, StickerView stickerView, LinearLayout effectPanel, LinearLayout adjustPanel,
            RelativeLayout canvasLayout, ImageView backgroundImage, ImageView mainImageView,
            MyPopins_RegularTextView transValueText, SeekBar scaleSeekBar, SeekBar rotationSeekBar,
            SeekBar alphaSeekBar, SeekBar transSeekBar, RecyclerView stickerList, LinearLayout stickerPanel,
            RecyclerView fontList) {
        this.root = root;
        this.alphaValueText = alphaValueText;
        this.resetButton = resetButton;
        this.headerButton = headerButton;
        this.scaleValueText = scaleValueText;
        this.effectButton = effectButton;
        this.backgroundButton = backgroundButton;
        this.adjustButton = adjustButton;
        this.backButton = backButton;
        this.freeHandCutButton = freeHandCutButton;
        this.nextButton = nextButton;
        this.eraseButton = eraseButton;
        this.flipButton = flipButton;
        this.stickerButton = stickerButton;
        this.textButton = textButton;
        this.colorSlider = colorSlider;
        this.rotationValueText = rotationValueText;
        this.textOptionsPanel = textOptionsPanel;
        this.stickerView = stickerView;
        this.effectPanel = effectPanel;
        this.adjustPanel = adjustPanel;
        this.canvasLayout = canvasLayout;
        this.backgroundImage = backgroundImage;
        this.mainImageView = mainImageView;
        this.transValueText = transValueText;
        this.scaleSeekBar = scaleSeekBar;
        this.rotationSeekBar = rotationSeekBar;
        this.alphaSeekBar = alphaSeekBar;
        this.transSeekBar = transSeekBar;
        this.stickerList = stickerList;
        this.stickerPanel = stickerPanel;
        this.fontList = fontList;
    }
}
