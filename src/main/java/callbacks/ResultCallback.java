package callbacks;

import android.annotation.SuppressLint;
import android.util.Log;

import com.solnovik.hilighting.device.DeviceListFragment;
import com.solnovik.hilighting.entry.DeviceInfoBean;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * The light list's results, chosen by code: 0 the loaded lights fill the list (and tell the host
 * whether there are none), 1 and 3 a failed load or delete is logged, 2 a deleted light reloads
 * the list.
 */
public class ResultCallback implements Consumer<Object> {
    public final DeviceListFragment fragment;
    public final int code;

    public ResultCallback(DeviceListFragment fragment, int code) {
        this.fragment = fragment;
        this.code = code;
    }

    @SuppressLint("NotifyDataSetChanged")
    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object value) {
        switch (code) {
            case 0:
                fragment.devices.clear();
                fragment.devices.addAll((List<DeviceInfoBean>) value);
                fragment.adapter.notifyDataSetChanged();
                if (fragment.parentListener != null) {
                    fragment.parentListener.setEmptyState(fragment.devices.isEmpty());
                }
                break;
            case 2:
                fragment.loadDevices();
                break;
            default:
                Log.w("DeviceListFragment", "light list failed", (Throwable) value);
                break;
        }
    }
}
