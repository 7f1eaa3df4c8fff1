package scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;

import blecallback.BleScanCallback;
import m3.BleConfig;

import java.util.ArrayList;

/**
 * The one LE scan of the app. A scan ends after the config's scanTimeout, on stopScan, or when the
 * scanner fails; its callback then gets every device found.
 */
public class Bluetooth {

    public static class Holder {
        public static final Bluetooth INSTANCE = new Bluetooth();
    }

    public ScanManager scanManager;
    public BluetoothLeScanner scanner;
    public boolean scanning;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public void startScan(BluetoothAdapter adapter, BleConfig config, BleScanCallback callback) {
        reset();
        if (scanManager == null) {
            scanManager = new ScanManager();
        }
        scanManager.foundDevices.clear();
        scanManager.config = config;
        scanManager.scanCallback = callback;
        // getBluetoothLeScanner is null while Bluetooth is off.
        scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            if (callback != null) callback.onScanStarted(false);
            return;
        }
        scanning = true;
        if (callback != null) callback.onScanStarted(true);
        scanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(),
                scanManager);
        if (config.scanTimeout > 0 && scanning) {
            handler.postDelayed(this::stopScan, config.scanTimeout);
        }
    }

    /**
     * Ends a running scan and reports what it found.
     */
    public void stopScan() {
        if (!scanning) {
            return;
        }
        reset();
        BleScanCallback callback = scanManager.scanCallback;
        if (callback != null) {
            callback.onScanFinished(new ArrayList<>(scanManager.foundDevices));
        }
    }

    /**
     * Ends a running scan without reporting it.
     */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        if (scanning && scanner != null) {
            try {
                scanner.stopScan(scanManager);
            } catch (IllegalStateException e) {
                // The adapter was switched off meanwhile; the scan is gone with it.
            }
        }
        scanning = false;
    }
}
