/*
 * Shows the names of devices chosen for a group, one row per entry of a list owned by the caller.
 * Each row's remove button is wired to a HolderClickListener built for that row's holder.
 * setOnItemClickListener stores the item listener on the adapter.
 */
package com.solnovik.hilighting.device;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.entry.DeviceInfoBean;

import clicks.HolderClickListener;
import callback.ItemClickListener;

import util.ViewInflater;

import java.util.List;

public class GroupDeviceAdapter extends RecyclerView.Adapter {

    /**
     * The caller mutates this list and must notify the adapter afterwards, since the count and
     * binds read it directly.
     */
    public final List<DeviceInfoBean> devices;
    public ItemClickListener itemClickListener;

    public GroupDeviceAdapter(List<DeviceInfoBean> devices) {
        this.devices = devices;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DeviceNameViewHolder viewHolder = (DeviceNameViewHolder) holder;
        viewHolder.nameText.setText(devices.get(position).getName());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceNameViewHolder(ViewInflater.inflate(parent, R.layout.group_device_item_layout, parent, false));
    }

    /**
     * Inner rather than static, so each holder keeps a reference to its adapter.
     */
    public class DeviceNameViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public DeviceNameViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name_text);
            ImageButton removeButton = itemView.findViewById(R.id.remove_button);
            // Wired once when the holder is created, not on each bind.
            removeButton.setOnClickListener(new HolderClickListener(this));
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
