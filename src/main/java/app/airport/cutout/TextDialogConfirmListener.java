/*
 * Confirms the text dialog by adding a new text sticker to the canvas or by rewriting the sticker
 * whose id matches the active one; the dialog is dismissed before either. A new sticker takes the
 * incremented lastTextId as its view id, is added to both canvasLayout and textOverlays, and
 * becomes the static activeTextView. The color slider and font adapter are then synced to it.
 * Editing searches textOverlays for the matching id and reapplies the text, palette color and
 * font.
 */
package app.airport.cutout;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garnerex.airportphotobackgroundedt.Airport_FirstEditing_Screen;

import dialogs.TextDialogBinding;

/**
 * Confirm button of the text dialog. Empty input shows a toast and keeps the dialog open.
 * isEditingText false creates a new sticker; true edits the active sticker.
 */
public final class TextDialogConfirmListener implements View.OnClickListener {
    public final Airport_FirstEditing_Screen screen;
    public final TextDialogBinding dialogViews;
    public final Dialog dialog;

    public TextDialogConfirmListener(Airport_FirstEditing_Screen screen,
                                     TextDialogBinding dialogViews,
                                     Dialog dialog) {
        this.screen = screen;
        this.dialogViews = dialogViews;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        EditText editText = (EditText) this.dialogViews.textInput;

        if (editText.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(screen, "Please Enter Text", Toast.LENGTH_SHORT).show();
            return;
        }

        dialog.dismiss();

        Airport_FirstEditing_Screen screen = this.screen;

        if (!screen.isEditingText) {
            String enteredText = editText.getText().toString();

            TextStickerView sticker = new TextStickerView(screen, screen);
            Airport_FirstEditing_Screen.activeTextView= sticker;
            // Pre-incremented, so the sticker's id is the new counter value, and the edit branch
            // later finds the sticker by that id.
            screen.lastTextId++;

            sticker.setColorText(Color.WHITE);
            sticker.setId(screen.lastTextId);
            sticker.setModeTag(2);
            // These defaults are replaced just below by the entered text, black color, palette
            // index 37 and font -1.
            sticker.setText("Double Tap To Enter Text");

            if (enteredText.equalsIgnoreCase("")) {
                return;
            }

            if (!enteredText.equals("")) {
                sticker.setText(enteredText);
                sticker.setColorText(Color.BLACK);
                sticker.setColorPosition(37);
                // Font position -1 means no typeface from the list; the edit branch sets a
                // typeface only for positions 0 and above.
                sticker.setFontPosition(-1);
            }

            screen.clearEditingState();
            Airport_FirstEditing_Screen.binding.textOptionsPanel.setVisibility(View.VISIBLE);
            Airport_FirstEditing_Screen.binding.stickerView.setShowBorder(false);
            Airport_FirstEditing_Screen.binding.stickerView.setShowIcons(false);
            sticker.setFontPosition(-1);
            sticker.setColorPosition(37);

            // The sticker is added to the layout and to textOverlays together; the edit branch
            // searches only textOverlays.
            Airport_FirstEditing_Screen.binding.canvasLayout.addView(sticker);
            screen.textOverlays.add(sticker);
            // Syncs the color slider and the font adapter's selection to the new sticker; the
            // adapter is refreshed only when it exists.
            Airport_FirstEditing_Screen.binding.colorSlider.setSelection(Airport_FirstEditing_Screen.activeTextView.getColorPosition());

            screen.fontPosition = Airport_FirstEditing_Screen.activeTextView.getFontPosition();
            ItemListAdapter adapter = screen.fontAdapter;
            if (adapter != null) {
                adapter.onChange();
            }
            sticker.setOnClickListener(
                    new TextStickerClickListener(screen, sticker,1 ));

        } else {
            screen.isEditingText = false;
            String enteredText = editText.getText().toString();

            // Stickers are matched by the view id assigned from lastTextId.
            int selectedId = Airport_FirstEditing_Screen.activeTextView.getId();

            // Linear scan by id: the first match is updated and the method returns, and with no
            // match the dialog simply closes without changes.
            for (int i = 0; i < screen.textOverlays.size(); i++) {
                if (selectedId != ((TextStickerView) screen.textOverlays.get(i)).getId()) {
                    continue;
                }

                Airport_FirstEditing_Screen.activeTextView = (TextStickerView) screen.textOverlays.get(i);
                Airport_FirstEditing_Screen.activeTextView.setText(enteredText);
                Airport_FirstEditing_Screen.activeTextView.setColorPosition(Airport_FirstEditing_Screen.activeTextView.getColorPosition());
                // The stored palette index selects the color, so an index outside colorPalette
                // throws.
                Airport_FirstEditing_Screen.activeTextView.setColorText(screen.colorPalette[Airport_FirstEditing_Screen.activeTextView.getColorPosition()]);
                Airport_FirstEditing_Screen.activeTextView.setFontPosition(Airport_FirstEditing_Screen.activeTextView.getFontPosition());

                if (Airport_FirstEditing_Screen.activeTextView.getFontPosition() >= 0) {
                    Airport_FirstEditing_Screen.activeTextView.editText.setTypeface(
                            (Typeface) screen.typefaces.get(
                                    Airport_FirstEditing_Screen.activeTextView.getFontPosition()
                            )
                    );
                }

                screen.isEditingText = false;
                return;
            }
        }
    }
}
