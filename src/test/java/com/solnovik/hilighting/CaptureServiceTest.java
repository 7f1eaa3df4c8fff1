package com.solnovik.hilighting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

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
        StandInLight light = StandInLight.start();
        Application app = RuntimeEnvironment.getApplication();
        // The light is already connected to the phone over GATT, as the service expects.
        shadowOf(app.getSystemService(BluetoothManager.class))
                .addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, light.device);
        DeviceFilter filter = new DeviceFilter(Collections.singletonList(light.address),
                StandInLight.UART_SERVICE.toString(), StandInLight.UART_WRITE.toString());
        ProjectionResult result = new ProjectionResult(Activity.RESULT_OK, StandInScreen.projectionData());
        Intent start = CaptureService.createStartIntent(app, result, new CaptureSize(1080, 2400, 420), filter,
                LensFacing.FRONT.ordinal());

        Robolectric.buildService(CaptureService.class, start).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        StandInScreen.show(0x3366CC);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("3366CC", light.colour);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals("onRecording", broadcasts.get(broadcasts.size() - 1).getStringExtra("extra_state"));
    }
}
