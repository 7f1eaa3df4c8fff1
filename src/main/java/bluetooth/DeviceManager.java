package bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.solnovik.ble.data.BleDevice;

import blecallback.BleGattCallback;
import blecallback.BleScanCallback;
import blecallback.BleWriteCallback;
import gatt.GattHelper;
import gatt.StoredDevice;
import i3.DeviceStore;
import m3.BleConfig;
import scan.Bluetooth;

/**
 * The one Bluetooth LE manager of the app: scans with the rules of bleConfig, connects with the
 * reconnect and timeout settings below, and writes to connected lights. HLApplication.onCreate
 * fills in its fields.
 */
public class DeviceManager {

    public static class Holder {
        public static final DeviceManager INSTANCE = new DeviceManager();
        /**
         * The same instance under the name BaseMainControl reads.
         */
        public static final DeviceManager manager = INSTANCE;
    }

    /**
     * The same instance under the name HLApplication reads.
     */
    public static class InstanceHolder {
        public static final DeviceManager instance = Holder.INSTANCE;
    }

    public Context context;
    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * The live connections.
     */
    public DeviceStore deviceStore;
    public BleConfig bleConfig;
    public int maxConnectCount = 7;
    /**
     * Further attempts after a failed one, reconnectInterval ms apart.
     */
    public int reconnectCount = 0;
    public long reconnectInterval = 5000L;
    public long connectTimeout = 10000L;
    /**
     * Milliseconds a read or write waits for the light.
     */
    public long operateTimeout = 5000L;

    /**
     * True when the phone supports Bluetooth LE and has an adapter.
     */
    public boolean isReady() {
        return context != null && bluetoothAdapter != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBluetoothEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * A failed connection is worth the connect-failed dialog only while Bluetooth is on; with it off
     * the app asks to switch it on instead.
     */
    public boolean shouldRemindConnectFailed() {
        return isBluetoothEnabled();
    }

    public boolean isConnected(BleDevice device) {
        StoredDevice storedDevice = deviceStore == null ? null : deviceStore.getStoredDevice(device);
        return storedDevice != null && storedDevice.connected;
    }

    /**
     * Starts a scan with bleConfig's rules; a running scan is stopped first.
     */
    public void scan(BleScanCallback callback) {
        Bluetooth.Holder.INSTANCE.startScan(bluetoothAdapter, bleConfig == null ? new BleConfig() : bleConfig, callback);
    }

    public void cancelScan() {
        Bluetooth.Holder.INSTANCE.stopScan();
    }

    /**
     * Connects the device; an existing connection is reported as made at once.
     */
    public void connect(BleDevice device, BleGattCallback callback) {
        if (isConnected(device)) {
            callback.onConnectSuccess(device);
            return;
        }
        if (!isBluetoothEnabled() || device.getDevice() == null) {
            callback.onConnectFail(device, "Bluetooth not enabled!");
            return;
        }
        if (deviceStore.getStoredDevices().size() >= maxConnectCount) {
            callback.onConnectFail(device, "too many connections");
            return;
        }
        new StoredDevice(this, device, callback).connect();
    }

    /**
     * Connects the light with this address.
     */
    public void connect(String mac, BleGattCallback callback) {
        if (bluetoothAdapter == null || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            callback.onConnectFail(new BleDevice(), "invalid address " + mac);
            return;
        }
        connect(new BleDevice(bluetoothAdapter.getRemoteDevice(mac)), callback);
    }

    public void disconnect(BleDevice device) {
        StoredDevice storedDevice = deviceStore == null ? null : deviceStore.getStoredDevice(device);
        if (storedDevice != null) {
            storedDevice.disconnect();
        }
    }

    /**
     * Writes the bytes to the characteristic of a connected device.
     */
    public void write(BleDevice device, String serviceUuid, String characteristicUuid, byte[] data,
                      BleWriteCallback callback) {
        StoredDevice storedDevice = deviceStore == null ? null : deviceStore.getStoredDevice(device);
        if (storedDevice == null || !storedDevice.connected) {
            callback.onWriteFailure(device, "This device not connect!");
            return;
        }
        new GattHelper(storedDevice).setTarget(serviceUuid, characteristicUuid).write(data, callback, operateTimeout);
    }

    /**
     * Stops the scan and ends every connection.
     */
    public void release() {
        Bluetooth.Holder.INSTANCE.stopScan();
        if (deviceStore != null) {
            for (StoredDevice storedDevice : deviceStore.getStoredDevices()) {
                storedDevice.disconnect();
            }
        }
    }
}
