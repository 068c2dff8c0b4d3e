/*
 * Plain holder of four mutable view references for a grid cell; it has no logic and no
 * constructor.
 */
package app.airport.cutout;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/** View holder for grid items. */
public final class GridItemHolder {
    public ImageView image;
    public CheckBox checkBox;
    public RelativeLayout checkLayout;
    public RelativeLayout mainLayout;
}
