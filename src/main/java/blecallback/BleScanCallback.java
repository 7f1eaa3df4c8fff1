package blecallback;

import com.solnovik.ble.data.BleDevice;

import java.util.List;

/**
 * Reports a scan: its start, each new device that passes the scan rules, and its end with every
 * device found.
 */
public abstract class BleScanCallback {

    public abstract void onScanStarted(boolean success);

    public void onScanning(BleDevice device) {
    }

    public abstract void onScanFinished(List<BleDevice> bleDevices);
}
