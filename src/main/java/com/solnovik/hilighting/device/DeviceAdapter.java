/*
 * Binds a list of DeviceInfoBean to the base adapter's rows, showing name, connection status, open
 * state and whether the seek bar is enabled. When the list is empty the adapter reports one row of
 * type 1, which shows a device-not-found message. Partial updates refresh only the fields that
 * change with device state.
 */
package com.solnovik.hilighting.device;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.entry.DeviceInfoBean;

import java.util.List;

/**
 * 具体项目adapter
 */
public class DeviceAdapter extends BaseDeviceAdapter {

    /**
     * The caller's list is kept as the same reference, so changes made to it appear after the
     * adapter is notified.
     */
    public final List<DeviceInfoBean> devices;

    public DeviceAdapter(@NonNull List<DeviceInfoBean> devices) {
        this.devices = devices;
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1){
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.messageView.setText(R.string.MSG_DEVICE_NOT_FOUND);
        } else if (viewType == 0){
            DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
            DeviceInfoBean deviceInfoBean = this.devices.get(position);
            deviceViewHolder.nameView.setText(deviceInfoBean.getName());
            deviceViewHolder.statusView.setText(deviceInfoBean.isConnected() ? R.string.connected : R.string.not_connected);
            deviceViewHolder.checkBox.setCheckMarkDrawable(R.drawable.slected);
            deviceViewHolder.checkBox.setChecked(deviceInfoBean.isOpen());
            deviceViewHolder.seekView.setEnabled(deviceInfoBean.isActive());
        }
    }

    @Override
    public void bindPayloadItem(RecyclerView.ViewHolder viewHolder, int position) {
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) viewHolder;
        // Leaves the name untouched and refreshes status text, check state and seek bar
        // enablement.
        deviceViewHolder.statusView.setText(devices.get(position).isConnected() ? R.string.connected : R.string.not_connected);
        deviceViewHolder.checkBox.setChecked(devices.get(position).isOpen());
        deviceViewHolder.seekView.setEnabled(devices.get(position).isActive());
    }

    @Override
    public int getItemCount() {
        // Zero devices still gives a count of 1, so the empty-message row is shown.
        return devices.size() == 0 ? 1 : devices.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on list size: every row is 0 when devices exist, and the single
        // row is 1 when the list is empty.
        return devices.size() == 0 ? 1 : 0;
    }
}
