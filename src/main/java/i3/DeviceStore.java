package i3;

import com.solnovik.ble.data.BleDevice;

import gatt.StoredDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * The connections the manager holds, in the order they were made.
 */
public class DeviceStore {

    private final List<StoredDevice> storedDevices = new ArrayList<>();

    /**
     * Adds the connection, replacing an older one to the same address.
     */
    public synchronized void add(StoredDevice storedDevice) {
        StoredDevice old = getStoredDevice(storedDevice.device);
        if (old != null) {
            storedDevices.remove(old);
        }
        storedDevices.add(storedDevice);
    }

    public synchronized void remove(StoredDevice storedDevice) {
        storedDevices.remove(storedDevice);
    }

    /**
     * A copy, so callers may remove entries while walking it.
     */
    public synchronized List<StoredDevice> getStoredDevices() {
        return new ArrayList<>(storedDevices);
    }

    /**
     * The connection to the device's address, or null.
     */
    public synchronized StoredDevice getStoredDevice(BleDevice device) {
        if (device == null || device.getAddress() == null) {
            return null;
        }
        for (StoredDevice storedDevice : storedDevices) {
            if (device.getAddress().equals(storedDevice.device.getAddress())) {
                return storedDevice;
            }
        }
        return null;
    }
}
