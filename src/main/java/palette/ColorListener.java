/*
 * Pushes a chosen swatch to the text sticker held in Airport_FirstEditing_Screen's static
 * activeTextView.
 */
package palette;

import com.garnerex.airportphotobackgroundedt.Airport_FirstEditing_Screen;

/** Called by the colour slider with the picked swatch. Kind 8 colours the active text sticker. */
public final class ColorListener {
    public final int kind;

    public ColorListener(int kind) {
        this.kind = kind;
    }

    public final void onColorSelected(int position, int color) {
        // With no active text view the pick is dropped; the colour and its palette position are
        // set together, so they stay in step.
        if (Airport_FirstEditing_Screen.activeTextView != null) {
            Airport_FirstEditing_Screen.activeTextView.setColorText(color);
            Airport_FirstEditing_Screen.activeTextView.setColorPosition(position);
        }
    }
}
