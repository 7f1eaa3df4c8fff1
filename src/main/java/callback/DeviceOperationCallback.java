package callback;

import com.solnovik.ble.data.BleDevice;

/**
 * The outcome of connecting one light through ColorHex.connect: 2 connected, 3 lost after it had
 * connected, any other value failed.
 */
public interface DeviceOperationCallback {

    void onStateChanged(int event, BleDevice device);
}
