/*
 * Each instance handles one button of the new group screen, chosen by which; any value other than
 * 0 and 1 takes the save branch. Picking members needs the saved lights to have been loaded first,
 * and saving needs at least one member.
 */
package callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.device.GroupBuildActivity;
import com.solnovik.hilighting.device.GroupDevicesActivity;
import com.solnovik.hilighting.entry.GroupInfoBean;

import util.ToastUtils;

/**
 * The new group screen's buttons: 0 back, 1 pick members (GroupDevicesActivity, request 446),
 * 2 save the group with its name and members and go back with RESULT_OK.
 */
public class ClickCallback implements View.OnClickListener {
    public final GroupBuildActivity activity;
    public final int which;

    public ClickCallback(GroupBuildActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        if (which == 0) {
            activity.finish();
        } else if (which == 1) {
            // Until GroupCallback code 1 fills resultDevices, this tap does nothing.
            if (activity.resultDevices != null) {
                Intent intent = new Intent(activity, GroupDevicesActivity.class);
                // groupId 0 treats this as a new group: the current members come up selected, and
                // only members and lights in no group stay enabled.
                intent.putParcelableArrayListExtra("data", GroupStore.forPicker(activity.resultDevices, activity.selected, 0));
                activity.startActivityForResult(intent, 446);
            }
        } else if (activity.selected.isEmpty()) {
            ToastUtils.show(activity.getString(R.string.add_device_hint));
        } else {
            GroupInfoBean group = new GroupInfoBean(null, System.currentTimeMillis(),
                    activity.binding.nameEdit.getText().toString().trim(), null, null, 0, null);
            GroupStore.save(group, activity.selected);
            // RESULT_OK is sent with no data, so the caller only learns that a group was saved.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
