package command;

import android.os.Handler;

import com.solnovik.ble.data.BleDevice;
import com.solnovik.hilighting.entry.DeviceInfoBean;

import blecallback.BleGattCallback;
import blecallback.BleWriteCallback;
import bluetooth.DeviceManager;
import callback.DeviceOperationCallback;
import hex.HexUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The command layer: connects lights by their stored address and writes hex commands to them on the
 * UART write characteristic.
 */
public class ColorHex {

    public static final String SERVICE_UUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";
    public static final String WRITE_UUID = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";

    /**
     * Connect events: failed, connected, lost after it had connected.
     */
    public static final int CONNECT_FAILED = 1;
    public static final int CONNECTED = 2;
    public static final int DISCONNECTED = 3;

    /**
     * Upper-case hex digits of the value, at least two: 5 gives "05", 255 "FF", 2024 "7E8", and a
     * colour with alpha all eight, e.g. 0xFF112233 gives "FF112233".
     */
    public static String toHex(int value) {
        String hex = Integer.toHexString(value).toUpperCase(Locale.ROOT);
        return hex.length() < 2 ? "0" + hex : hex;
    }

    /**
     * The prefix followed by the value as one byte; values outside 0..255 are held to that range.
     */
    public static String toHexCommand(int value, String prefix) {
        return prefix + toHex(Math.max(0, Math.min(255, value)));
    }

    public static void notifyResult(Handler handler, int what, int arg, Object obj) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, arg, 0, obj));
        }
    }

    /**
     * Connects each light and reports each one through the callback: CONNECTED, CONNECT_FAILED, or
     * later DISCONNECTED.
     */
    public static void connect(List<DeviceInfoBean> list, DeviceOperationCallback callback) {
        DeviceManager manager = DeviceManager.Holder.INSTANCE;
        for (DeviceInfoBean bean : new ArrayList<>(list)) {
            manager.connect(bean.getMac(), new BleGattCallback() {
                @Override
                public void onConnectSuccess(BleDevice device) {
                    callback.onStateChanged(CONNECTED, device);
                }

                @Override
                public void onConnectFail(BleDevice device, String reason) {
                    callback.onStateChanged(CONNECT_FAILED, device);
                }

                @Override
                public void onDisConnected(BleDevice device) {
                    callback.onStateChanged(DISCONNECTED, device);
                }
            });
        }
    }

    /**
     * Writes the hex command to every device and posts each result to the handler: what = id, arg1
     * 1 on success and 0 on failure, obj the device.
     */
    public static void write(int id, String hex, Handler handler, List<BleDevice> devices) {
        byte[] data = HexUtils.hexToBytes(hex);
        // A local of its own name, since BleWriteCallback has a field called handler.
        Handler resultHandler = handler;
        for (BleDevice device : new ArrayList<>(devices)) {
            DeviceManager.Holder.INSTANCE.write(device, SERVICE_UUID, WRITE_UUID, data, new BleWriteCallback() {
                @Override
                public void onWriteSuccess(BleDevice device) {
                    notifyResult(resultHandler, id, 1, device);
                }

                @Override
                public void onWriteFailure(BleDevice device, String reason) {
                    notifyResult(resultHandler, id, 0, device);
                }
            });
        }
    }

    public static void disconnect(BleDevice device) {
        DeviceManager.Holder.INSTANCE.disconnect(device);
    }
}
