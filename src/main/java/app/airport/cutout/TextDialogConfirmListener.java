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
 * hasSavedText false creates a new sticker; true edits the active sticker.
 */
public final class TextDialogConfirmListener implements View.OnClickListener {
    public final Airport_FirstEditing_Screen screen;
    public final TextDialogBinding inputHolder;
    public final Dialog dialog;

    public TextDialogConfirmListener(Airport_FirstEditing_Screen screen,
                                     TextDialogBinding inputHolder,
                                     Dialog dialog) {
        this.screen = screen;
        this.inputHolder = inputHolder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        EditText editText = (EditText) this.inputHolder.value;

        // Only the empty string is rejected, so whitespace-only text is accepted.
        if (editText.getText().toString().equalsIgnoreCase("")) {
            Toast.makeText(screen, "Please Enter Text", Toast.LENGTH_SHORT).show();
            return;
        }

        dialog.dismiss();

        Airport_FirstEditing_Screen airport_editImage = this.screen;

        if (!airport_editImage.hasSavedText) {
            String enteredText = editText.getText().toString();

            TextStickerView tv = new TextStickerView(airport_editImage, airport_editImage);
            Airport_FirstEditing_Screen.activeTextView= tv;
            // Incremented before it is used as the view id, so each new sticker gets a fresh id.
            airport_editImage.selectedPosition++;

            tv.setColorText(Color.WHITE);
            tv.setId(airport_editImage.selectedPosition);
            tv.setnum(2);
            tv.setstring("Double Tap To Enter Text");

            if (enteredText.equalsIgnoreCase("")) {
                return;
            }

            if (!enteredText.equals("")) {
                tv.setstring(enteredText);
                tv.setColorText(Color.BLACK);
                tv.setColorposition(37);
                // Font position -1 keeps the default typeface, since typefaces are applied only
                // for positions 0 and above.
                tv.setfontstyleposition(-1);
            }

            airport_editImage.clearEditingState();
            Airport_FirstEditing_Screen.binding.textOptionsPanel.setVisibility(View.VISIBLE);
            Airport_FirstEditing_Screen.binding.stickerView.setShowBorder(false);
            Airport_FirstEditing_Screen.binding.stickerView.setShowIcons(false);
            tv.setfontstyleposition(-1);
            tv.setColorposition(37);

            Airport_FirstEditing_Screen.binding.canvasLayout.addView(tv);
            airport_editImage.textOverlays.add(tv);
            // The spinner and fontStyle follow the new sticker's color and font.
            Airport_FirstEditing_Screen.binding.colorSlider.setSelection(Airport_FirstEditing_Screen.activeTextView.getColorposition());

            airport_editImage.fontPosition = Airport_FirstEditing_Screen.activeTextView.getfontstyleposition();
            ItemListAdapter adapter = airport_editImage.fontAdapter;
            if (adapter != null) {
                adapter.onChange();
            }
            tv.setOnClickListener(
                    new TextStickerClickListener(airport_editImage, tv,1 ));

        } else {
            airport_editImage.hasSavedText = false;
            String enteredText = editText.getText().toString();

            // Stickers are matched by the view id assigned from selectedPosition.
            int selectedId = Airport_FirstEditing_Screen.activeTextView.getId();

            for (int i = 0; i < airport_editImage.textOverlays.size(); i++) {
                if (selectedId != ((TextStickerView) airport_editImage.textOverlays.get(i)).getId()) {
                    continue;
                }

                Airport_FirstEditing_Screen.activeTextView = (TextStickerView) airport_editImage.textOverlays.get(i);
                Airport_FirstEditing_Screen.activeTextView.setstring(enteredText);
                Airport_FirstEditing_Screen.activeTextView.setColorposition(Airport_FirstEditing_Screen.activeTextView.getColorposition());
                // colorposition must be a valid index into colorPalette.
                Airport_FirstEditing_Screen.activeTextView.setColorText(airport_editImage.colorPalette[Airport_FirstEditing_Screen.activeTextView.getColorposition()]);
                Airport_FirstEditing_Screen.activeTextView.setfontstyleposition(Airport_FirstEditing_Screen.activeTextView.getfontstyleposition());

                if (Airport_FirstEditing_Screen.activeTextView.getfontstyleposition() >= 0) {
                    Airport_FirstEditing_Screen.activeTextView.editText.setTypeface(
                            (Typeface) airport_editImage.typefaces.get(
                                    Airport_FirstEditing_Screen.activeTextView.getfontstyleposition()
                            )
                    );
                }

                // Cleared so the next confirmation creates a new sticker.
                airport_editImage.hasSavedText = false;
                return;
            }
        }
    }
}
