/*
 * Shows icon paths in a grid, loading each with Glide, with the same image used as placeholder and
 * as error fallback, and a check mark on the cell at selectedIndex. Clicks report the cell's
 * position to the listener; the owner decides what a click means, updates selectedIndex and
 * notifies the affected cells. The list is held by reference and filled by the owner.
 */
package com.solnovik.hilighting.scene;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solnovik.hilighting.R;

import java.util.List;

import callback.ItemClickListener;

/**
 * @Description 自定义icon适配器
 */
public class IconAdapter extends RecyclerView.Adapter {
    public final List<String> icons;
    public ItemClickListener listener;
    /**
     * The adapter never changes this itself; the owner sets it and refreshes the old and new
     * cells.
     */
    public int selectedIndex;
    /**
     * The application context from the first parent, so Glide requests follow the app's lifecycle
     * rather than the screen's.
     */
    public Context context;

    public IconAdapter(int selectedIndex, List<String> icons) {
        this.selectedIndex = selectedIndex;
        this.icons = icons;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IconViewHolder iconViewHolder = (IconViewHolder) holder;
        Glide.with(context)
                .load(icons.get(position))
                .placeholder(R.mipmap.edit_img)
                .error(R.mipmap.edit_img)
                .into(iconViewHolder.icon);
        // INVISIBLE keeps the mark's space, so every cell keeps the same size.
        iconViewHolder.check.setVisibility(selectedIndex == position ? View.VISIBLE : View.INVISIBLE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext().getApplicationContext();
        }
        return new IconViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diy_color_icon, parent, false));
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {
        public static final int DEFAULT_VALUE = 0;
        public final ImageView icon;
        public final View check;

        public IconViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            check = itemView.findViewById(R.id.check);
            // getAdapterPosition gives the cell's current position even after inserts; it is -1
            // (NO_POSITION) while a layout is pending.
            itemView.setOnClickListener(v -> listener.onClick(v, getAdapterPosition()));
        }
    }
}
