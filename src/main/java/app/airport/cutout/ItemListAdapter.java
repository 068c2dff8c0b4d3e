/*
 * Builds each row by kind and then binds it by drawing its item and comparing its position with
 * the host's current selection to set the highlight. Binding casts host to the screen that matches
 * the kind, so the kind and host must agree. Any of the three refresh methods rebinds every row,
 * which is how a new pick in the host moves the highlight.
 */
package app.airport.cutout;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garnerex.airportphotobackgroundedt.Airport_FirstEditing_Screen;
import com.garnerex.airportphotobackgroundedt.Airport_OverlayImg_Screen;
import com.garnerex.airportphotobackgroundedt.R;

import java.util.ArrayList;

/**
 * List adapter of three kinds: 0 fonts (Typeface items), 1 stickers and 2 overlay filters (file
 * paths). A row click runs ClickDispatcher with kind 1, 2 or 4; the font and filter lists mark the
 * row their host last picked.
 */
public final class ItemListAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    public final Activity host;
    /**
     * The caller's list is stored by reference, not copied. Changes made to it appear after one of
     * the refresh methods is called.
     */
    public final ArrayList items;
    public final int kind;

    public ItemListAdapter(Activity host, ArrayList items, int kind) {
        this.host = host;
        this.items = items;
        this.kind = kind;
    }

    /**
     * All three methods rebind every visible row, so each row reads the host's selected index
     * again.
     */
    public final void refresh() {
        notifyDataSetChanged();
    }

    public final void refreshAfterPick() {
        notifyDataSetChanged();
    }

    public final void onChange() {
        notifyDataSetChanged();
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A font row's root view is itself the TextView that binding casts to. Its holder gets no
        // container or thumbnail.
        if (kind == 0) {
            return new ItemViewHolder(LayoutInflater.from(host).inflate(R.layout.row_font, parent, false));
        }
        View view = LayoutInflater.from(host).inflate(R.layout.row_picture, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        holder.container = (RelativeLayout) view;
        holder.thumbnail = (ImageView) view.findViewById(R.id.rowThumbnail);
        return holder;
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position) {
        // -1 matches no position, so sticker rows (kind 1) are never highlighted.
        int selected = -1;
        if (kind == 0) {
            TextView textView = (TextView) holder.itemView;
            textView.setTypeface((Typeface) items.get(position));
            selected = ((Airport_FirstEditing_Screen) host).fontPosition;
        } else {
            // Glide loads the file path asynchronously into the thumbnail.
            Glide.with(host).load((String) items.get(position)).into(holder.thumbnail);
            if (kind == 2) {
                selected = ((Airport_OverlayImg_Screen) host).selectedFilterIndex;
            }
        }
        // Colour 0 is fully transparent, which clears any highlight left on a recycled row. With
        // selected 3, only row 3 gets theme_focused.
        holder.itemView.setBackgroundColor(position == selected ? host.getResources().getColor(R.color.theme_focused) : 0);
        // The click kind is mapped 0→1, 1→2 and 2→4. A fresh listener is set on every bind, so a
        // recycled row always carries its current position.
        holder.itemView.setOnClickListener(new ClickDispatcher(this, position, kind == 0 ? 1 : kind == 1 ? 2 : 4));
    }

    @Override
    public final int getItemCount() {
        // An empty list shows no rows.
        return items.size();
    }
}
