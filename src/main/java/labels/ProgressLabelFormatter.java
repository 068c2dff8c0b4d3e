/*
 * Static helpers for slider labels: one writes progress plus a suffix through a caller's builder,
 * the other turns progress into a truncated whole percent.
 */
package labels;

import android.widget.SeekBar;
import android.widget.TextView;

/** Sets a label to a bar's progress followed by a suffix. */
public class ProgressLabelFormatter {
    public static void showProgress(SeekBar bar, int progress, StringBuilder sb, String suffix, TextView label) {
        sb.append(progress);
        sb.append(suffix);
        label.setText(sb.toString());
    }

    /**
     * Integer math truncates, so progress 37 of max 80 gives 3700 / 80 = 46; a max of 0 throws
     * ArithmeticException.
     */
    public static int toPercent(int progress, int max) {
        return progress * 100 / max;
    }
}
