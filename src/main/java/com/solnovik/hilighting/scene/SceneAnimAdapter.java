/*
 * Renders a grid of AnimItem entries, and each item's getType value picks the cell: 2 a title, 3 a
 * blank footer, 4 an add cell, 1 a placeholder, and any other type an animation cell. Binding
 * fills titles for type 2 and thumbnail, title and selection mark for types 0 and 5. A null or
 * empty list is reported as one item of type 1, so only the placeholder appears. Tapping an
 * animation cell calls select, which records selectedPosition and tells selectListener. The add
 * cell's button reports to editListener.
 */
package com.solnovik.hilighting.scene;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.solnovik.hilighting.R;

import gesture.LongClickListener;
import anim.AnimItem;
import util.ViewInflater;

import java.util.List;

public class SceneAnimAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<AnimItem> animItems;
    /**
     * Filled once, from the first parent seen in onCreateViewHolder, with the application context,
     * so Glide requests are tied to the application rather than an activity.
     */
    public Context context;

    /**
     * -1 means no selection; select is what changes it here.
     */
    public int selectedPosition = -1;

    /**
     * Starts at -1 and is written by the owner; SceneFragment compares it with selectedPosition.
     */
    public int lastSelectedPosition = -1;

    public SceneAnimAdapter(List<AnimItem> animItems) {
        this.animItems = animItems;
    }

    @Override
    public int getItemCount() {
        // One row is still reported so that the placeholder cell can be shown.
        if (animItems == null || animItems.size() == 0) {
            return 1;
        }
        return animItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 of an empty list maps to the placeholder type without reading the list.
        if (animItems == null || animItems.size() == 0) {
            return 1;
        }
        return animItems.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        // Checking the holder class as well as the type leaves a mismatched holder unbound instead
        // of failing on the cast.
        if (viewType == 2 && holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).titleView.setText(animItems.get(position).getTitle());
        } else if ((viewType == 0 || viewType == 5) && holder instanceof AnimViewHolder) {
            ((AnimViewHolder) holder).selectedMark.setVisibility(selectedPosition == position ?
                    View.VISIBLE : View.INVISIBLE);
            ((AnimViewHolder) holder).titleView.setText(animItems.get(position).getTitle());
            Glide.with(context)
                    .load(animItems.get(position).getThumbUrl())
                    .placeholder(R.mipmap.anim_placeholder)
                    .error(R.mipmap.anim_placeholder)
                    .into(((AnimViewHolder) holder).thumbView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext().getApplicationContext();
        }
        if (viewType == 2) {
            return new TitleViewHolder(ViewInflater.inflate(parent, R.layout.scene_title_layout, parent, false));
        } else if (viewType == 3) {
            return new BlankViewHolder(ViewInflater.inflate(parent, R.layout.scene_foot_layout, parent, false));
        } else if (viewType == 4) {
            return new AddViewHolder(ViewInflater.inflate(parent, R.layout.scene_diy_layout, parent, false));
        } else if (viewType == 1) {
            return new PlaceholderViewHolder(ViewInflater.inflate(parent, R.layout.scene_empty_view_layout, parent, false));
        }
        // Types 0 and 5, and any type not listed above, get an animation cell.
        return new AnimViewHolder(ViewInflater.inflate(parent, R.layout.scene_item_layout, parent, false));
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            // The title layout's root view must itself be a TextView for this cast to succeed.
            titleView = (TextView) itemView;
        }
    }

    public static class BlankViewHolder extends RecyclerView.ViewHolder {
        public BlankViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class AddViewHolder extends RecyclerView.ViewHolder {
        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            ImageButton addDiyButton = itemView.findViewById(R.id.addDiyButton);
            // editListener must be set before the add cell is tapped, and it receives the add
            // cell's own position.
            addDiyButton.setOnClickListener(v -> editListener.onAnimSelected(getAdapterPosition()));
        }
    }

    public static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class AnimViewHolder extends RecyclerView.ViewHolder {
        public final View selectedMark;
        public final TextView titleView;
        public final ShapeableImageView thumbView;

        public AnimViewHolder(@NonNull View itemView) {
            super(itemView);
            selectedMark = itemView.findViewById(R.id.anim_selected);
            titleView = itemView.findViewById(R.id.anim_text);
            thumbView = itemView.findViewById(R.id.anim_image);
            itemView.setOnClickListener(v -> select(getAdapterPosition()));
            itemView.setOnLongClickListener(new LongClickListener(this));
        }
    }

    public AnimModelSelectListener selectListener;

    public void setOnAnimModelSelectListener(AnimModelSelectListener listener) {
        selectListener = listener;
    }

    /**
     * The route of long presses on DIY cells and of taps on the add cell; SceneFragment opens its
     * edit dialog or the DIY editor.
     */
    public AnimModelSelectListener editListener;

    /**
     * A tap on an animation cell makes it the selected one and announces it.
     */
    public void select(int position) {
        // Rejects RecyclerView.NO_POSITION (-1) from a cell that is no longer laid out.
        if (position < 0) {
            return;
        }
        // The adapter is not notified here. The marks are redrawn when the listener refreshes the
        // grid, as SceneFragment's listener does with notifyDataSetChanged.
        selectedPosition = position;
        if (selectListener != null) {
            selectListener.onAnimSelected(position);
        }
    }

    /**
     * The index is an adapter position into the owner's list.
     */
    public interface AnimModelSelectListener {
        void onAnimSelected(int index);
    }
}
