/*
 * Lays out a list of timings, optionally preceded by a time axis header, or a single placeholder
 * row when there are no timings. Both lists belong to the caller and are read on each call, so the
 * row count, view types and the index shift for the header are recomputed from their current
 * sizes. Timing rows show the time, name, an on/off switch and the repeat text, and they receive
 * the click callback when they are created.
 */
package com.solnovik.hilighting.timing;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import c4.ItemClickCallback;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.entry.TimingInfoBean;
import com.solnovik.widget.TimeAxisEntry;
import com.solnovik.widget.TimeAxisView;

import util.ViewInflater;

import java.util.List;

public class TimingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<TimeAxisEntry> axisEntries;
    public final List<TimingInfoBean> infos;
    public ItemClickCallback clickListener;

    public TimingAdapter(List<TimeAxisEntry> entries, List<TimingInfoBean> infoBeans) {
        this.axisEntries = entries;
        this.infos = infoBeans;
    }
    @Override
    public int getItemCount() {
        // Example: 3 timings with 2 axis entries give 4 rows, row 0 the axis and rows 1 to 3 the
        // timings; with no axis entries they give 3 rows; with no timings the axis is not shown
        // and only the placeholder row is counted.
        if (infos.size() == 0) {
            return 1;
        }else if (axisEntries.size() == 0) {
            return infos.size();
        }
        return 1 + infos.size();
    }

    // 1: empty placeholder, 2: time axis header, 0: timing row
    @Override
    public int getItemViewType(int position) {
        if (infos.size() == 0) {
            return 1;
        }else if (axisEntries.size() != 0) {
            if (position == 0) {
                return 2;
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 2) {
            TimeAxisViewHolder axisViewHolder = (TimeAxisViewHolder) holder;
            axisViewHolder.axisView.setTimeAxis(axisEntries);
        }else if (viewType == 0) {
            TimingViewHolder timingViewHolder = (TimingViewHolder) holder;
            // The holder gets the header offset, 0 without the axis row and 1 with it, not the
            // adapter position.
            timingViewHolder.position = axisEntries.size() == 0 ? 0 : 1;

            TimingInfoBean info;
            // With a header, row 1 shows infos[0], so the index is shifted down by one.
            if (axisEntries.size() != 0) {
                info = infos.get(position - 1);
            }else {
                info = infos.get(position);
            }
            timingViewHolder.timeView.setText(info.getTimeText());
            timingViewHolder.titleView.setText(info.getName());
            // Only state 1 counts as enabled; any other value shows the switch off.
            boolean isEnabled = info.getState() == 1;
            timingViewHolder.enableSwitch.setChecked(isEnabled);
            timingViewHolder.enableSwitch.setText(isEnabled ? R.string.enable_on : R.string.enable_off);
            timingViewHolder.valueView.setText(info.getRepeatName());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new PlaceholderViewHolder(parent);
        }else if (viewType == 2) {
            return new TimeAxisViewHolder(parent);
        }
        // The callback is handed over here at creation, so setOnTimingClickListener must be called
        // before rows are created; rows built earlier keep the listener they got.
        return new TimingViewHolder(LayoutInflater.from(parent.getContext()),parent,clickListener);
    }

    public void setOnTimingClickListener(ItemClickCallback clickListener) {
        this.clickListener = clickListener;
    }

    public static class TimeAxisViewHolder extends RecyclerView.ViewHolder {
        public TimeAxisView axisView;

        public TimeAxisViewHolder(@NonNull ViewGroup parent) {
            super(ViewInflater.inflate(parent, R.layout.timing_axis_layout, parent, false));
            axisView = itemView.findViewById(R.id.time_axis);
        }
    }

    public static class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(@NonNull ViewGroup parent) {
            super(ViewInflater.inflate(parent, R.layout.timing_empty_view_layout, parent, false));
        }
    }
}
