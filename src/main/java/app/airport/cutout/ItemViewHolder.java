package app.airport.cutout;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/** View holder with a thumbnail and its container layout. */
public final class ItemViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    /**
     * The constructor only passes itemView up, so both fields stay null until assigned.
     */
    public ImageView thumbnail;
    public RelativeLayout container;

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
