/*
 * Gives a colour a new alpha for the colour-splash brush and keeps its red, green and blue
 * unchanged.
 */
package colors;

import androidx.core.graphics.ColorUtils;

/** Colour helper of the colour-splash screen. */
public class ColorMath {
    /** The colour with amount (0..140) as its alpha, so 0 gives no tint and 140 a strong one. */
    public static int mix(int colour, int amount) {
        return ColorUtils.setAlphaComponent(colour, amount);
    }
}
