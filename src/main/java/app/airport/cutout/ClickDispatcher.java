/*
 * Handles item clicks for the editor's pick lists and image grids, with the kind given at
 * construction choosing one of five actions. Kind 0 stores a chosen background path and closes the
 * picker with a result. Kind 1 applies a font to the active text sticker, and kind 2 decodes a
 * sticker image and adds it to the shared sticker view. Kind 3 either toggles a saved picture's
 * selection or opens it in the preview, and any other kind sets or clears the overlay image.
 * Choices are passed on through static fields of the screens and fields of the adapter's host, so
 * each branch casts target and host to the types its kind expects.
 */
package app.airport.cutout;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garnerex.airportphotobackgroundedt.Airport_Background_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_FirstEditing_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_MyCreate_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_OverlayImg_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_Preview_Screen;
import com.garnerex.airportphotobackgroundedt.ImageStickerClass.StickerView;
import com.garnerex.airportphotobackgroundedt.R;

import actions.PostedActionRunnable;
import sticker.BitmapSticker;

/**
 * Click listener shared by several list adapters. {@code kind} selects the
 * action, {@code target} is the adapter that created the listener and
 * {@code index} is the position of the clicked item.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Kinds 0 to 3 each have their own branch; every other value takes the overlay branch, whose
     * cast requires an ItemListAdapter target.
     */
    public final int kind;
    public final Object target;
    public final int index;

    public ClickDispatcher(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        final int index = this.index;
        final Object target = this.target;
        switch (kind) {
        case 0: {
            // background picked: hand its path back to the caller
            ThumbnailAdapter adapter = (ThumbnailAdapter) target;
            Airport_Background_Screen.selectedPath = ((String) adapter.items.get(index)).toString();
            // In this mode items holds file path strings. The path goes into the static
            // selectedPath while the result intent stays empty, so the screen that receives result
            // code -1 has to read the static field to learn the choice.
            Intent intent = new Intent();
            ((Airport_Background_Screen) adapter.host).setResult(-1, intent);
            ((Airport_Background_Screen) adapter.host).finish();
            return;
        }
        case 1: {
            // font picked: apply it to the active text sticker
            ItemListAdapter adapter = (ItemListAdapter) target;
            ((Airport_FirstEditing_Screen) adapter.host).fontPosition = index;
            // fontPosition on the host is updated even when there is no active text sticker; the
            // typeface, taken from items at the same index, is applied only when one exists.
            if ((Airport_FirstEditing_Screen.activeTextView) != null) {
                Airport_FirstEditing_Screen.activeTextView.editText.setTypeface(
                    (Typeface) adapter.items.get(index));
                Airport_FirstEditing_Screen.activeTextView.setFontPosition(index);
            }
            adapter.refreshAfterPick();
            return;
        }
        case 2: {
            // sticker picked: add it to the sticker view
            ItemListAdapter adapter = (ItemListAdapter) target;
            final Bitmap bitmap = BitmapFactory.decodeFile(
                ((String) adapter.items.get(index)).toString());
            final BitmapDrawable drawable = new BitmapDrawable(bitmap);
            final StickerView stickerLayer = Airport_FirstEditing_Screen.binding.stickerView;
            final BitmapSticker bitmapSticker = new BitmapSticker(drawable);

            StickerView stickerView = stickerLayer;
            // addSticker runs at once only if the view has already been laid out; before that, the
            // add is posted to the view's queue as a PostedActionRunnable carrying the same view
            // and sticker, so it runs after layout.
            if (stickerView.isLaidOut()) {
                stickerView.addSticker(bitmapSticker);
            } else {
                stickerView.post(new PostedActionRunnable(stickerView, bitmapSticker, 21, false));
            }
            ((Airport_FirstEditing_Screen) adapter.host).overlayList.add(
                Airport_FirstEditing_Screen.binding.stickerView);
            // After the add, the sticker view is raised above its siblings and its icons and
            // border are switched on, so the new sticker's controls show.
            Airport_FirstEditing_Screen.binding.stickerView.bringToFront();
            Airport_FirstEditing_Screen.binding.stickerView.setShowIcons(true);
            Airport_FirstEditing_Screen.binding.stickerView.setShowBorder(true);
            adapter.refreshAfterPick();
            return;
        }
        case 3: {
            // saved picture clicked: toggle its selection or open the preview
            Airport_MyCreate_Screen archiveScreen = (Airport_MyCreate_Screen) ((ThumbnailAdapter) target).host;
            // In selection mode a click flips the selectedStates entry at this index and then
            // rechecks whether every entry is selected; outside selection mode the click opens the
            // preview.
            if (archiveScreen.selectionActive) {
                // selectedStates holds one Boolean per grid position, indexed like photoPaths.
                if ((Boolean) (archiveScreen.selectedStates).get(index)) {
                    (archiveScreen.selectedStates).set(index, Boolean.FALSE);
                } else {
                    (archiveScreen.selectedStates).set(index, Boolean.TRUE);
                }
                // allSelected ends true only if every entry is selected. The first unselected entry
                // sets it false and stops the scan. With an empty list the loop never runs, so the
                // flag and icon keep their previous state.
                for (int i = 0; i < (archiveScreen.selectedStates).size(); i = i + 1) {
                    // Example: states [true, false, true] set allSelected true and the cross icon
                    // at i=0, then set it false with the tick icon at i=1, where the loop stops.
                    if (!((Boolean) (archiveScreen.selectedStates).get(i))) {
                        archiveScreen.allSelected = false;
                        archiveScreen.binding.selectAllIcon.setImageResource(R.drawable.tick_multiicon_z);
                        break;
                    } else {
                        archiveScreen.allSelected = true;
                        archiveScreen.binding.selectAllIcon.setImageResource(R.drawable.multicrossicon_z);
                    }
                }
                (archiveScreen.photoAdapter).notifyDataSetChanged();
            } else {
                long clickTime = SystemClock.elapsedRealtime();
                long startTime = SystemClock.elapsedRealtime();
                // The preview receives the path at the same index of photoPaths plus the extra
                // from=adpt; finishing this screen afterwards removes it from the back stack.
                Intent intent = new Intent(archiveScreen, Airport_Preview_Screen.class);
                intent.putExtra("from", "adpt");
                intent.putExtra("imgPath", (String) (archiveScreen.photoPaths).get(index));
                archiveScreen.startActivity(intent);
                archiveScreen.finish();
            }
            return;
        }
        default: {
            // overlay picked: position 0 clears the overlay
            ItemListAdapter adapter = (ItemListAdapter) target;
            final Airport_OverlayImg_Screen overlayScreen = (Airport_OverlayImg_Screen) adapter.host;
            overlayScreen.selectedFilterIndex = index;
            // selectedFilterIndex is stored before the branch, so position 0 is recorded too.
            // Clearing sets a null bitmap and hides the opacity controls.
            if (index == 0) {
                overlayScreen.binding.overlayImage.setImageBitmap(null);
                overlayScreen.binding.opacityLayout.setVisibility(View.GONE);
            } else {
                overlayScreen.binding.opacityLayout.setVisibility(View.VISIBLE);
                Bitmap overlayBitmap = BitmapFactory.decodeFile(
                    ((String) adapter.items.get(index)).toString());
                // The opacity comes from the screen's alphaValue and is set before the new bitmap,
                // so a fresh overlay keeps the current opacity.
                overlayScreen.binding.overlayImage.setAlpha(overlayScreen.alphaValue);
                overlayScreen.binding.overlayImage.setImageBitmap(overlayBitmap);
            }
            adapter.refreshAfterPick();
            return;
        }
        }
    }
}
