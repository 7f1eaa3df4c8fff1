/*
 * Emits one list of the devices that the shared DeviceManager records as connected, then completes
 * the emitter.
 */
package com.solnovik.hilighting.main;

import com.solnovik.ble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

import bluetooth.DeviceManager;
import gatt.StoredDevice;
import io.reactivex.rxjava3.core.ObservableEmitter;

/**
 * The colour-match screen's source of lights: the devices the BLE manager is connected to.
 */
public class BleServiceBridge {
    public static void getDefaultBleDevices(ObservableEmitter<List<BleDevice>> emitter) {
        List<BleDevice> devices = new ArrayList<>();
        DeviceManager manager = DeviceManager.Holder.INSTANCE;
        // With no device store the emitter still gets an empty list, so a subscriber always sees
        // exactly one emission before completion.
        if (manager.deviceStore != null) {
            for (StoredDevice storedDevice : manager.deviceStore.getStoredDevices()) {
                if (storedDevice.connected) {
                    devices.add(storedDevice.device);
                }
            }
        }
        emitter.onNext(devices);
        emitter.onComplete();
    }
}
