/*
 * Inflates one row of the timing list and looks up its time, title, value, enable switch and edit
 * button. Row taps, edit-button taps and switch changes go to listener objects that receive this
 * holder, so they can read `callback` and `position` from it. `position` is public and is not set
 * in this constructor.
 */
package com.solnovik.hilighting.timing;

import callback.CheckedChangeListener;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.R;

import c4.ItemClickCallback;
import listener.TimingItemClickListener;

public class TimingViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_INDEX = 0;
    public final ItemClickCallback callback;
    public TextView timeView;
    public TextView titleView;
    public TextView valueView;
    public SwitchCompat enableSwitch;
    public TextView editButton;
    public int position;

    public TimingViewHolder(@NonNull LayoutInflater inflater,
                            @NonNull ViewGroup parent,
                            @NonNull ItemClickCallback callback) {
        // Inflating without attaching gives the row the parent's layout params while leaving the
        // RecyclerView to add it.
        super(inflater.inflate(R.layout.recycler_timing_list_item, parent, false));
        this.callback = callback;
        timeView = itemView.findViewById(R.id.time);
        titleView = itemView.findViewById(R.id.title);
        valueView = itemView.findViewById(R.id.value);
        enableSwitch = itemView.findViewById(R.id.enable);
        editButton = itemView.findViewById(R.id.edit);
        // Row taps and edit-button taps use the same listener class, told apart by index 0 for the
        // whole row and 1 for the edit button.
        itemView.setOnClickListener(new TimingItemClickListener(this, 0));
        enableSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this));
        editButton.setOnClickListener(new TimingItemClickListener(this, 1));
    }
}
