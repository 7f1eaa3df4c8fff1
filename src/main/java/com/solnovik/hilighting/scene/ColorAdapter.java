/*
 * Shows the chosen colours as a grid of blocks, followed by one add cell while fewer than maxCount
 * are chosen. The item count and the view type both follow from the colour list's size: type 1
 * marks the cell at index colors.size(), which exists only below the limit. The list is held by
 * reference, so the owner changes it and then notifies the adapter.
 */
package com.solnovik.hilighting.scene;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.R;
import com.solnovik.widget.ColorBlockView;

import java.util.List;

/**
 * @Description 自定义色块配置编辑适配器
 */
public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnItemClickListener listener;
    /**
     * The colour cap; once the list reaches it the add cell disappears.
     */
    public final int maxCount;
    public final List<Integer> colors;

    public interface OnItemClickListener {

    }

    public ColorAdapter(int maxCount, List<Integer> colors) {
        this.maxCount = maxCount;
        this.colors = colors;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Example: maxCount 7 with 3 colours gives 4 items, the last being the add cell; with 7
        // colours it gives 7 and no add cell.
        return maxCount > colors.size() ? colors.size() + 1 : colors.size();
    }

    @Override
    public int getItemViewType(int position) {
        // At the cap this position is past the end and never bound, since the count then equals
        // colors.size().
        if (position == colors.size()) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The add cell has nothing to bind.
        if (getItemViewType(position) == 0) {
            ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
            // Every block is bound unselected.
            colorViewHolder.colorBlock.setColorAndSelected(colors.get(position), false);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            // Type 1 is the add cell and uses its own layout; all other cells use the colour block
            // layout.
            return new AddColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diy_color_add, parent, false));
        }
        return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diy_color, parent, false));
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public ColorBlockView colorBlock;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            colorBlock = itemView.findViewById(R.id.block);
            itemView.setOnClickListener(v -> {
            });
        }
    }

    public class AddColorViewHolder extends RecyclerView.ViewHolder {
        public AddColorViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> {
            });
        }
    }
}
