/*
 * Error consumer of the picker's sort step. It logs the failure and shows the unsorted lights it
 * was built with, replacing the activity's list.
 */
package handlers;

import android.annotation.SuppressLint;
import android.util.Log;

import com.solnovik.hilighting.device.GroupDevicesActivity;
import com.solnovik.hilighting.entry.DeviceInfoBean;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * The device picker's sort failed: the lights are listed as they came.
 */
public class DeviceLoader implements Consumer<Throwable> {
    public final GroupDevicesActivity activity;
    public final List<DeviceInfoBean> extra;

    public DeviceLoader(GroupDevicesActivity activity, List<DeviceInfoBean> extra) {
        this.activity = activity;
        this.extra = extra;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void accept(Throwable throwable) {
        Log.w("GroupDevicesActivity", "sorting the lights failed", throwable);
        activity.hideLoading();
        // The list is cleared and refilled in place, so the adapter keeps its backing list.
        activity.devices.clear();
        activity.devices.addAll(extra);
        activity.adapter.notifyDataSetChanged();
    }
}
