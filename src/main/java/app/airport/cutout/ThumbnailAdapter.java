/*
 * Fills two image grids, with the constructor fixing the mode: mode 0 shows background-picker
 * thumbnails and mode 1 the saved-pictures grid with selection checkboxes. Both load each file
 * path from items with Glide into a cell whose height is derived from the screen width. Picks are
 * routed to ClickDispatcher, kind 0 for backgrounds and kind 3 for saved pictures, while the check
 * area and checkbox go to app.editor.ClickDispatcher. Mode 1 reads selectionActive and
 * selectedStates from the host, so selectedStates needs an entry for every position in items.
 */
package app.airport.cutout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garnerex.airportphotobackgroundedt.Airport_Background_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_MyCreate_Screen;
import com.garnerex.airportphotobackgroundedt.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;


/**
 * Image grid adapter used by two screens:
 *
 *   mode 0: background picker thumbnails
 *   mode 1: saved pictures grid with selection checkboxes
 */
public final class ThumbnailAdapter extends BaseAdapter {
    public final int mode;
    public final ui.HostScreen host;
    /**
     * File paths as strings, indexed by adapter position; ClickDispatcher reads the same list
     * through this field.
     */
    public final ArrayList items;
    public LayoutInflater inflater;

    public ThumbnailAdapter(Airport_Background_Screen host, Airport_Background_Screen context, ArrayList items) {
        this.mode = 0;
        this.host = host;
        this.inflater = null;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public ThumbnailAdapter(Airport_MyCreate_Screen screen, ArrayList items) {
        this.mode = 1;
        this.host = screen;
        new ArrayList();
        this.inflater = null;
        this.items = items;
        this.inflater = (LayoutInflater) screen.getSystemService("layout_inflater");
    }

    @Override
    public final View getView(final int position, View view, ViewGroup parent) {
        switch (mode) {
        case 0: {
            // Mode 0 inflates a new cell on every call and ignores the recycled view, so it keeps
            // no holder.
            view = inflater.inflate(R.layout.item, null);
            View view1 = view;
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            DisplayMetrics metrics = new DisplayMetrics();
            Airport_Background_Screen screen = (Airport_Background_Screen) host;
            Display display = screen.getWindowManager().getDefaultDisplay();
            display.getMetrics(metrics);
            // thumbnail height is 500/360 of half the screen width
            int width = metrics.widthPixels;
            int halfWidth = (width/2);
            int quarterWidth = halfWidth/2;
            int remainingHeight = (width/2*500/360)-quarterWidth;
            int thumbnailHeight = quarterWidth+ remainingHeight;
            imageView.getLayoutParams().height = thumbnailHeight;

            String path = (String) items.get(position);
            Glide.with(screen).load(path).into(imageView);
            imageView.setOnClickListener(new ClickDispatcher(this, position, 0));
            return view1;
        }
        default: {
            Airport_MyCreate_Screen hostScreen = (Airport_MyCreate_Screen) host;
            GridItemHolder holder;
            // New cells are inflated, sized and tagged with a holder once; a recycled view reuses
            // its holder and already has its height.
            if (view == null) {
                holder = new GridItemHolder();
                view = inflater.inflate(R.layout.grid_list_item, null);
                holder.image = ((ImageView) view.findViewById(R.id.img));
                holder.checkLayout = ((RelativeLayout) view.findViewById(R.id.rlytCheck));
                holder.checkBox = ((CheckBox) view.findViewById(R.id.cbxSelect));
                holder.mainLayout = ((RelativeLayout) view.findViewById(R.id.main));
                DisplayMetrics displayMetrics = new DisplayMetrics();
                hostScreen.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int screenWidth = displayMetrics.widthPixels;
                int halfWidth = screenWidth/2;
                int quarterWidth = halfWidth/2;
                int remainingHeight = (screenWidth/2*500/360)-quarterWidth;
                int thumbnailHeight = quarterWidth+remainingHeight;
                holder.image.getLayoutParams().height = thumbnailHeight;
                view.setTag(holder);
            } else {
                holder = (GridItemHolder) view.getTag();
            }

            // Visibility is set on every bind because a recycled view may still carry the previous
            // state.
            if (hostScreen.selectionActive) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            int id = position;
            // The check area's listener gets only the holder and the checkbox's listener only the
            // adapter; the row index is left on both views as their id, overwritten on each bind.
            holder.checkBox.setId(id);
            holder.image.setId(id);
            holder.checkLayout.setOnClickListener(new app.editor.ClickDispatcher(3, holder));
            holder.checkBox.setOnClickListener(new app.editor.ClickDispatcher(4, this));
            holder.mainLayout.setOnClickListener(new ClickDispatcher(this, position, 3));

            // A load failure is printed and skipped, so the checkbox state below is still set.
            try {
                String path = (String) items.get(position);
                Glide.with(hostScreen).load(path).into(holder.image);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This is read on every bind so a recycled cell doesn't show another row's tick; a
            // missing or null entry throws here.
            holder.checkBox.setChecked((Boolean) hostScreen.selectedStates.get(position));
            return view;
        }
        }
    }

    @Override public final int getCount() {
        switch (mode) {
        case 0: return this.items.size();
        default: return this.items.size();
        }
    }
    /**
     * In both modes getItem returns the position itself, not the path.
     */
    @Override public final java.lang.Object getItem(int index) {
        switch (mode) {
        case 0: return index;
        default: return index;
        }
    }
    @Override public final long getItemId(int index) {
        switch (mode) {
        case 0: return index;
        default: return index;
        }
    }
}
