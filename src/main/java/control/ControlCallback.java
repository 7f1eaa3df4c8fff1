package control;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solnovik.hilighting.R;
import com.solnovik.hilighting.main.BaseMainControl;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;
import util.ToastUtils;

import com.solnovik.hilighting.entry.DeviceInfoBean;

/**
 * The control screen's callbacks, chosen by sel: 0 tab configuration (icon and title of each
 * page), 1 the action button (power toggle), 2 the devices loaded by ControlMapper, 3 a load
 * error.
 */
public class ControlCallback implements TabLayoutMediator.TabConfigurationStrategy, Consumer<Object> {
    public final BaseMainControl activity;
    public final int sel;

    public ControlCallback(BaseMainControl activity, int sel) {
        this.activity = activity;
        this.sel = sel;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setIcon(activity.tabIcons.get(position));
        tab.setText(activity.tabTitles.get(position));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        switch (sel) {
            case 1:
                // The switch turns the light off while the screen is in colour, and on otherwise.
                activity.onPowerChanged(!activity.colorEnabled);
                break;
            case 2:
                List<DeviceInfoBean> list = (List<DeviceInfoBean>) value;
                activity.devices = list;
                activity.binding.titleView.setText(activity.isGroup
                        ? activity.group.getName() : activity.device.getName());
                activity.loadDevices(list.size(), list);
                break;
            case 3:
                ((Throwable) value).printStackTrace();
                activity.hideLoading();
                ToastUtils.show(activity.getString(R.string.device_not_exist));
                activity.finish();
                break;
            default:
                break;
        }
    }
}
