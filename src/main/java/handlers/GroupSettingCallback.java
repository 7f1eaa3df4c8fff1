/*
 * Each instance serves one role, chosen by code: as the members' click listener it removes a row,
 * and as a consumer it receives load results. Success codes 3 and 5 both end by refilling the
 * timer list, and code 3 first fills the group, members and picker lights from the array built by
 * GroupLoadMapper.
 */
package handlers;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import com.solnovik.hilighting.device.GroupSettingActivity;
import com.solnovik.hilighting.entry.DeviceInfoBean;
import com.solnovik.hilighting.entry.GroupInfoBean;
import com.solnovik.hilighting.entry.TimingInfoBean;

import callback.ItemClickListener;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The group settings' events, chosen by code: 0 a member's remove button; 3 the group is loaded
 * (name, members, the lights for the picker, timers); 5 the timers are reloaded; 4 a load failed.
 */
public class GroupSettingCallback implements ItemClickListener, Consumer<Object> {
    public final GroupSettingActivity activity;
    public final int code;

    public GroupSettingCallback(GroupSettingActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onClick(View view, int position) {
        // Out-of-range positions are ignored. The removal only changes the in-memory list and is
        // stored when the group is saved.
        if (position >= 0 && position < activity.devices.size()) {
            activity.devices.remove(position);
            activity.deviceAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object value) {
        // Runs for every code, failures included, so the loading view never stays up.
        activity.hideLoading();
        if (code == 3) {
            // Array order is group, members, all saved lights, timers, matching GroupLoadMapper
            // with sel 1.
            Object[] loaded = (Object[]) value;
            activity.group = (GroupInfoBean) loaded[0];
            activity.binding.nameEdit.setText(activity.group.getName());
            activity.devices.clear();
            activity.devices.addAll((List<DeviceInfoBean>) loaded[1]);
            activity.deviceAdapter.notifyDataSetChanged();
            // A copy is taken, so later changes to the picker's list do not touch the loaded one.
            activity.selectedDevices = new ArrayList<>((List<DeviceInfoBean>) loaded[2]);
            value = loaded[3];
        } else if (code != 5) {
            // Any code other than 3 or 5 treats the value as a Throwable and leaves the lists as
            // they were.
            Log.w("GroupSettingActivity", "loading the group failed", (Throwable) value);
            return;
        }
        // Code 5 passes its timer list straight here; code 3 reaches this point with loaded[3].
        activity.timings.clear();
        activity.timings.addAll((List<TimingInfoBean>) value);
        activity.timingAdapter.notifyDataSetChanged();
    }
}
