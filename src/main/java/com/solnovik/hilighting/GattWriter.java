package com.solnovik.hilighting;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * One light's GATT connection and the characteristic CaptureService writes its colour command to.
 */
public class GattWriter {

    public final BluetoothGatt gatt;
    private final BluetoothGattCharacteristic characteristic;

    public GattWriter(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        this.gatt = gatt;
        this.characteristic = characteristic;
    }

    public void write(byte[] data) {
        characteristic.setValue(data);
        gatt.writeCharacteristic(characteristic);
    }
}
