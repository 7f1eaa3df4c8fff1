package blecallback;

import com.solnovik.ble.data.BleDevice;

/**
 * Reports a connection: made (services discovered), failed after every attempt, or lost later.
 */
public interface BleGattCallback {

    void onConnectSuccess(BleDevice device);

    void onConnectFail(BleDevice device, String reason);

    void onDisConnected(BleDevice device);
}
