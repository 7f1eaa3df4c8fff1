/*
 * Each instance handles one button, chosen by which. Back always works, but picking and saving
 * wait until the activity's group has loaded. Saving writes through GroupStore and TimingStore, in
 * that order, before the result is set and the screen closes.
 */
package handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solnovik.hilighting.device.GroupDevicesActivity;
import com.solnovik.hilighting.device.GroupSettingActivity;

import callbacks.GroupStore;
import callbacks.TimingStore;

/**
 * The group settings' buttons: 0 back, 1 pick members (GroupDevicesActivity, request 150), 2 save
 * the name, members and timers and go back with RESULT_OK, so the group list reloads.
 */
public class GroupSettingClickListener implements View.OnClickListener {
    public final GroupSettingActivity activity;
    public final int which;

    public GroupSettingClickListener(GroupSettingActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        // Back is checked before the loading guard, so it works while the group is still loading.
        if (which == 0) {
            activity.finish();
        } else if (activity.group == null) {
            // The group is still loading.
            return;
        } else if (which == 1) {
            Intent intent = new Intent(activity, GroupDevicesActivity.class);
            // The picker gets a list built from all saved lights, the current members and this
            // group's id.
            intent.putParcelableArrayListExtra("data",
                    GroupStore.forPicker(activity.selectedDevices, activity.devices, activity.group.getId()));
            activity.startActivityForResult(intent, 150);
        } else {
            String name = activity.binding.nameEdit.getText().toString().trim();
            // A blank name leaves the old name unchanged instead of clearing it.
            if (!name.isEmpty()) {
                activity.group.setName(name);
            }
            // Members and timers are both stored before the result is set, so the reloaded list
            // sees them.
            GroupStore.save(activity.group, activity.devices);
            TimingStore.save(activity.group.getId(), activity.timings);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
