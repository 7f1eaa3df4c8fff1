// Stand-in for the app's Bluetooth LE light (the light is a device and is not rebuilt), used by the
// tests and the start example. It lives on the test class path only and works through Robolectric's
// Bluetooth shadows: it switches the phone's adapter on, appears in LE scans under its name (a model
// of the app's default list), accepts GATT connections and offers the UART service (6e400001, write
// 6e400002, notify 6e400003) and the Device Information service's software revision (180A / 2A28).
//
// It keeps the state the app's commands set and answers from that state and its own identity:
//   550B02            information query: 550B02, flag bytes 1 and 2, version length, version ASCII,
//                     model ASCII (the layout handlers.ConnectResultMapper reads)
//   550102xx          power xx (00 off, 01 on); answers 550102xx with the power it now holds
//   550301xx, 550701xx  level xx        550701aarrggbb... colour
//   550201xx          mode xx           550901xx          speed xx
//   550A03...         adds a timer      550A04...         clears the timers
// Every command written is also kept, in order, in commands.
package light;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class StandInLight {

    public static final UUID UART_SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID UART_WRITE = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID UART_NOTIFY = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID INFO_SERVICE = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    public static final UUID SOFTWARE_REVISION = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb");
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    // Identity.
    public final String name;
    public final String model;
    public final String address;
    public final String soft;
    public final int flags1;
    public final int flags2;

    // State set by commands.
    public int power;
    public int level;
    public String colour = "";
    public int mode;
    public int speed;
    public final List<String> timers = new ArrayList<>();
    public final List<String> commands = new ArrayList<>();

    public BluetoothDevice device;

    public StandInLight(String name, String model, String address, String soft, int flags1, int flags2) {
        this.name = name;
        this.model = model;
        this.address = address;
        this.soft = soft;
        this.flags1 = flags1;
        this.flags2 = flags2;
    }

    /**
     * An L7160 with version "1.2", music, microphone and scene flags (information 3, 4, 5, 6) and
     * the section flag (information 8), switched on.
     */
    public static StandInLight start() {
        StandInLight light = new StandInLight("L7160", "L7160", "A4:C1:38:71:60:01", "V1.2", 0x78, 0x01);
        light.powerOn();
        return light;
    }

    /**
     * Switches the phone's Bluetooth on and makes the light visible to scans and connectable.
     */
    public void powerOn() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onNewGattConnection);
        ScanResult result = new ScanResult(device, null, -50, SystemClock.elapsedRealtimeNanos());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(result);
    }

    /**
     * Sets up the light's side of a new GATT connection and accepts it a moment later.
     */
    public void onNewGattConnection(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        BluetoothGattService uart = new BluetoothGattService(UART_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(UART_WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(UART_NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        uart.addCharacteristic(write);
        uart.addCharacteristic(notify);
        BluetoothGattService info = new BluetoothGattService(INFO_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic revision = new BluetoothGattCharacteristic(SOFTWARE_REVISION,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        revision.setValue(soft.getBytes(StandardCharsets.US_ASCII));
        info.addCharacteristic(revision);
        shadowGatt.addDiscoverableService(uart);
        shadowGatt.addDiscoverableService(info);
        shadowGatt.allowCharacteristicNotification(notify);
        shadowGatt.setGattCallback(new Relay(shadowGatt.getGattCallback(), notify));
        new Handler(Looper.getMainLooper()).post(() -> shadowGatt.notifyConnection(address));
    }

    /**
     * Applies one command to the state and gives the answer, or null for none.
     */
    public String handle(String command) {
        commands.add(command);
        if (command.startsWith("550B02")) {
            StringBuilder reply = new StringBuilder("550B02");
            reply.append(hex(flags1)).append(hex(flags2)).append(hex(soft.length()));
            for (byte b : (soft + model).getBytes(StandardCharsets.US_ASCII)) {
                reply.append(hex(b & 0xFF));
            }
            return reply.toString();
        } else if (command.startsWith("550102") && command.length() >= 8) {
            power = Integer.parseInt(command.substring(6, 8), 16);
            return "550102" + hex(power);
        } else if (command.startsWith("550301") && command.length() >= 8) {
            level = Integer.parseInt(command.substring(6, 8), 16);
        } else if (command.startsWith("550701") && command.length() == 8) {
            level = Integer.parseInt(command.substring(6, 8), 16);
        } else if (command.startsWith("550701")) {
            colour = command.substring(6);
        } else if (command.startsWith("550201") && command.length() >= 8) {
            mode = Integer.parseInt(command.substring(6, 8), 16);
        } else if (command.startsWith("550901") && command.length() >= 8) {
            speed = Integer.parseInt(command.substring(6, 8), 16);
        } else if (command.startsWith("550A03")) {
            timers.add(command.substring(6));
        } else if (command.startsWith("550A04")) {
            timers.clear();
        }
        return null;
    }

    static String hex(int value) {
        return String.format(Locale.ROOT, "%02X", value);
    }

    /**
     * Sits between the shadow GATT and the app's callback: commands written to the UART write
     * characteristic reach the light, whose answers go back as notifications.
     */
    class Relay extends BluetoothGattCallback {
        final BluetoothGattCallback app;
        final BluetoothGattCharacteristic notify;

        Relay(BluetoothGattCallback app, BluetoothGattCharacteristic notify) {
            this.app = app;
            this.notify = notify;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            app.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            app.onCharacteristicRead(gatt, characteristic, value, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            String reply = null;
            if (UART_WRITE.equals(characteristic.getUuid())) {
                StringBuilder command = new StringBuilder();
                for (byte b : characteristic.getValue()) {
                    command.append(hex(b & 0xFF));
                }
                reply = handle(command.toString());
            }
            app.onCharacteristicWrite(gatt, characteristic, status);
            if (reply != null) {
                byte[] value = new byte[reply.length() / 2];
                for (int i = 0; i < value.length; i++) {
                    value[i] = (byte) Integer.parseInt(reply.substring(i * 2, i * 2 + 2), 16);
                }
                notify.setValue(value);
                app.onCharacteristicChanged(gatt, notify, value);
            }
        }
    }
}
