/*
 * RecyclerView adapter that lists Bluetooth LE devices with a name, an address and a
 * connection-state view. A full bind fills all three views, while a bind that carries payloads
 * updates only the state view, so a status change can redraw one row without resetting its text.
 * Each row's click goes through a ShakeSearchClickListener built around its holder. A separate
 * ItemClickListener can be stored with setOnItemClickListener.
 */
package com.solnovik.hilighting.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.ble.data.BleDevice;
import com.solnovik.hilighting.R;
import com.solnovik.widget.BleConnectStatus;
import com.solnovik.widget.BleConnectView;

import callback.ShakeSearchClickListener;
import selection.ItemClickListener;
import util.ViewInflater;

import java.util.List;

public class SearchDeviceAdapter extends RecyclerView.Adapter {
    /**
     * Every bind reads this list by position, so any change to it must be followed by a notify
     * call before the next layout.
     */
    public final List<BleDevice> devices;
    public ItemClickListener itemClickListener;

    public SearchDeviceAdapter(List<BleDevice> devices) {
        this.devices = devices;
    }


    /**
     * This is a non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView addressView;
        public BleConnectView statusView;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_search_device);
            addressView = itemView.findViewById(R.id.tv_search_address);
            statusView = itemView.findViewById(R.id.bcv_search);
            itemView.setOnClickListener(new ShakeSearchClickListener(this));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new DeviceViewHolder(ViewInflater.inflate(parent, R.layout.search_device_item_layout, parent, false));
    }

    /**
     * This typed overload is not an override; the RecyclerView callbacks below cast the holder and
     * forward to it.
     */
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        holder.nameView.setText(devices.get(position).getName());
        holder.addressView.setText(devices.get(position).getAddress());


        //是否连接上
        BleConnectStatus state;
        // Only the CONNECTING and CONNECTED codes are matched; any other code, including an
        // unknown one, shows DISCONNECT.
        int connectStatus = devices.get(position).getConnectStatus();
        if (connectStatus == BleConnectStatus.CONNECTING.state) {
            state = BleConnectStatus.CONNECTING;
        } else if (connectStatus == BleConnectStatus.CONNECTED.state) {
            state = BleConnectStatus.CONNECTED;
        } else {
            state = BleConnectStatus.DISCONNECT;
        }

        holder.statusView.setCurStatus(state);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns DeviceViewHolder.
        onBindViewHolder((DeviceViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // Empty payloads mean a plain change notice, so the whole row is rebound. Any payload,
        // whatever it contains, updates just the status view, because the payload contents are
        // never inspected.
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder)holder;
        //部分刷新
        if (payloads.isEmpty())
            onBindViewHolder(deviceViewHolder, position);
        else {
            BleConnectStatus state;
            int connectStatus = devices.get(position).getConnectStatus();
            if (connectStatus == BleConnectStatus.CONNECTING.state) {
                state = BleConnectStatus.CONNECTING;
            } else if (connectStatus == BleConnectStatus.CONNECTED.state) {
                state = BleConnectStatus.CONNECTED;
            } else {
                state = BleConnectStatus.DISCONNECT;
            }
            deviceViewHolder.statusView.setCurStatus(state);
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
