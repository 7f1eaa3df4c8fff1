package scan;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.ParcelUuid;
import android.text.TextUtils;

import com.solnovik.ble.data.BleDevice;

import blecallback.BleScanCallback;
import m3.BleConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Takes the LE scanner's results, keeps each device that passes the scan rules once, and passes it
 * on to scanCallback.
 */
public class ScanManager extends ScanCallback {

    public BleScanCallback scanCallback;
    public BleConfig config = new BleConfig();
    public final List<BleDevice> foundDevices = new ArrayList<>();

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        BluetoothDevice device = result.getDevice();
        if (device == null || !matches(device, result.getScanRecord())) {
            return;
        }
        for (BleDevice found : foundDevices) {
            if (device.getAddress().equals(found.getAddress())) {
                return;
            }
        }
        BleDevice bleDevice = new BleDevice(device);
        foundDevices.add(bleDevice);
        if (scanCallback != null) {
            scanCallback.onScanning(bleDevice);
        }
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        for (ScanResult result : results) {
            onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        Bluetooth.Holder.INSTANCE.stopScan();
    }

    /**
     * The address filter must equal the address; one of the names must equal the device name, or
     * be part of it with fuzzyMatch; one of the service UUIDs must be advertised. An empty rule
     * passes every device.
     */
    public boolean matches(BluetoothDevice device, ScanRecord record) {
        if (!TextUtils.isEmpty(config.addressFilter) && !config.addressFilter.equalsIgnoreCase(device.getAddress())) {
            return false;
        }
        if (config.nameFilter != null && config.nameFilter.length > 0) {
            String name = device.getName();
            if (name == null && record != null) name = record.getDeviceName();
            boolean found = false;
            for (String filter : config.nameFilter) {
                if (name != null && (config.fuzzyMatch ? name.contains(filter) : name.equals(filter))) {
                    found = true;
                    break;
                }
            }
            if (!found) return false;
        }
        if (config.serviceFilter != null && config.serviceFilter.length > 0) {
            List<ParcelUuid> uuids = record == null ? null : record.getServiceUuids();
            if (uuids == null) return false;
            for (UUID uuid : config.serviceFilter) {
                if (uuids.contains(new ParcelUuid(uuid))) return true;
            }
            return false;
        }
        return true;
    }
}
