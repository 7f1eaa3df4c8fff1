/*
 * Supplies a fixed number of items, each labelled with its own position as a two-digit number. The
 * activity uses one instance with 24 items for hours and one with 60 for minutes. There is a
 * single view type, and each item view is used directly as the label.
 */
package com.solnovik.hilighting.timing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.R;

import util.ViewInflater;

import java.util.Locale;

public class TimingTimeAdapter extends RecyclerView.Adapter {
    public final int count;

    public TimingTimeAdapter(int count) {
        this.count = count;
    }

    public static class TimeViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            // The item layout's root must be a TextView; this cast fails for any other root.
            textView = (TextView) itemView;
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TimeViewHolder timeHolder = (TimeViewHolder) holder;
        // The label is zero-padded to at least two digits: position 5 shows "05" and 23 shows
        // "23". The default locale decides which digit characters appear.
        timeHolder.textView.setText(String.format(Locale.getDefault(), "%02d", position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TimeViewHolder(
                ViewInflater.inflate(parent,
                        R.layout.recycler_timing_time_item, parent, false));
    }
}
