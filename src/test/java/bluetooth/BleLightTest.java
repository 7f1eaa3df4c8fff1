/*
 * Drives the app's Bluetooth layer under Robolectric against a StandInLight started before each
 * test. It covers scanning through DeviceManager, connecting through ColorHex.connect, writing
 * commands, reading a GATT characteristic, name filtering and a failed connection. Messages sent
 * to resultHandler are copied into results on the main looper, which runs nothing until idle()
 * drains it, so tests idle after acting and before asserting.
 */
package bluetooth;

import static com.solnovik.hilighting.color.PaletteFragmentTest.commandsStartingWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solnovik.ble.data.BleDevice;
import com.solnovik.hilighting.entry.DeviceInfoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import blecallback.BleScanCallback;
import callback.ResponseCallback;
import command.ColorHex;
import command.ResponseListener;
import gatt.GattHelper;
import gatt.StoredDevice;
import light.StandInLight;

@RunWith(RobolectricTestRunner.class)
public class BleLightTest {

    private static final String INFO_SERVICE = "0000180a-0000-1000-8000-00805f9b34fb";
    private static final String SOFTWARE_REVISION = "00002a28-0000-1000-8000-00805f9b34fb";

    /**
     * A process-wide singleton, so the state it holds lives across tests; tearDown releases it and
     * clears its context.
     */
    private final DeviceManager manager = DeviceManager.Holder.INSTANCE;
    private final List<Message> results = new ArrayList<>();
    private final Handler resultHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain copies the message because the Looper recycles the original after
            // handleMessage returns, which would clear its what, arg1 and obj.
            results.add(Message.obtain(msg));
        }
    };
    private StandInLight light;

    @Before
    public void setUp() {
        light = StandInLight.start();
    }

    @After
    public void tearDown() {
        manager.release();
        // Runs whatever release posted to the main looper now, so it does not spill into the next
        // test.
        idle();
        // The manager outlives the test's application; the next one sets it up again.
        manager.context = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Integer> connect(String name, String address, List<BleDevice> connected) {
        List<Integer> events = new ArrayList<>();
        // The callback records every event and collects the device on CONNECTED, so after idling
        // the caller's list holds the connected device.
        ColorHex.connect(Collections.singletonList(new DeviceInfoBean(name, "L7160", address)), (event, device) -> {
            events.add(event);
            if (event == ColorHex.CONNECTED) connected.add(device);
        });
        idle();
        return events;
    }

    /**
     * No idle runs between scan and cancelScan, so found holds only the devices reported before
     * cancelScan returns.
     */
    private List<BleDevice> scan() {
        List<BleDevice> found = new ArrayList<>();
        manager.scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onScanning(BleDevice device) {
                found.add(device);
            }

            @Override
            public void onScanFinished(List<BleDevice> bleDevices) {
            }
        });
        manager.cancelScan();
        return found;
    }

    @Test
    public void scanFindsTheLightAndConnectReportsConnected() {
        List<BleDevice> found = scan();
        assertEquals(1, found.size());
        assertEquals("L7160", found.get(0).getName());

        List<BleDevice> connected = new ArrayList<>();
        // Exactly one event, CONNECTED, with no failure or retry event before it.
        assertEquals(Collections.singletonList(ColorHex.CONNECTED), connect(light.name, light.address, connected));
        assertTrue(manager.isConnected(found.get(0)));
    }

    @Test
    public void writtenCommandReachesTheLight() {
        List<BleDevice> devices = new ArrayList<>();
        connect(light.name, light.address, devices);

        // Request code 7 must come back as the result message's what, with arg1 1, and the light's
        // level must become 200.
        ColorHex.write(7, ColorHex.toHexCommand(200, "550301"), resultHandler, devices);
        idle();

        assertEquals(200, light.level);
        assertEquals(7, results.get(0).what);
        assertEquals(1, results.get(0).arg1);
    }

    @Test
    public void commandsWrittenAtOnceEachReachTheLightOnce() throws InterruptedException {
        List<BleDevice> devices = new ArrayList<>();
        connect(light.name, light.address, devices);
        // As a chunked command and a single command of the control screen overlap, on two threads.
        int perThread = 3000;
        List<String> sent = new ArrayList<>();
        Thread[] writers = new Thread[2];
        for (int t = 0; t < writers.length; t++) {
            List<String> commands = new ArrayList<>();
            for (int i = 0; i < perThread; i++) {
                commands.add("55FF0" + t + String.format("%04X", i));
            }
            sent.addAll(commands);
            writers[t] = new Thread(() -> {
                for (String command : commands) {
                    ColorHex.write(7, command, null, devices);
                }
            });
        }
        for (Thread writer : writers) {
            writer.start();
        }
        for (Thread writer : writers) {
            writer.join();
        }

        List<String> received = commandsStartingWith(light, "55FF0");
        Collections.sort(received);
        // sent is already in sorted order, thread 0 before thread 1 and counters ascending at
        // fixed width, so equality after sorting means none was lost, repeated or merged.
        assertEquals(sent, received);
    }

    @Test
    public void softwareRevisionReadComesBack() {
        List<BleDevice> devices = new ArrayList<>();
        connect(light.name, light.address, devices);
        // The steps of ControlActivity's revision read (command 5909032).
        StoredDevice storedDevice = manager.deviceStore.getStoredDevice(devices.get(0));
        GattHelper gattHelper = new GattHelper(storedDevice);
        gattHelper.setTarget(INFO_SERVICE, SOFTWARE_REVISION);
        gattHelper.prepare();
        ResponseCallback callback = new ResponseListener(resultHandler, 5909032);
        callback.uuid = SOFTWARE_REVISION;
        callback.handler = gattHelper.handler;
        synchronized (storedDevice) {
            // The callback is registered under the characteristic's UUID, so the read result for
            // SOFTWARE_REVISION is routed to it.
            storedDevice.callbacks.put(SOFTWARE_REVISION, callback);
        }
        // The message with what 65 and the callback is set to fire after operateTimeout; the test
        // expects the read's answer to be handled before then.
        gattHelper.handler.sendMessageDelayed(gattHelper.handler.obtainMessage(65, callback), manager.operateTimeout);

        assertTrue(gattHelper.gatt.readCharacteristic(gattHelper.characteristic));
        idle();

        assertEquals(1, results.get(0).arg1);
        // obj carries the characteristic's value as text.
        assertEquals("V1.2", results.get(0).obj);
    }

    @Test
    public void nameFilterMatchesWholeNamesUnlessFuzzy() {
        // With fuzzy matching off, L71 must equal the whole advertised name and so misses L7160;
        // with it on, the partial match is accepted.
        manager.bleConfig.nameFilter = new String[]{"L71"};
        manager.bleConfig.fuzzyMatch = false;
        assertEquals(0, scan().size());

        manager.bleConfig.fuzzyMatch = true;
        assertEquals(1, scan().size());
    }

    @Test
    public void silentLightFailsAfterTheReconnectAttempt() {
        // No light answers at this address: the attempt times out, is retried reconnectCount (1)
        // times, and then fails.
        String address = "A4:C1:38:00:00:99";
        List<Integer> events = connect("L7160", address, new ArrayList<>());
        // Advances the clock by the first attempt's timeout, the wait before the retry and the
        // retry's timeout, so both attempts have expired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(manager.connectTimeout * 2 + manager.reconnectInterval));

        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        // Each attempt opened its own GATT client on the device, so two attempts leave two.
        assertEquals(2, shadowOf(device).getBluetoothGatts().size());
        // Only the final failure is reported; the first timeout produces no event of its own.
        assertEquals(Collections.singletonList(ColorHex.CONNECT_FAILED), events);
    }
}
