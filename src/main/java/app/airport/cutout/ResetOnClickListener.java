/*
 * Click handler that closes the effect panel: it clears the static open flag, hides the panel with
 * GONE, and restores the effect button's magic icon with a transparent background.
 */
package app.airport.cutout;

import android.view.View;

import com.garnerex.airportphotobackgroundedt.Airport_FirstEditing_Screen;
import com.garnerex.airportphotobackgroundedt.R;

public final class ResetOnClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {

        Airport_FirstEditing_Screen.isEffectPanelOpen = false;
        Airport_FirstEditing_Screen.binding.effectPanel.setVisibility(View.GONE);
        Airport_FirstEditing_Screen.binding.effectButton.setImageResource(R.drawable.icon_magic);
        Airport_FirstEditing_Screen.binding.effectButton.setBackgroundColor(0);
    }
}
