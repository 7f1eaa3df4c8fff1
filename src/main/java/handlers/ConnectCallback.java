package handlers;

import com.solnovik.ble.data.BleDevice;
import com.solnovik.hilighting.device.SearchActivity;
import com.solnovik.widget.BleConnectStatus;

import blecallback.BleGattCallback;
import blecallback.BleWriteCallback;
import hex.HexUtils;

/**
 * One row's connection on the search screen: once connected the information query is written, and
 * its reply is handed to the screen as hex. Failures mark the row failed.
 */
public class ConnectCallback extends BleWriteCallback implements BleGattCallback {

    public final SearchActivity activity;
    public final int position;
    public final BleDevice device;

    public ConnectCallback(SearchActivity activity, int position, BleDevice device) {
        this.activity = activity;
        this.position = position;
        this.device = device;
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice) {
        if (activity.isDestroyed()) return;
        SearchActivity.writeQueryCommand(activity, position, bleDevice);
    }

    @Override
    public void onConnectFail(BleDevice bleDevice, String reason) {
        if (activity.isDestroyed()) return;
        SearchActivity.onConnectFailed(activity, position, null);
    }

    @Override
    public void onDisConnected(BleDevice bleDevice) {
        if (activity.isDestroyed()) return;
        activity.scannedDevices.get(position).setConnectStatus(BleConnectStatus.DISCONNECT.state);
        activity.adapter.notifyItemChanged(position, position);
    }

    @Override
    public void onWriteSuccess(BleDevice bleDevice) {
        // The reply to the query follows as a notification.
    }

    @Override
    public void onWriteFailure(BleDevice bleDevice, String reason) {
        if (activity.isDestroyed()) return;
        SearchActivity.onConnectFailed(activity, position, bleDevice);
    }

    @Override
    public void onReply(BleDevice bleDevice, byte[] value) {
        if (activity.isDestroyed()) return;
        SearchActivity.onDeviceReply(activity, position, HexUtils.bytesToHex(value));
    }
}
