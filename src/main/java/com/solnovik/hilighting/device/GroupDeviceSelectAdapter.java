/*
 * Shows devices as checkable rows: each checkmark reflects the entry's selected flag and each
 * row's enabled state reflects isEnable. The class extends the raw RecyclerView.Adapter, so the
 * overrides take the base ViewHolder, cast it to SelectViewHolder and delegate to the typed bind.
 * Binds with payloads refresh only the checkmark.
 */
package com.solnovik.hilighting.device;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.entry.DeviceInfoBean;

import clicks.HolderClickListener;
import callback.ItemClickListener;

import util.ViewInflater;

import java.util.List;

public class GroupDeviceSelectAdapter extends RecyclerView.Adapter {

    public final List<DeviceInfoBean> devices;
    public ItemClickListener itemClickListener;

    public GroupDeviceSelectAdapter(List<DeviceInfoBean> devices) {
        this.devices = devices;
    }

    /**
     * Full bind: text, checked state and enabled state.
     */
    public void onBindViewHolder(@NonNull SelectViewHolder holder, int position) {
        holder.checkedText.setText(devices.get(position).getName());
        holder.checkedText.setChecked(devices.get(position).isSelected());
        holder.itemView.setEnabled(devices.get(position).isEnable());
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((SelectViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectViewHolder(ViewInflater.inflate(parent, R.layout.group_select_item_layout, parent, false));
    }

    public class SelectViewHolder extends RecyclerView.ViewHolder {
        public CheckedTextView checkedText;

        public SelectViewHolder(@NonNull View itemView) {
            super(itemView);
            // The inflated row root must itself be a CheckedTextView, since it is cast directly.
            checkedText = (CheckedTextView) itemView;
            // Clicks are wired once when the holder is created, not on every bind.
            checkedText.setOnClickListener(new HolderClickListener(this));
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        SelectViewHolder viewHolder = (SelectViewHolder) holder;
        // Payload contents are never read. Any non-empty payload only refreshes the checkmark,
        // leaving the name and enabled state as last bound.
        if(payloads.isEmpty()) {
            onBindViewHolder(viewHolder, position);
        } else {
            viewHolder.checkedText.setChecked(devices.get(position).isSelected());
        }
    }
}
