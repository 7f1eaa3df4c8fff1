package actions;

import android.app.Activity;
import android.view.View;

import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.device.SingleSettingActivity;

import callbacks.TimingStore;

/**
 * The light settings' title buttons: 0 goes back, 1 saves the name and the timers and goes back
 * with RESULT_OK, so the light list reloads.
 */
public class SingleSettingTitleAction implements View.OnClickListener {
    public final SingleSettingActivity activity;
    public final int which;

    public SingleSettingTitleAction(SingleSettingActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        if (which == 1 && activity.device != null) {
            String name = activity.binding.nameEdit.getText().toString().trim();
            if (!name.isEmpty()) {
                activity.device.setName(name);
            }
            HLApplication.instance.getDaoSession().getDeviceInfoBeanDao().update(activity.device);
            TimingStore.save(activity.device.getId(), activity.timings);
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
    }
}
