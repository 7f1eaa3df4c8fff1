/*
 * One instance per role: code selects whether it is used as the row click listener or as the
 * consumer of sorted lights. Both roles read and change the activity's shared devices list and
 * adapter.
 */
package handlers;

import android.annotation.SuppressLint;
import android.view.View;

import com.solnovik.hilighting.device.GroupDevicesActivity;
import com.solnovik.hilighting.entry.DeviceInfoBean;

import callback.ItemClickListener;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * The device picker's events, chosen by code: 0 a row tap checks or unchecks a light that can be
 * picked, 1 the sorted lights fill the list.
 */
public class DeviceSelectCallback implements ItemClickListener, Consumer<Object> {
    public final GroupDevicesActivity activity;
    public final int code;

    public DeviceSelectCallback(GroupDevicesActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view, int position) {
        // Taps that arrive with a stale or invalid position are ignored.
        if (position < 0 || position >= activity.devices.size()) {
            return;
        }
        DeviceInfoBean device = activity.devices.get(position);
        // A light that cannot be picked ignores taps, so its selection never changes here.
        if (device.isEnable()) {
            device.setSelected(!device.isSelected());
            // Passing the position as the payload lets the adapter do a partial rebind of that
            // row.
            activity.adapter.notifyItemChanged(position, position);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object value) {
        activity.hideLoading();
        // Takes the sorted result as it is, replacing the list in place before a full redraw.
        activity.devices.clear();
        activity.devices.addAll((List<DeviceInfoBean>) value);
        activity.adapter.notifyDataSetChanged();
    }
}
