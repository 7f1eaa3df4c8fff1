/*
 * Runs one light's BLE link as a state machine on the main thread. connect starts connectGatt with
 * a timeout, onConnected discovers services, onServicesDiscovered queues the config descriptor of
 * each notifying characteristic, and writeNextDescriptor enables them one by one before the device
 * is marked connected and added to the manager's deviceStore. Any failure before that goes through
 * attemptFailed. GattHelper registers callbacks here by characteristic UUID. Write completions
 * resolve the oldest waiting write. Notifications go to a pending read, or else to the last
 * write's onReply.
 */
package gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.solnovik.ble.data.BleDevice;

import blecallback.BleGattCallback;
import blecallback.BleWriteCallback;
import bluetooth.DeviceManager;
import callback.ResponseCallback;
import log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One connection to a light: its device, its GATT client and the callbacks waiting for the light.
 * It connects with the manager's connect timeout and retries failed attempts reconnectCount times,
 * reconnectInterval apart. GATT events are handled on the main thread.
 */
public class StoredDevice {

    /**
     * This is the standard Client Characteristic Configuration descriptor. Writing
     * ENABLE_NOTIFICATION_VALUE to it turns notifications on at the light.
     */
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final DeviceManager manager;
    public final BleDevice device;
    public final BleGattCallback connectCallback;
    /**
     * Replaced on each attempt and nulled by closeGatt. Every event handler ignores a g that is
     * not this one, so late events from a closed attempt are dropped.
     */
    public BluetoothGatt gatt;

    /**
     * Read and notification callbacks by characteristic UUID; lock this object to change them.
     */
    public final Map<String, ResponseCallback> callbacks = new HashMap<>();
    /**
     * Writes waiting for their completion, by characteristic UUID, oldest first.
     */
    public final Map<String, List<BleWriteCallback>> writeCallbacks = new HashMap<>();

    /**
     * The last write, which hears the light's reply.
     */
    public BleWriteCallback replyCallback;

    /**
     * Refilled on each service discovery and drained front first by writeNextDescriptor.
     */
    public final List<BluetoothGattDescriptor> pendingDescriptors = new ArrayList<>();
    /**
     * Set only after the last descriptor is handled. Until then, a disconnect counts as a failed
     * attempt rather than a lost connection.
     */
    public boolean connected;
    /**
     * Set by disconnect so that onDisConnected is not reported; each connect clears it.
     */
    public boolean activeDisconnect;
    /**
     * Counts every connect call, including the first. With reconnectCount 2, attempts go 1, 2, 3,
     * and the third failure reports onConnectFail because 3 <= 2 is false.
     */
    public int attempts;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Fires when connect's whole sequence, descriptor setup included, has not finished within
     * connectTimeout.
     */
    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            attemptFailed("connect timeout");
        }
    };

    public final Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {
            connect();
        }
    };

    public StoredDevice(DeviceManager manager, BleDevice device, BleGattCallback connectCallback) {
        this.manager = manager;
        this.device = device;
        this.connectCallback = connectCallback;
    }

    public void connect() {
        attempts++;
        activeDisconnect = false;
        BluetoothDevice bluetoothDevice = device.getDevice();
        // autoConnect comes from bleConfig and is false when no config is set. The LE transport is
        // forced.
        gatt = bluetoothDevice.connectGatt(manager.context, manager.bleConfig != null && manager.bleConfig.autoConnect,
                gattCallback, BluetoothDevice.TRANSPORT_LE);
        // A null gatt counts as a failed attempt, so it can be retried like any other.
        if (gatt == null) {
            attemptFailed("connectGatt returned null");
            return;
        }
        handler.postDelayed(timeoutRunnable, manager.connectTimeout);
    }

    /**
     * Closes the failed attempt, then tries again or reports the failure.
     */
    public void attemptFailed(String reason) {
        // The timer is cancelled first so the previous attempt's timeout cannot fail a retry.
        handler.removeCallbacks(timeoutRunnable);
        closeGatt();
        if (attempts <= manager.reconnectCount) {
            handler.postDelayed(connectRunnable, manager.reconnectInterval);
        } else {
            new Logger("connect fail: " + reason);
            if (connectCallback != null) connectCallback.onConnectFail(device, reason);
        }
    }

    /**
     * Ends the connection at the app's request; no disconnect is reported.
     */
    public void disconnect() {
        activeDisconnect = true;
        // Also drops any scheduled retry, so a disconnect made while connecting ends the sequence
        // for good.
        handler.removeCallbacksAndMessages(null);
        connected = false;
        closeGatt();
        manager.deviceStore.remove(this);
    }

    public void closeGatt() {
        // gatt is nulled before closing so that events already posted for the old client fail
        // their g != gatt check.
        BluetoothGatt old = gatt;
        gatt = null;
        if (old != null) {
            old.disconnect();
            old.close();
        }
    }

    public synchronized void putWriteCallback(String uuid, BleWriteCallback callback) {
        List<BleWriteCallback> waiting = writeCallbacks.get(uuid);
        if (waiting == null) {
            waiting = new ArrayList<>();
            writeCallbacks.put(uuid, waiting);
        }
        waiting.add(callback);
        // Each new write becomes the reply target, replacing the previous one even while that one
        // is still waiting.
        replyCallback = callback;
    }

    public synchronized boolean removeWriteCallback(String uuid, BleWriteCallback callback) {
        List<BleWriteCallback> waiting = writeCallbacks.get(uuid);
        // Returns true only when this exact callback was still waiting. GattHelper's timeout
        // relies on this so that a write already completed is not failed as well.
        return waiting != null && waiting.remove(callback);
    }

    public synchronized boolean removeCallback(String uuid, ResponseCallback callback) {
        // The two-argument remove only takes the entry when the stored callback is this one, so a
        // newer read on the same UUID survives an older timeout.
        return callbacks.remove(uuid, callback);
    }

    public void onConnected(BluetoothGatt g) {
        if (g != gatt) return;
        // If discovery cannot start, the attempt fails at once. Otherwise onServicesDiscovered
        // continues the sequence.
        if (!g.discoverServices()) {
            attemptFailed("discoverServices fail");
        }
    }

    public void onServicesDiscovered(BluetoothGatt g, int status) {
        if (g != gatt) return;
        if (status != BluetoothGatt.GATT_SUCCESS) {
            attemptFailed("discover services status " + status);
            return;
        }
        // Every notifying characteristic is switched on, so the light's replies arrive.
        pendingDescriptors.clear();
        for (BluetoothGattService service : g.getServices()) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                // The && order means local notification is enabled for every notifying
                // characteristic. Only those that also have the config descriptor are queued.
                if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0
                        && g.setCharacteristicNotification(characteristic, true)
                        && characteristic.getDescriptor(CLIENT_CONFIG) != null) {
                    pendingDescriptors.add(characteristic.getDescriptor(CLIENT_CONFIG));
                }
            }
        }
        // With nothing queued, this completes the connection immediately.
        writeNextDescriptor(g);
    }

    /**
     * Writes the descriptors one at a time, as GATT takes one operation at once; after the last
     * the connection is made.
     */
    public void writeNextDescriptor(BluetoothGatt g) {
        // This check also ignores descriptor completions that arrive after the connection is made.
        if (g != gatt || connected) return;
        while (!pendingDescriptors.isEmpty()) {
            BluetoothGattDescriptor descriptor = pendingDescriptors.remove(0);
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // A descriptor whose write cannot start is skipped and the next one tried. A started
            // write waits for onDescriptorWrite to call back here.
            if (g.writeDescriptor(descriptor)) {
                return;
            }
        }
        handler.removeCallbacks(timeoutRunnable);
        connected = true;
        manager.deviceStore.add(this);
        if (connectCallback != null) connectCallback.onConnectSuccess(device);
    }

    public void onDisconnected(BluetoothGatt g, int status) {
        if (g != gatt) return;
        // A drop before setup finished is treated as a failed attempt and may be retried.
        if (!connected) {
            attemptFailed("connection state status " + status);
            return;
        }
        connected = false;
        closeGatt();
        manager.deviceStore.remove(this);
        if (!activeDisconnect && connectCallback != null) connectCallback.onDisConnected(device);
    }

    public void onWrite(String uuid, int status) {
        BleWriteCallback callback;
        synchronized (this) {
            List<BleWriteCallback> waiting = writeCallbacks.get(uuid);
            // Completions match writes in the order they were issued on each UUID. A completion
            // with nothing waiting, for example after that write timed out, is ignored.
            callback = waiting == null || waiting.isEmpty() ? null : waiting.remove(0);
        }
        if (callback == null) return;
        // Cancels the write's pending timeout on the handler GattHelper set for it.
        callback.handler.removeMessages(GattHelper.MSG_WRITE_TIMEOUT, callback);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            callback.onWriteSuccess(device);
        } else {
            callback.onWriteFailure(device, "write status " + status);
        }
    }

    public void onRead(String uuid, byte[] value, int status) {
        ResponseCallback callback;
        synchronized (this) {
            // Each read callback is used once. A second result for the same UUID finds nothing.
            callback = callbacks.remove(uuid);
        }
        if (callback == null) return;
        if (callback.handler != null) callback.handler.removeMessages(GattHelper.MSG_READ_TIMEOUT, callback);
        if (status == BluetoothGatt.GATT_SUCCESS) {
            callback.onSuccess(value);
        } else {
            callback.onFailure("read status " + status);
        }
    }

    public void onChanged(String uuid, byte[] value) {
        ResponseCallback callback;
        BleWriteCallback reply;
        synchronized (this) {
            // A notification first answers a pending read on its UUID, consuming that read.
            // Otherwise it goes to the latest write's onReply, which stays set for further
            // notifications.
            callback = callbacks.remove(uuid);
            reply = replyCallback;
        }
        if (callback != null) {
            if (callback.handler != null) callback.handler.removeMessages(GattHelper.MSG_READ_TIMEOUT, callback);
            callback.onSuccess(value);
        } else if (reply != null) {
            reply.onReply(device, value);
        }
    }

    /**
     * Hands every event to the main thread, with a copy of the value taken when it arrived.
     */
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // Connected with success moves on to discovery. A disconnected state, or any
            // non-success status, is handled as a disconnect.
            if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                handler.post(() -> onConnected(g));
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                handler.post(() -> onDisconnected(g, status));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> StoredDevice.this.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> writeNextDescriptor(g));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            String uuid = characteristic.getUuid().toString();
            handler.post(() -> onWrite(uuid, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // The characteristic's value is copied here on the binder thread, before a later event
            // can overwrite it, and then handled by the overload below.
            onCharacteristicRead(g, characteristic, copy(characteristic.getValue()), status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            String uuid = characteristic.getUuid().toString();
            byte[] data = copy(value);
            handler.post(() -> onRead(uuid, data, status));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // As with reads, the value is copied now and handed to the overload that takes it.
            onCharacteristicChanged(g, characteristic, copy(characteristic.getValue()));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            String uuid = characteristic.getUuid().toString();
            byte[] data = copy(value);
            handler.post(() -> onChanged(uuid, data));
        }
    };

    public static byte[] copy(byte[] value) {
        // A null value becomes an empty array, so the handlers never receive null.
        return value == null ? new byte[0] : value.clone();
    }
}
