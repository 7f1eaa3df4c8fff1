/*
 * Shows an int array of colors as a grid of ColorBlockView cells, one per entry, and draws the
 * cell whose index equals selectedPosition as selected. The selection lives only in that public
 * field, so a caller sets it and then notifies the adapter to redraw. Each cell's click goes to an
 * OwnerClickListener built around its holder.
 */
package com.solnovik.hilighting.color;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.R;
import com.solnovik.widget.ColorBlockView;

import util.ViewInflater;
import callback.ItemClickListener;
import listener.OwnerClickListener;

public class ClassicColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as passed, not copied here; its length is the item count.
     */
    public final int[] colors;

    public ItemClickListener onItemClickListener;

    /**
     * NO_POSITION matches no index, so no cell is drawn selected until a caller sets one.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;

    public ClassicColorAdapter(int[] colors) {
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder viewHolder = (ColorViewHolder) holder;
        // The cast holds because onCreateViewHolder only makes ColorViewHolder. Selection is
        // reapplied on every bind, so a recycled cell loses a stale highlight.
        viewHolder.colorBlock.setColorAndSelected(colors[position], selectedPosition == position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorViewHolder(ViewInflater.inflate(parent, R.layout.classic_color_item_layout, parent, false));
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        public ColorBlockView colorBlock;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            this.colorBlock = itemView.findViewById(R.id.colorBlock);
            // Set once per holder and handed the holder rather than an index, because a holder is
            // reused for different positions.
            itemView.setOnClickListener(new OwnerClickListener(this));
        }
    }
}
