package gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import blecallback.BleWriteCallback;
import callback.ResponseCallback;
import log.Logger;

import java.util.UUID;

/**
 * One read or write on one characteristic of a connection. Its handler holds the operation's
 * timeout: message 65 is a read timeout, 66 a write timeout, each with its callback as obj.
 */
public class GattHelper {

    public static final int MSG_READ_TIMEOUT = 65;
    public static final int MSG_WRITE_TIMEOUT = 66;

    public final StoredDevice storedDevice;
    public final BluetoothGatt gatt;
    public BluetoothGattCharacteristic characteristic;
    public final Handler handler;

    public GattHelper(StoredDevice storedDevice) {
        this.storedDevice = storedDevice;
        this.gatt = storedDevice.gatt;
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == MSG_READ_TIMEOUT) {
                    ResponseCallback callback = (ResponseCallback) msg.obj;
                    if (storedDevice.removeCallback(callback.uuid, callback)) {
                        callback.onFailure("timeout");
                    }
                } else if (msg.what == MSG_WRITE_TIMEOUT) {
                    BleWriteCallback callback = (BleWriteCallback) msg.obj;
                    if (storedDevice.removeWriteCallback(callback.uuid, callback)) {
                        callback.onWriteFailure(storedDevice.device, "timeout");
                    }
                }
            }
        };
    }

    /**
     * Finds the characteristic; characteristic stays null when the service or the characteristic
     * is not offered.
     */
    public GattHelper setTarget(String serviceUuid, String characteristicUuid) {
        characteristic = null;
        if (gatt != null) {
            BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
            if (service != null) {
                characteristic = service.getCharacteristic(UUID.fromString(characteristicUuid));
            }
        }
        return this;
    }

    /**
     * Drops the timeout of an earlier operation of this helper.
     */
    public void prepare() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Writes the bytes; the callback hears of the write and of the light's reply.
     */
    public void write(byte[] data, BleWriteCallback callback, long timeoutMs) {
        int writable = BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
        if (characteristic == null || (characteristic.getProperties() & writable) == 0) {
            new Logger("this characteristic not support write!");
            callback.onWriteFailure(storedDevice.device, "this characteristic not support write!");
            return;
        }
        prepare();
        callback.uuid = characteristic.getUuid().toString();
        callback.handler = handler;
        storedDevice.putWriteCallback(callback.uuid, callback);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_WRITE_TIMEOUT, callback), timeoutMs);
        boolean written;
        // Every write to this light shares the characteristic: set and write its value as one step.
        synchronized (characteristic) {
            characteristic.setValue(data);
            written = gatt.writeCharacteristic(characteristic);
        }
        if (!written) {
            prepare();
            storedDevice.removeWriteCallback(callback.uuid, callback);
            new Logger("gatt writeCharacteristic fail");
            callback.onWriteFailure(storedDevice.device, "gatt writeCharacteristic fail");
        }
    }
}
