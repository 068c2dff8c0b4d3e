package app.airport.cutout;

import com.garnerex.airportphotobackgroundedt.Airport_Main_Screen;

/**
 * Holds a main screen and an index, both fixed at construction.
 */
public final class ScreenHolder {
    public final Airport_Main_Screen screen;
    public final int index;

    public ScreenHolder(Airport_Main_Screen screen, int index) {
        this.index = index;
        this.screen = screen;
    }
}
