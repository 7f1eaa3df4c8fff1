/*
 * Base holder for bottom sheet rows: a click on the whole row is passed to the listener given at
 * construction, along with the row's current adapter position.
 */
package com.solnovik.hilighting.dialog;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


import selection.ItemClickListener;

public abstract class BaseBottomSheetViewHolder extends RecyclerView.ViewHolder {

    public final ItemClickListener listener;


    public BaseBottomSheetViewHolder(@NonNull View itemView, ItemClickListener listener) {
        super(itemView);
        this.listener = listener;
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item is being removed
        // or re-laid out, and that value reaches the listener as it is.
        itemView.setOnClickListener(v -> listener.onItemClick(getAdapterPosition()));
    }

}
