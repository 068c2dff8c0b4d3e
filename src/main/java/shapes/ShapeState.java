/*
 * Groups a stroke paint, a fill paint and a circle path as public fields that callers read and
 * assign.
 */
package shapes;

import android.graphics.Paint;
import android.graphics.Path;

/** Holder of the brush preview's paints and circle path. */
public class ShapeState {
    public Paint strokePaint;
    public Paint fillPaint;
    public Path path;

    public ShapeState(int kind, boolean filled) {
    }
}
