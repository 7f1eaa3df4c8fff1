/*
 * Binds a list of items to three row kinds: section titles, empty placeholders, and model tiles
 * with an icon, a title and a selection mark. The item list is the caller's own instance, read
 * directly on every count, type and bind call. Each item's type is its view type, so
 * onCreateViewHolder and onBindViewHolder agree on the holder class for a position. The
 * application context is captured when the first holder is created and is used for Glide image
 * loads during binding.
 */
package com.solnovik.hilighting.timing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.R;
import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;

import selection.ItemClickListener;
import util.ViewInflater;
import anim.AnimItem;

import java.util.List;

public class PickModelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so the owner's later changes appear after it notifies the
     * adapter.
     */
    public final List<AnimItem> items;
    public ItemClickListener itemClickListener;
    /**
     * -1 matches no position, so by default every selection mark is hidden.
     */
    public int selectedPosition = -1;
    public Context appContext;

    public PickModelAdapter(List<AnimItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 2) {
            TextViewHolder textViewHolder = (TextViewHolder) holder;
            textViewHolder.textView.setText(items.get(position).getTitle());
        }else if (viewType == 0) {
            ModelViewHolder modelViewHolder = (ModelViewHolder) holder;
            // INVISIBLE rather than GONE keeps the mark's space, so tiles keep the same size
            // whether selected or not.
            modelViewHolder.selectedMark.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
            modelViewHolder.titleView.setText(items.get(position).getTitle());
            // The placeholder shows while the icon loads and also when loading fails; appContext
            // is already set because RecyclerView creates a holder before binding it.
            Glide.with(appContext)
                    .load(items.get(position).getIcon())
                    .placeholder(R.mipmap.anim_placeholder)
                    .error(R.mipmap.anim_placeholder)
                    .into(modelViewHolder.iconView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The application context outlives the activity, so Glide loads made with it are not tied
        // to the screen's lifecycle.
        if (appContext == null) {
            appContext = parent.getContext().getApplicationContext();
        }
        // 2: section title, 3: empty placeholder, anything else: a model item
        if (viewType == 2) {
            return new TextViewHolder(ViewInflater.inflate(parent, R.layout.scene_title_layout, parent, false));
        }
        if (viewType == 3) {
            return new EmptyViewHolder(ViewInflater.inflate(parent, R.layout.scene_foot_layout, parent, false));
        }
        return new ModelViewHolder(ViewInflater.inflate(parent, R.layout.scene_item_layout, parent, false));
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            // The root of scene_title_layout must itself be a TextView, or this cast throws
            // ClassCastException.
            textView = (TextView) itemView;
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter; the holder passes itself to the
     * click listener it installs on the whole tile.
     */
    public class ModelViewHolder extends RecyclerView.ViewHolder {
        public final View selectedMark;
        public final TextView titleView;
        public final ShapeableImageView iconView;

        public ModelViewHolder(@NonNull View itemView) {
            super(itemView);
            selectedMark = itemView.findViewById(R.id.anim_selected);
            titleView = itemView.findViewById(R.id.anim_text);
            iconView = itemView.findViewById(R.id.anim_image);

            itemView.setOnClickListener(new c4.ItemClickListener(this));
        }
    }
}
