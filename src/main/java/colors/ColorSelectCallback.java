/*
 * When the picker confirms, stores the chosen colour on the screen, turns splash mode on, and
 * gives the splash view that colour with brushSize as its alpha.
 */
package colors;

import com.garnerex.airportphotobackgroundedt.Airport_ClrSplash_Screen;

import yuku.ambilwarna.AmbilWarnaDialog;

/** Picker result of the colour-splash screen (kind 13): stores the colour and tints the brush. */
public final class ColorSelectCallback implements AmbilWarnaDialog.OnAmbilWarnaListener {
    public final int kind;
    public final Airport_ClrSplash_Screen screen;

    public ColorSelectCallback(int kind, Airport_ClrSplash_Screen screen) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public void onOk(AmbilWarnaDialog dialog, int colour) {
        screen.selectedColor = colour;
        screen.splashMode = true;
        // setAlphaComponent rejects values outside 0..255, so brushSize must stay in that range.
        // For example, a brushSize of 100 gives a tint that is 100/255, about 39%, opaque.
        Airport_ClrSplash_Screen.viewBinding.splashView.setOtherColor(ColorMath.mix(colour, screen.brushSize));
    }

    @Override
    public void onCancel(AmbilWarnaDialog dialog) {
    }
}
