/*
 * Shows color swatches for a shared list of ColorInfoBean items in a RecyclerView. Each bound cell
 * copies the item's color into its ColorView paint and shows the icon when the item is checked. A
 * tap on a cell sends the clicked view and its adapter position to the ItemClickListener set
 * through setOnListItemClickListener.
 */
package com.solnovik.hilighting.scene;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.entry.ColorInfoBean;
import com.solnovik.widget.ColorView;

import callback.ItemClickListener;
import util.ViewInflater;

import java.util.List;

public class ImageColorAdapter extends RecyclerView.Adapter {
    /**
     * The list is stored as given and not copied, so the owner's later changes show once it
     * notifies the adapter.
     */
    public final List<ColorInfoBean> colorList;

    public ImageColorAdapter(List<ColorInfoBean> colorList) {
        this.colorList = colorList;
    }

    @Override
    public int getItemCount() {
        return colorList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder viewHolder = (ColorViewHolder) holder;
        int color = colorList.get(position).getColor();
        viewHolder.colorView.iconVisible = colorList.get(position).isChecked();
        viewHolder.colorView.paint.setColor(color);
        // Both values are written straight into ColorView fields, so a redraw is requested
        // explicitly.
        viewHolder.colorView.invalidate();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorViewHolder(ViewInflater.inflate(parent, R.layout.image_color_item_layout, parent, false));
    }

    public ItemClickListener itemClickListener;

    public void setOnListItemClickListener(ItemClickListener onListItemClickListener) {
        this.itemClickListener = onListItemClickListener;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public final ColorView colorView;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.colorView);
            // The listener must be set before the first tap, and the position may be
            // RecyclerView.NO_POSITION (-1) while the layout is changing.
            itemView.setOnClickListener(v -> itemClickListener.onClick(v, getAdapterPosition()));
        }
    }
}
