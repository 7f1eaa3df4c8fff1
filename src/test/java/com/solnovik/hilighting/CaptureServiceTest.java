/*
 * Runs CaptureService under Robolectric with StandInScreen's shadows for screen capture. Each
 * start intent carries a projection result, a capture size, the front lens and a DeviceFilter
 * naming a light's address, service and characteristic. The tests connect a StandInLight over GATT
 * through the BluetoothManager shadow, show a colour and idle the main looper. They then check the
 * colour the light received, the extra_state values the service broadcast, whether it stopped
 * itself and whether its GATT clients were closed.
 */
package com.solnovik.hilighting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import capture.CaptureSize;
import capture.LensFacing;
import light.StandInLight;
import result.ProjectionResult;
import screen.StandInScreen;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInScreen.Reader.class, StandInScreen.Frame.class})
public class CaptureServiceTest {

    @Test
    public void screenColourReachesTheLight() {
        StandInLight light = connectedLight();
        Robolectric.buildService(CaptureService.class,
                start(light.address, StandInLight.UART_SERVICE, StandInLight.UART_WRITE)).create().startCommand(0, 1);
        // The first idle lets the service set up capture and its writer before a colour is shown;
        // the second delivers the frame and the write.
        shadowOf(Looper.getMainLooper()).idle();
        StandInScreen.show(0x3366CC);
        shadowOf(Looper.getMainLooper()).idle();

        // The light reports the received colour as six hex digits, so 0x3366CC arrives as 3366CC.
        assertEquals("3366CC", light.colour);
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the latest broadcast is checked, so onRecording must be the last state sent.
        assertEquals("onRecording", broadcasts.get(broadcasts.size() - 1).getStringExtra("extra_state"));
    }

    // A UUID the light does not offer, used in place of the service or the characteristic.
    private static final UUID OTHER = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");

    /** Connects the light to the phone over GATT, as the service expects. */
    private static StandInLight connectedLight() {
        StandInLight light = StandInLight.start();
        // Marks the light as GATT-connected in the BluetoothManager shadow; the next test shows
        // that the service stops when no connected device matches.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class))
                .addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, light.device);
        return light;
    }

    private static Intent start(String address, UUID service, UUID characteristic) {
        DeviceFilter filter = new DeviceFilter(Collections.singletonList(address), service.toString(),
                characteristic.toString());
        ProjectionResult result = new ProjectionResult(Activity.RESULT_OK, StandInScreen.projectionData());
        // The lens is passed as its ordinal.
        return CaptureService.createStartIntent(RuntimeEnvironment.getApplication(), result,
                new CaptureSize(1080, 2400, 420), filter, LensFacing.FRONT.ordinal());
    }

    // Every extra_state broadcast so far, in send order.
    private static List<String> states() {
        List<String> states = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            states.add(intent.getStringExtra("extra_state"));
        }
        return states;
    }

    // True when every GATT client opened on the light's device is closed, and also when none was
    // opened.
    private static boolean clientsClosed(StandInLight light) {
        for (BluetoothGatt gatt : shadowOf(light.device).getBluetoothGatts()) {
            if (!shadowOf(gatt).isClosed()) return false;
        }
        return true;
    }

    @Test
    public void restartWithoutAnIntentStopsTheService() {
        CaptureService service = Robolectric.buildService(CaptureService.class).create().get();

        // A restart with no intent must make the service stop itself instead of capturing.
        service.onStartCommand(null, Service.START_FLAG_RETRY, 2);

        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void startWithoutAConnectedMatchingLightStopsAndNeverRecords() {
        StandInLight light = StandInLight.start();
        // No light is connected over GATT.
        CaptureService none = Robolectric.buildService(CaptureService.class,
                start(light.address, StandInLight.UART_SERVICE, StandInLight.UART_WRITE)).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(none).isStoppedBySelf());
        // The failed start broadcasts onStop and never onRecording.
        assertEquals(Collections.singletonList("onStop"), states());

        // A light is connected, but the filter names another.
        connectedLight();
        CaptureService other = Robolectric.buildService(CaptureService.class,
                start("A4:C1:38:00:00:09", StandInLight.UART_SERVICE, StandInLight.UART_WRITE)).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(other).isStoppedBySelf());
        // Broadcasts accumulate through the test, so the second failed start adds a second onStop.
        assertEquals(Arrays.asList("onStop", "onStop"), states());
    }

    @Test
    public void lightWithoutTheServiceOrCharacteristicGetsNoWriterAndItsClientIsClosed() {
        StandInLight light = connectedLight();
        Robolectric.buildService(CaptureService.class, start(light.address, OTHER, StandInLight.UART_WRITE))
                .create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildService(CaptureService.class, start(light.address, StandInLight.UART_SERVICE, OTHER))
                .create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        StandInScreen.show(0x3366CC);
        shadowOf(Looper.getMainLooper()).idle();

        // Each start opened one client on the light, and both were closed once the service or the
        // characteristic was not found.
        assertEquals(2, shadowOf(light.device).getBluetoothGatts().size());
        assertTrue(clientsClosed(light));
        // No writer exists, so the shown colour never reaches the light, whose colour stays empty.
        assertEquals("", light.colour);
    }

    @Test
    public void lightDroppingTheLinkWithATimeoutStopsTheServiceAndClosesItsClient() {
        StandInLight light = connectedLight();
        CaptureService service = Robolectric.buildService(CaptureService.class,
                start(light.address, StandInLight.UART_SERVICE, StandInLight.UART_WRITE)).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();

        // 8 is the stack's connection timeout.
        shadowOf(light.device).simulateGattConnectionChange(8, BluetoothProfile.STATE_DISCONNECTED);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(service).isStoppedBySelf());
        // Recording had begun before the drop; the timeout disconnect then made the service
        // broadcast onStop.
        assertEquals(Arrays.asList("onRecording", "onStop"), states());
        assertTrue(clientsClosed(light));
    }

    @Test
    public void repeatedStartReplacesTheCaptureAndDestroyClosesTheClients() {
        StandInLight light = connectedLight();
        DisplayManager displays = RuntimeEnvironment.getApplication().getSystemService(DisplayManager.class);
        ServiceController<CaptureService> controller = Robolectric.buildService(CaptureService.class,
                start(light.address, StandInLight.UART_SERVICE, StandInLight.UART_WRITE)).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The second start goes to the same service instance, with start id 2.
        controller.withIntent(start(light.address, StandInLight.UART_SERVICE, StandInLight.UART_WRITE)).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();

        // The phone's screen and one capture display.
        assertEquals(2, displays.getDisplays().length);
        StandInScreen.show(0x3366CC);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3366CC", light.colour);

        controller.destroy();
        // Destroying the service releases its capture display, leaving only the phone's screen.
        assertEquals(1, displays.getDisplays().length);
        assertTrue(clientsClosed(light));
    }
}
