/*
 * Builds its whole view tree in code: a full-size layout, a wrap-content box inside it, a text
 * field that cannot be edited directly and five small square handles that start hidden. The colour
 * and font positions are only stored indexes for the editor to restore, and setting them does not
 * change the text's look. The click listener given to the sticker is moved onto the box, and the
 * TouchDispatcher on the box handles its touches.
 */
package app.airport.cutout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A text placed on the canvas. It fills the canvas and passes on every touch outside its box;
 * the box (containerView) holds the text and its handles and sits at its layout margins, which
 * are canvas coordinates. TouchDispatcher drags the box.
 */
public final class TextStickerView extends RelativeLayout {
    /**
     * Holds the Activity, not the constructor's context argument. GestureForwarder casts it to the
     * first editing screen.
     */
    public Context context;
    public EditText editText;
    public View containerView;
    public ImageView modeButton;
    public ImageView topLeftButton;
    public ImageView topRightButton;
    public ImageView bottomLeftButton;
    public ImageView bottomRightButton;
    public int offsetX;
    public int offsetY;
    public RelativeLayout parentLayout;
    /**
     * Defaults to 0.
     */
    private int colorposition;
    /**
     * -1 means no font has been picked, and it matches no row in the font list.
     */
    private int fontstyleposition = -1;

    public TextStickerView(Activity activity, Context context) {
        super(context);
        this.context = activity;
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Handles are 12dp converted to pixels. At density 2.0 that is 24px, so the box first sits
        // 96px from the top and left.
        int handleSize = (int) (12 * getResources().getDisplayMetrics().density);

        FrameLayout box = new FrameLayout(context);
        RelativeLayout.LayoutParams boxParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        boxParams.leftMargin = 4 * handleSize;
        boxParams.topMargin = 4 * handleSize;
        // As TouchDispatcher sets them: the box may pass the canvas edges instead of shrinking.
        boxParams.rightMargin = -1000;
        boxParams.bottomMargin = -1000;
        addView(box, boxParams);
        containerView = box;

        // The text changes only through the dialog, so the field takes no touch and no focus.
        editText = new EditText(context);
        editText.setFocusable(false);
        editText.setClickable(false);
        editText.setLongClickable(false);
        editText.setEnabled(false);
        editText.setBackground(null);
        // Tag 0 is the starting mode, and setModeTag replaces it.
        editText.setTag(0);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The text is inset by one handle size on every side, so the handles sit in that margin
        // around the text rather than over it.
        textParams.setMargins(handleSize, handleSize, handleSize, handleSize);
        box.addView(editText, textParams);

        topLeftButton = addHandle(box, handleSize, Gravity.TOP | Gravity.LEFT);
        topRightButton = addHandle(box, handleSize, Gravity.TOP | Gravity.RIGHT);
        bottomLeftButton = addHandle(box, handleSize, Gravity.BOTTOM | Gravity.LEFT);
        bottomRightButton = addHandle(box, handleSize, Gravity.BOTTOM | Gravity.RIGHT);
        // The mode button is centred on the box's top edge, between the two top corner handles.
        modeButton = addHandle(box, handleSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        containerView.setOnTouchListener(new TouchDispatcher(this));
    }

    private ImageView addHandle(FrameLayout box, int size, int gravity) {
        ImageView view = new ImageView(box.getContext());
        view.setBackgroundColor(Color.WHITE);
        // GONE handles take no space, which matches the state deselect returns to.
        view.setVisibility(View.GONE);
        // Each handle is a size×size square pinned by gravity inside the box.
        box.addView(view, new FrameLayout.LayoutParams(size, size, gravity));
        return view;
    }

    /** The listener goes to the box, which TouchDispatcher clicks on every touch down. */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        containerView.setOnClickListener(listener);
    }

    public String getText() {
        // Returns an empty string when no text is set.
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setColorText(int color) {
        editText.setTextColor(color);
    }

    public void setColorPosition(int position) {
        colorposition = position;
    }

    public int getColorPosition() {
        return colorposition;
    }

    public void setFontPosition(int position) {
        fontstyleposition = position;
    }

    public int getFontPosition() {
        return fontstyleposition;
    }

    /** Stored as the text field's tag; 2 makes TouchDispatcher show the mode button. */
    public void setModeTag(int modeTag) {
        editText.setTag(modeTag);
    }

    /**
     * Hides every handle and the mode button, as at construction. The box and the text stay
     * visible.
     */
    public void deselect() {
        topLeftButton.setVisibility(View.GONE);
        topRightButton.setVisibility(View.GONE);
        bottomLeftButton.setVisibility(View.GONE);
        bottomRightButton.setVisibility(View.GONE);
        modeButton.setVisibility(View.GONE);
    }
}
