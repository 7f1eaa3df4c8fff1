/*
 * Robolectric tests drive ControlActivity and ColorMatchActivity against a StandInLight, which
 * logs each command it receives as a hex string. Each test stores a device row and opens the
 * screen with the extras DeviceFragment passes. It then waits with await for the background work
 * and checks the tabs, the visible text or the light's logged commands through
 * commandsStartingWith. The DeviceManager singleton is shared by every test, so tearDown releases
 * it, drains the main looper and then clears its context, in that order.
 */
package com.solnovik.hilighting.main;

import static com.solnovik.hilighting.HostLoop.await;
import static com.solnovik.hilighting.color.PaletteFragmentTest.commandsStartingWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.audio.AudioFragment;
import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.color.PaletteFragment;
import com.solnovik.hilighting.dialog.ConnectFailedDialog;
import com.solnovik.hilighting.entry.DeviceInfoBean;
import com.solnovik.hilighting.scene.SceneFragment;
import com.solnovik.hilighting.section.SectionPaletteFragment;
import com.solnovik.hilighting.sky.SkyColorFragment;
import com.solnovik.hilighting.sky.SkyMediasFragment;
import com.solnovik.hilighting.sky.SkySettingFragment;
import com.solnovik.hilighting.timing.TimingFragment;
import com.solnovik.widget.ColorMatchEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import bluetooth.DeviceManager;
import command.ColorHex;
import light.StandInLight;

@RunWith(RobolectricTestRunner.class)
public class ControlActivityTest {

    /**
     * One DeviceManager instance serves every test in the run, which is why tearDown has to undo
     * what each test leaves in it.
     */
    private final DeviceManager manager = DeviceManager.Holder.INSTANCE;
    private StandInLight light;

    @Before
    public void setUp() {
        light = StandInLight.start();
    }

    @After
    public void tearDown() {
        // Release comes first and the looper is drained after it, so any work queued on the main
        // looper, release's included, runs before the context is cleared below.
        manager.release();
        shadowOf(Looper.getMainLooper()).idle();
        // The manager outlives the test's application; the next one sets it up again.
        manager.context = null;
    }


    /** Stores the light under id 5 and opens the control screen as DeviceFragment does. */
    private ControlActivity open(String address, int type, int[] info) {
        // The row is inserted before the activity starts because the screen takes its title from
        // the stored device: "Desk" is asserted later though no extra carries a name.
        HLApplication app = (HLApplication) RuntimeEnvironment.getApplication();
        app.getDaoSession().getDeviceInfoBeanDao().insert(
                new DeviceInfoBean(null, 5L, 0L, "Desk", "L7160", "1.2", address, info));
        // deviceId 5 points at the stored row, while type and info choose the tabs; a null info is
        // passed through as it is.
        Intent intent = new Intent(app, ControlActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("type", type);
        intent.putExtra("isGroup", false);
        intent.putExtra("deviceId", 5L);
        // setup() takes the activity through create, start and resume, so its fragments list is
        // filled when it returns.
        return Robolectric.buildActivity(ControlActivity.class, intent).setup().get();
    }

    private ControlActivity openConnected(int type, int[] info) {
        ControlActivity activity = open(light.address, type, info);
        // The revision read follows the connect; its answer fills targetVersion.
        await(() -> "1.2".equals(activity.targetVersion));
        return activity;
    }

    /**
     * Keeps the fragments' order, so comparing with a list also checks the tab order.
     */
    private static List<Class<?>> tabClasses(ControlActivity activity) {
        List<Class<?>> classes = new ArrayList<>();
        for (BaseControlFragment fragment : activity.fragments) {
            classes.add(fragment.getClass());
        }
        return classes;
    }

    @Test
    public void screenOpensWithTheTabsOfEachType() {
        // Twelve information flags; with type 2 they give the five sky tabs asserted below.
        int[] info = {0, 0, 1, 1, 1, 1, 0, 1, 1, 0, 0, 0};
        ControlActivity sky = openConnected(2, info);
        assertEquals(Arrays.asList(SkyColorFragment.class, SkySettingFragment.class, SkyMediasFragment.class,
                SceneFragment.class, TimingFragment.class), tabClasses(sky));
        assertEquals(5, sky.binding.tabLayout.getTabCount());
        assertEquals(sky.getString(R.string.device_online), sky.binding.subtitleView.getText().toString());
        assertEquals("Desk", sky.binding.titleView.getText().toString());

        // Copying the first screen's intent reuses its extras and stored row without a second
        // insert; only type changes, to 1, which gives the section tabs.
        ControlActivity section = Robolectric.buildActivity(ControlActivity.class,
                new Intent(sky.getIntent()).putExtra("type", 1)).setup().get();
        assertEquals(Arrays.asList(SectionPaletteFragment.class, AudioFragment.class, SceneFragment.class,
                TimingFragment.class), tabClasses(section));

        // Type 0 without information falls back to DefaultInfo.
        ControlActivity plain = Robolectric.buildActivity(ControlActivity.class,
                new Intent(sky.getIntent()).putExtra("type", 0).putExtra("info", (int[]) null)).setup().get();
        assertEquals(Arrays.asList(PaletteFragment.class, AudioFragment.class, SceneFragment.class,
                TimingFragment.class), tabClasses(plain));
    }

    @Test
    public void powerLevelAndColourReachTheLight() {
        ControlActivity activity = openConnected(0, null);

        // Level 100 goes out as one byte after the prefix, 0x64: 55070164.
        activity.setLevel(100);
        activity.setColors(new int[]{0xFF112233});
        // Sending runs off the test thread, so the test waits until both commands are logged
        // before checking their order.
        await(() -> commandsStartingWith(light, "550701").size() == 2);
        assertEquals(Arrays.asList("55070164", "550701FF112233"), commandsStartingWith(light, "550701"));

        // A successful power-off greys the screen.
        activity.onPowerChanged(false);
        await(() -> !activity.colorEnabled);
        assertEquals(0, light.power);
        assertEquals(View.VISIBLE, activity.binding.maskView.getVisibility());
    }

    @Test
    public void segmentsArriveInChunks() {
        ControlActivity activity = openConnected(0, null);
        int[] segments = new int[10];
        Arrays.fill(segments, 0xFF00FF00);

        // true becomes the payload's leading flag byte 01, seen right after the first chunk's
        // header.
        activity.sendSegments(segments, true);

        // 1 flag byte and 10 three-byte colours are 31 bytes: chunks of 14, 14 and 3 bytes.
        await(() -> commandsStartingWith(light, "550708").size() == 3);
        List<String> chunks = commandsStartingWith(light, "550708");
        // A chunk header is 550708, then 03 (the same in all three chunks, matching their count),
        // the chunk number and its byte count: 0E is 14 for the first two chunks, 03 is 3 for the
        // last.
        assertTrue(chunks.get(0).startsWith("55070803010E01"));
        assertTrue(chunks.get(1).startsWith("55070803020E"));
        // The last chunk holds one colour, 00FF00, which is 0xFF00FF00 without its alpha byte.
        assertEquals("550708030303" + "00FF00", chunks.get(2));
    }

    @Test
    public void connectFailedDialogAppearsWhenNothingConnects() {
        // No light answers at this address: the connect times out and the retry fails too.
        ControlActivity activity = open("A4:C1:38:00:00:99", 0, null);
        // Waits until the activity has set devices before the main looper's clock is moved on.
        await(() -> activity.devices != null);
        // Twice the connect timeout plus the reconnect interval covers the first attempt, the
        // pause before the retry and the retry's own timeout.
        shadowOf(Looper.getMainLooper()).idleFor(
                Duration.ofMillis(manager.connectTimeout * 2 + manager.reconnectInterval));

        ConnectFailedDialog dialog = (ConnectFailedDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("connectRemark");
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.device_offline), activity.binding.subtitleView.getText().toString());

        // Cancel closes the control screen.
        dialog.binding.textDescription.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shakeSendsAColour() {
        ControlActivity activity = openConnected(0, null);
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // The shadow sensor manager offers only sensors added to it, so an accelerometer is added
        // for the shake listener to register on and for events to be sent through.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
        // onShake shows the fragment tagged shake; idling the main looper commits that transaction
        // before the lookup.
        activity.onShake();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("shake"));

        // 20 on x on top of gravity on z is a reading the test expects to count as a shake; the
        // timestamp is in nanoseconds, here one second.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer)
                .setTimestamp(1_000_000_000L)
                .setValues(new float[]{20F, 0F, SensorManager.GRAVITY_EARTH})
                .build());

        // The random colour goes out as one opaque colour.
        await(() -> commandsStartingWith(light, "550701").size() == 1);
        // FF is full alpha, followed by the six hex digits of the random colour.
        assertTrue(commandsStartingWith(light, "550701").get(0).matches("550701FF[0-9A-F]{6}"));
    }

    @Test
    public void shakesWithin60msCountOnce() {
        ControlActivity activity = openConnected(0, null);
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
        activity.onShake();
        shadowOf(Looper.getMainLooper()).idle();

        // Sensor timestamps are nanoseconds: 1 s, 1.03 s (dropped) and 1.1 s.
        for (long timestamp : new long[]{1_000_000_000L, 1_030_000_000L, 1_100_000_000L}) {
            // The 1.03 s event comes 30 ms after the 1 s one, inside the 60 ms window, and is
            // dropped; 1.1 s comes 100 ms after it and counts.
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer)
                    .setTimestamp(timestamp)
                    .setValues(new float[]{20F, 0F, SensorManager.GRAVITY_EARTH})
                    .build());
        }

        await(() -> commandsStartingWith(light, "550701").size() == 2);
        // Moving the clock on 100 ms and idling gives a late send the chance to appear, so the
        // count of two is final.
        SystemClock.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, commandsStartingWith(light, "550701").size());
    }

    @Test
    public void colourMatchSendsAColourToALight() {
        ColorHex.connect(Collections.singletonList(new DeviceInfoBean(light.name, "L7160", light.address)),
                (event, device) -> {
                });
        shadowOf(Looper.getMainLooper()).idle();
        ColorMatchActivity activity = Robolectric.buildActivity(ColorMatchActivity.class).setup().get();
        // The connected light becomes the first row and the selected point of the wheel.
        await(() -> activity.selectedDevice != null);
        assertEquals(1, activity.adapter.getItemCount());
        // The wheel takes its radius from the width; the view is tall enough to show all of it.
        assertTrue(2 * activity.binding.colorMatchView.radius <= activity.binding.colorMatchView.getHeight());

        // Dragging the selected point onto the rim to the right of the centre picks red.
        long now = SystemClock.uptimeMillis();
        // 10,000 px right of the centre at the same y lies far outside the wheel, straight along
        // its 0° axis.
        MotionEvent drag = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE,
                activity.binding.colorMatchView.centerX + 10_000F, activity.binding.colorMatchView.centerY, 0);
        // onScroll is called directly: the move is the second event, the down event is null and
        // both distances are 0.
        activity.binding.colorMatchView.onScroll(null, drag, 0F, 0F);

        await(() -> commandsStartingWith(light, "550701").size() == 1);
        assertEquals("550701FFFF0000", commandsStartingWith(light, "550701").get(0));
    }

    @Test
    public void colourMatchPointKeepsItsTagThroughAParcel() {
        // The wheel draws each point's tag; a point restored from saved state must still have it.
        Parcel parcel = Parcel.obtain();
        new ColorMatchEntry(3, "4").writeToParcel(parcel, 0);
        // Writes id 3 and tag "4", then rewinds the parcel so CREATOR reads from its first byte.
        parcel.setDataPosition(0);
        ColorMatchEntry restored = ColorMatchEntry.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(3, restored.id);
        assertEquals("4", restored.tag);
    }
}
