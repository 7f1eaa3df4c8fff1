/*
 * Adapter for a grid of drawable tiles. Each tile is bound to its drawable ID by position and
 * marked checked only when its position equals selectedPosition. Click handling is attached once
 * per view holder when it is created, and the item listener is stored for use by those handlers.
 */
package com.solnovik.hilighting.section;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.R;
import com.solnovik.widget.SectionAdaptView;

import clickhandlers.SectionClickListener;

import callback.ItemClickListener;

import util.ViewInflater;

public class SectionAdapter extends RecyclerView.Adapter {

    @NonNull
    public final int[] drawableIds;
    public ItemClickListener itemClickListener;
    /**
     * -1 matches no position, so no tile is checked until a selection is stored.
     */
    public int selectedPosition = -1;

    public SectionAdapter(@NonNull final int[] drawableIds) {
        this.drawableIds = drawableIds;
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return drawableIds.length;
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {

        public SectionAdaptView adaptView;

        public SectionViewHolder(@NonNull final View itemView) {
            super(itemView);
            // The cast requires the root of section_item_layout to be a SectionAdaptView.
            adaptView = (SectionAdaptView) itemView;
            // The click listener is set once per holder here rather than on each bind, so a
            // recycled holder keeps the same listener.
            itemView.setOnClickListener(new SectionClickListener(this));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final SectionViewHolder viewHolder = (SectionViewHolder) holder;
        viewHolder.adaptView.setDrawable(drawableIds[position]);
        // Rebinding clears the checked state on recycled views that are no longer at
        // selectedPosition.
        viewHolder.adaptView.setChecked(selectedPosition == position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SectionViewHolder(ViewInflater.inflate(parent, R.layout.section_item_layout, parent, false));
    }

}
