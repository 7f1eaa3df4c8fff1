/*
 * Grid adapter for picked colours. It shows one tile per colour, plus one trailing "add" tile
 * while there are fewer colours than maxCount. Tiles are split by view type: type 0 is a colour
 * and type 1 is the add slot. Both holders pass their clicks to a HolderClickListener that wraps
 * the holder. The adapter works on the caller's colour list directly.
 */
package com.solnovik.hilighting.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.R;
import com.solnovik.widget.ColorBlockView;

import clicks.HolderClickListener;

import util.ViewInflater;

import java.util.List;

public class PickColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * Once colors.size() reaches this limit, the add tile is no longer shown.
     */
    public final int maxCount;

    public final List<Integer> colors;

    public OnPickColorItemListener listener;

    public PickColorAdapter(int maxCount, List<Integer> colors) {
        this.maxCount = maxCount;
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        // one extra slot for the add item while below the limit
        if(colors.size() < maxCount){
            return colors.size()+1;
        }
        return colors.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 colours and maxCount 5 the count is 4, so positions 0 to 2 are colour
        // tiles and position 3 is the add tile. With 5 colours no position reaches type 1.
        if(position < colors.size()){
            return 0;
        }else{
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // The add tile has nothing to bind, so only colour tiles are updated here.
        if(type == 0){
            ColorViewHolder vh = (ColorViewHolder) holder;
            vh.colorBlock.setColor(colors.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 0){
            return new ColorViewHolder(ViewInflater.inflate(parent,R.layout.picker_color_item_layout,parent,false));
        }else{
            return new AddViewHolder(ViewInflater.inflate(parent,R.layout.picker_color_add_layout,parent,false));
        }
    }

    public void setOnPickColorItemListener(OnPickColorItemListener listener){
        this.listener = listener;
    }

    /**
     * These are inner classes, not static ones, so each holder keeps a reference to its adapter.
     */
    public class ColorViewHolder extends RecyclerView.ViewHolder{

        public ColorBlockView colorBlock;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            colorBlock = itemView.findViewById(R.id.colorBlockView);
            itemView.setOnClickListener(new HolderClickListener(this));
        }
    }

    public class AddViewHolder extends RecyclerView.ViewHolder{

        public AddViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(new HolderClickListener(this));
        }
    }

    /**
     * onItemRemove receives the position of the colour tile; onAddClick takes no arguments because
     * there is only one add tile.
     */
    public interface OnPickColorItemListener{

        void onItemRemove(int position);

        void onAddClick();
    }


}
