package handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solnovik.hilighting.device.GroupDevicesActivity;

/**
 * The device picker's title buttons: 0 back, 1 confirm, which returns the list (with each light's
 * isSelected) as "data" with RESULT_OK.
 */
public class ViewClickListener implements View.OnClickListener {
    public final GroupDevicesActivity activity;
    public final int which;

    public ViewClickListener(GroupDevicesActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        if (which == 1) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("data", activity.devices);
            activity.setResult(Activity.RESULT_OK, data);
        }
        activity.finish();
    }
}
