package actions;

import android.annotation.SuppressLint;
import android.util.Log;

import com.solnovik.hilighting.device.SingleSettingActivity;
import com.solnovik.hilighting.entry.DeviceInfoBean;
import com.solnovik.hilighting.entry.TimingInfoBean;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * The light settings' results, chosen by code: 0 the timers fill the list, 2 the light fills the
 * name field and its timers are loaded next; 1 and 3 are their failures, logged.
 */
public class SingleSettingResultAction implements Consumer<Object> {
    public final SingleSettingActivity activity;
    public final int code;

    public SingleSettingResultAction(SingleSettingActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @SuppressLint("NotifyDataSetChanged")
    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object value) {
        if (code == 2) {
            activity.device = (DeviceInfoBean) value;
            activity.binding.nameEdit.setText(activity.device.getName());
            activity.loadTimings();
            return;
        }
        activity.hideLoading();
        if (code == 0) {
            activity.timings.clear();
            activity.timings.addAll((List<TimingInfoBean>) value);
            activity.adapter.notifyDataSetChanged();
        } else {
            Log.w("SingleSettingActivity", "loading the light failed", (Throwable) value);
        }
    }
}
