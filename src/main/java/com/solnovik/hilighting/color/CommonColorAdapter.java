/*
 * Lists saved colors from a shared List<Integer> as selectable blocks. While fewer colors are
 * saved than PresetColors.COLORS holds, it appends one extra add cell at the end. getItemViewType
 * splits the two kinds by position, onCreateViewHolder inflates one layout per kind, and
 * onBindViewHolder fills only the color cells. The list, selectedPosition and showIndicator are
 * read at bind time, so a caller that changes them must notify the adapter.
 */
package com.solnovik.hilighting.color;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.R;
import com.solnovik.widget.ColorBlockView;

import util.ViewInflater;
import listener.OwnerClickListener;
import preset.PresetColors;

import java.util.List;

public class CommonColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The same List instance the caller holds; items added or removed through it show up after a
     * notify call.
     */
    public final List<Integer> colors;

    public OnCommonColorItemListener listener;

    public int selectedPosition = RecyclerView.NO_POSITION;

    public boolean showIndicator = false;

    public CommonColorAdapter(List<Integer> colors) {
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        // Example: with 3 saved colors and a longer preset array this returns 4, and position 3 is
        // the add cell. Once the saved count reaches the preset length, the add cell is no longer
        // counted.
        if (colors.size() < PresetColors.COLORS.length) {
            return colors.size() + 1;
        }
        return colors.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is a saved color, 1 is the trailing add item
        return position < colors.size() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Checking both the position-based type and instanceof leaves the add cell, which has
        // nothing to bind, as it was inflated.
        if (getItemViewType(position) == 0
                && holder instanceof CommonColorViewHolder) {
            CommonColorViewHolder viewHolder = (CommonColorViewHolder) holder;
            // INVISIBLE rather than GONE keeps the check mark's space in the layout.
            viewHolder.checkMark.setVisibility(showIndicator ? View.VISIBLE : View.INVISIBLE);
            viewHolder.colorBlock
                    .setColorAndSelected(colors.get(position), selectedPosition == position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 gets the color cell layout; any other type, here only 1, gets the add layout.
        if (viewType == 0) {
            return new CommonColorViewHolder(ViewInflater.inflate(parent, R.layout.common_color_item_layout, parent, false));
        } else {
            return new AddColorViewHolder(ViewInflater.inflate(parent, R.layout.common_color_add_layout, parent, false));
        }
    }

    public void setOnCommonColorItemListener(OnCommonColorItemListener listener) {
        this.listener = listener;
    }

    public class CommonColorViewHolder extends RecyclerView.ViewHolder {

        public ColorBlockView colorBlock;

        public ImageView checkMark;

        public CommonColorViewHolder(@NonNull View itemView) {
            super(itemView);
            this.colorBlock = itemView.findViewById(R.id.commonColorBlock);
            this.checkMark = itemView.findViewById(R.id.checkMark);
            itemView.setOnClickListener(new OwnerClickListener(this));
        }
    }

    public class AddColorViewHolder extends RecyclerView.ViewHolder {

        public AddColorViewHolder(@NonNull View itemView) {
            super(itemView);
            // The add cell holds no child views; only its click is wired.
            itemView.setOnClickListener(new OwnerClickListener(this));
        }
    }

    public interface OnCommonColorItemListener {

        /**
         * Index into the saved color list, the same index PaletteFragment removes from.
         */
        void onItemRemove(int index);

        void onItemClick(int index);

        void onAddClick();
    }
}
