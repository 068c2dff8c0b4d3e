/*
 * Handles clicks for the text feature by kind. For kind 1 it restores the editor's text controls
 * from the values the tapped sticker stored.
 */
package app.airport.cutout;

import android.app.Dialog;
import android.view.View;

import com.garnerex.airportphotobackgroundedt.Airport_FirstEditing_Screen;

/**
 * Kind 0 closes the text dialog (target). Kind 1 makes the tapped text sticker (target) the
 * active one, as a new sticker is made active after the text dialog.
 */
public final class TextStickerClickListener implements View.OnClickListener {
    public final Airport_FirstEditing_Screen screen;
    public final Object target;
    public final int kind;

    public TextStickerClickListener(Airport_FirstEditing_Screen screen, Object target, int kind) {
        this.screen = screen;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((Dialog) target).dismiss();
                return;
            default:
                TextStickerView sticker = (TextStickerView) target;
                Airport_FirstEditing_Screen.activeTextView = sticker;
                // Editing state is cleared before the text panel is shown and refilled.
                screen.clearEditingState();
                Airport_FirstEditing_Screen.binding.textOptionsPanel.setVisibility(View.VISIBLE);
                // A sticker whose font was never set returns -1, which ItemListAdapter matches to
                // no row, so no font is highlighted.
                Airport_FirstEditing_Screen.binding.colorSlider.setSelection(sticker.getColorPosition());
                screen.fontPosition = sticker.getFontPosition();
                // The font list may not be built yet. In that case only fontPosition is updated,
                // and the list shows it when it is built.
                if (screen.fontAdapter != null) {
                    screen.fontAdapter.refresh();
                }
                return;
        }
    }
}
