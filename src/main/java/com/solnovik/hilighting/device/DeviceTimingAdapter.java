/*
 * Lists timing entries under a single header row: position 0 is the header, and position n binds
 * timings entry n minus 1. An empty list shows nothing at all, header included. Row holders
 * receive the click callback when they are created.
 */
package com.solnovik.hilighting.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.entry.TimingInfoBean;
import com.solnovik.hilighting.timing.TimingViewHolder;

import c4.ItemClickCallback;

import util.ViewInflater;

import java.util.List;

public class DeviceTimingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<TimingInfoBean> timings;
    public ItemClickCallback clickListener;

    public DeviceTimingAdapter(List<TimingInfoBean> timings) {
        this.timings = timings;
    }

    @Override
    public int getItemCount() {
        // For example, 3 timings give 4 rows (header plus three), while 0 timings give 0 rows
        // rather than a lone header.
        if(timings.size() != 0) {
            return timings.size() + 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header has no data to bind. Other positions shift back by one to skip it, so
        // position 1 reads timings.get(0).
        if(getItemViewType(position) != VIEW_TYPE_HEADER) {
            TimingInfoBean timing = timings.get(position - 1);
            TimingViewHolder viewHolder = (TimingViewHolder) holder;
            viewHolder.position = 1;
            viewHolder.timeView.setText(timing.getTimeText());
            viewHolder.titleView.setText(timing.getName());
            // Only state 1 counts as checked; every other value leaves the switch unchecked.
            boolean isChecked = timing.getState() == 1;
            viewHolder.enableSwitch.setChecked(isChecked);
            viewHolder.enableSwitch.setText(isChecked ? R.string.OFF : R.string.ON);
            viewHolder.valueView.setText(timing.getRepeatName());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The callback is read at creation time, so setOnTimingClickListener must be called before
        // rows are created; holders created earlier keep the value they were given.
        if(viewType != VIEW_TYPE_HEADER) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            return new TimingViewHolder(inflater, parent, clickListener);
        }
        return new HeaderViewHolder(parent);
    }

    public void setOnTimingClickListener(ItemClickCallback listener) {
        this.clickListener = listener;
    }

    /**
     * Any position other than 0 uses view type 0.
     */
    private static final int VIEW_TYPE_HEADER = 2;

    @Override
    public int getItemViewType(int position) {
        if(position == 0) {
            return VIEW_TYPE_HEADER;
        }
        return 0;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        /**
         * Inflates the header layout without attaching it to the parent, leaving attachment to
         * RecyclerView.
         */
        public HeaderViewHolder(@NonNull ViewGroup parent) {
            super(ViewInflater.inflate(parent, R.layout.timing_header_item_layout, parent, false));
        }
    }
}
