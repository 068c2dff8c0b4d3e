/*
 * Runnable that puts the my-creations screen into selection mode, with mode choosing what happens:
 * 0 only turns selection on, 1 marks every photo selected, and any other value marks every photo
 * unselected. Each branch sets the screen's public selection fields, refreshes photoAdapter, and
 * replaces the select button with the delete button and the select-all icon.
 */
package app.airport.cutout;

import android.view.View;
import android.widget.ImageView;

import com.garnerex.airportphotobackgroundedt.Airport_MyCreate_Screen;
import com.garnerex.airportphotobackgroundedt.R;

import java.util.ArrayList;

/** Runnables that update Airport_MyCreate_Screen's selection state and icons. */
public final class SelectionUpdater implements Runnable {
    public final int mode;
    public final Airport_MyCreate_Screen screen;

    public SelectionUpdater(Airport_MyCreate_Screen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Selection mode on
                screen.selectionActive = true;
                // Selection mode is entered here without touching selectedStates.
                screen.photoAdapter.notifyDataSetChanged();
                screen.binding.selectButton.setVisibility(View.GONE);
                screen.binding.deleteButton.setVisibility(View.VISIBLE);
                screen.binding.selectAllIcon.setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                // Select all
                if (screen.photoPaths.size() > 0) {
                    // A fresh list is built with one true per entry of photoPaths, so its size
                    // matches the photo list: three paths give [true, true, true].
                    screen.selectedStates.clear();
                    screen.selectedStates = new ArrayList<>();
                    for (int i = 0; i < screen.photoPaths.size(); i++) {
                        screen.selectedStates.add(true);
                    }
                    screen.selectionActive = true;
                    screen.allSelected = true;
                    screen.photoAdapter.notifyDataSetChanged();
                    screen.binding.selectButton.setVisibility(View.GONE);
                    screen.binding.deleteButton.setVisibility(View.VISIBLE);
                    screen.binding.selectAllIcon.setVisibility(View.VISIBLE);
                    // The icon switches to the cross drawable here, and to the tick drawable in
                    // the deselect branch.
                    screen.binding.selectAllIcon.setImageResource(R.drawable.multicrossicon_z);
                }
                return;
            }
            default: {
                // Deselect all
                if (screen.photoPaths.size() > 0) {
                    screen.selectedStates.clear();
                    screen.selectedStates = new ArrayList<>();
                    for (int i = 0; i < screen.photoPaths.size(); i++) {
                        screen.selectedStates.add(false);
                    }
                    // selectionActive stays true after deselecting, so the screen remains in
                    // selection mode with nothing chosen.
                    screen.selectionActive = true;
                    screen.allSelected = false;
                    screen.photoAdapter.notifyDataSetChanged();
                    screen.binding.selectButton.setVisibility(View.GONE);
                    screen.binding.deleteButton.setVisibility(View.VISIBLE);
                    screen.binding.selectAllIcon.setVisibility(View.VISIBLE);
                    screen.binding.selectAllIcon.setImageResource(R.drawable.tick_multiicon_z);
                }
                return;
            }
        }
    }
}
