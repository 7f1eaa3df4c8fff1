/*
 * Bottom sheet that lets the user pick an animation. newInstance packs the flag and the
 * preselected index into the arguments, and createAdapter gets the AnimEntry list for that flag
 * from the host. PickAnimAdapter checks the row at the selected index, and each PickAnimViewHolder
 * sends its clicks to the listener the adapter had when the holder was built.
 */
package com.solnovik.hilighting.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.entry.AnimEntry;

import java.util.ArrayList;
import java.util.List;

import selection.ItemClickListener;

public class PickAnimDialog extends BaseBottomSheetDialog {


    /**
     * selectedIndex is stored as "index" and compared with row positions. Passing 2 checks the
     * third row.
     */
    public static PickAnimDialog newInstance(int flag, int selectedIndex){
        PickAnimDialog dialog = new PickAnimDialog();
        Bundle args = new Bundle();
        args.putInt("flag",flag);
        args.putInt("index",selectedIndex);
        dialog.setArguments(args);
        return dialog;
    }



    @Override
    public BaseBottomSheetAdapter<? extends BaseBottomSheetViewHolder> createAdapter(int selectedIndex) {
        // The cast requires the host to return an ArrayList of AnimEntry for this flag; any other
        // List type throws ClassCastException. A null result becomes an empty list, which shows no
        // rows.
        ArrayList<AnimEntry> list = (ArrayList<AnimEntry>) listener.getItems(flag);
        if(list == null){
            list = new ArrayList<>();
        }
        return new PickAnimAdapter(selectedIndex,list);
    }

    public static class PickAnimAdapter extends BaseBottomSheetAdapter<PickAnimViewHolder>{

        public final List<AnimEntry> anims;

        public PickAnimAdapter(int selectedIndex, List<AnimEntry> anims) {
            super(selectedIndex);
            this.anims = anims;
        }

        @Override
        public int getItemCount() {
            return anims.size();
        }

        @Override
        public void onBindViewHolder(PickAnimViewHolder holder, int position) {
            // Only the row equal to selectedIndex is checked. An index of -1, or one past the end,
            // leaves every row unchecked.
            holder.checkedText.setChecked(selectedIndex == position);
            holder.checkedText.setText(anims.get(position).getName());
        }

        @NonNull
        @Override
        public PickAnimViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The holder keeps this listener in a final field, so a listener set on the adapter
            // later reaches only holders created after that.
            return new PickAnimViewHolder(LayoutInflater.from(parent.getContext()),parent,itemSelectListener);
        }
    }

    public static class PickAnimViewHolder extends BaseBottomSheetViewHolder{

        public final CheckedTextView checkedText;

        public PickAnimViewHolder(LayoutInflater inflater, ViewGroup parent, ItemClickListener listener) {
            super(inflater.inflate(R.layout.pick_anim_item_layout,parent,false),listener);
            // R.id.textView in the row layout is taken to be a CheckedTextView.
            checkedText = itemView.findViewById(R.id.textView);
        }
    }


}
