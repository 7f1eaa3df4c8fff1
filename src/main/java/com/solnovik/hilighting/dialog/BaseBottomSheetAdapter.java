/*
 * Base adapter for the bottom sheet lists, holding the selected row index and the click listener
 * that its view holders receive when they are created.
 */
package com.solnovik.hilighting.dialog;

import androidx.recyclerview.widget.RecyclerView;

import selection.ItemClickListener;

public abstract class BaseBottomSheetAdapter<T extends BaseBottomSheetViewHolder> extends RecyclerView.Adapter<T> {

    public ItemClickListener itemSelectListener;

    public int selectedIndex;


    public BaseBottomSheetAdapter(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }


    /**
     * Every row is rebound, so the old selected row loses its check and the new one gets it.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public void setItemSelectListener(ItemClickListener itemSelectListener) {
        this.itemSelectListener = itemSelectListener;
    }

}
