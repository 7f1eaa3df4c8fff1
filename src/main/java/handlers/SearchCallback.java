package handlers;

import android.app.Activity;

import com.solnovik.ble.data.BleDevice;
import com.solnovik.hilighting.R;
import com.solnovik.hilighting.device.SearchActivity;
import com.solnovik.hilighting.entry.DeviceInfoBean;
import com.solnovik.widget.BleConnectStatus;

import bluetooth.DeviceManager;
import io.reactivex.rxjava3.functions.Consumer;
import selection.ItemClickListener;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The search screen's steps, by type: 0 a tapped row connects its light; 1 the saved lights are
 * loaded (2: loading failed) and the scan starts; 3 the server's models are in (4: the request
 * failed) and the saved lights load; 5 a light's answer was saved and its row shows it connected.
 */
public class SearchCallback implements ItemClickListener, Consumer<Object> {

    public final SearchActivity activity;
    public final int type;

    public SearchCallback(SearchActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onItemClick(int position) {
        if (position < 0 || position >= activity.scannedDevices.size()) return;
        BleDevice device = activity.scannedDevices.get(position);
        DeviceManager manager = DeviceManager.Holder.INSTANCE;
        manager.cancelScan();
        activity.binding.statusText.setEnabled(false);
        device.setConnectStatus(BleConnectStatus.CONNECTING.state);
        activity.adapter.notifyItemChanged(position, position);
        manager.connect(device, new ConnectCallback(activity, position, device));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object value) {
        switch (type) {
            case 1:
                activity.devices = (List<DeviceInfoBean>) value;
                DeviceManager.Holder.INSTANCE.scan(activity.scanCallback);
                break;
            case 2:
                activity.devices = new ArrayList<>();
                DeviceManager.Holder.INSTANCE.scan(activity.scanCallback);
                break;
            case 3:
            case 4:
                activity.hideLoading();
                activity.loadSavedDevices();
                break;
            case 5:
                int position = (Integer) value;
                activity.scannedDevices.get(position).setConnectStatus(BleConnectStatus.CONNECTED.state);
                activity.adapter.notifyItemChanged(position, position);
                // The device list reloads when this screen closes with RESULT_OK.
                activity.setResult(Activity.RESULT_OK);
                ToastUtils.show(activity.getString(R.string.connected));
                break;
            default:
                break;
        }
    }
}
