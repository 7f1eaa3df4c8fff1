/*
 * Tests the colour tab against StandInLight and supplies the static helpers that the audio tests
 * also use. Its polling wait moves the main looper's clock along with real time. Screens are
 * opened connected to a light stored in the database, and expected colour commands are matched
 * against the light's recorded commands. Each test waits for PaletteFragment's binding and
 * adapter, acts through taps or clicks, then polls light.commands, since commands arrive on other
 * threads. tearDown releases the shared DeviceManager singleton so that no connection carries into
 * the next test.
 */
package com.solnovik.hilighting.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.dialog.RemarkDialog;
import com.solnovik.hilighting.entry.DeviceInfoBean;
import com.solnovik.hilighting.main.ControlActivity;
import com.solnovik.widget.BottomScaleView;
import com.solnovik.widget.ColorPlateView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import bluetooth.DeviceManager;
import light.StandInLight;
import preset.PresetColors;

@RunWith(RobolectricTestRunner.class)
// A small phone: the colour tab must fit the lists below its colour controls.
@Config(qualifiers = "w360dp-h640dp")
public class PaletteFragmentTest {

    /**
     * A process-wide singleton, so tearDown releases it and clears its context.
     */
    private final DeviceManager manager = DeviceManager.Holder.INSTANCE;
    private StandInLight light;

    @Before
    public void setUp() {
        light = StandInLight.start();
    }

    @After
    public void tearDown() {
        manager.release();
        shadowOf(Looper.getMainLooper()).idle();
        manager.context = null;
    }

    public static void await(BooleanSupplier condition) {
        // The wait fails after 20 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Layout passes come with display frames, which need the clock to move; it moves no
            // faster than real time, so that timeouts wait for the other threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Stores the light under id 5 and opens its control screen, connected. */
    public static ControlActivity openConnected(StandInLight light, int type, int[] info) {
        HLApplication app = (HLApplication) RuntimeEnvironment.getApplication();
        // The row is stored with id 5, group 0, version "1.2" and the light's model and address.
        // info may be null, as it is in the palette tests.
        app.getDaoSession().getDeviceInfoBeanDao().insert(
                new DeviceInfoBean(null, 5L, 0L, "Desk", light.model, "1.2", light.address, info));
        Intent intent = new Intent(app, ControlActivity.class)
                .putExtra("info", info).putExtra("type", type).putExtra("deviceId", 5L);
        // setup() takes the activity through create, start and resume before get() returns it.
        ControlActivity activity = Robolectric.buildActivity(ControlActivity.class, intent).setup().get();
        // Returns only once targetVersion equals the "1.2" stored in the row above.
        await(() -> "1.2".equals(activity.targetVersion));
        return activity;
    }

    public static List<String> commandsStartingWith(StandInLight light, String prefix) {
        List<String> found = new ArrayList<>();
        // Iterates a copy, since the light appends commands from another thread while the tests
        // poll.
        for (String command : new ArrayList<>(light.commands)) {
            if (command.startsWith(prefix)) {
                found.add(command);
            }
        }
        return found;
    }

    public static String colourCommand(int color) {
        // For example, 0xFF112233 gives "550701FF112233": %08X prints a negative int as its
        // unsigned 32-bit value, which is always eight digits.
        return String.format(Locale.ROOT, "550701%08X", color);
    }

    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0);
        // Sent straight to the view, so x and y are in the view's own coordinates.
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
    }

    /** Taps the plate on its rim, straight right of the centre. */
    public static int pickOnPlate(ColorPlateView plate) {
        await(() -> plate.getWidth() > 0);
        // centerX plus radius, on the centre line, is the rim's rightmost point.
        tap(plate, plate.centerX + plate.radius, plate.centerY);
        return plate.getColor();
    }

    private static View cell(RecyclerView list, int position) {
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private PaletteFragment palette(ControlActivity activity) {
        PaletteFragment palette = (PaletteFragment) activity.fragments.get(0);
        // Both must be set before the lists and controls can be used.
        await(() -> palette.binding != null && palette.commonAdapter != null);
        return palette;
    }

    @Test
    public void plateColourAndBrightnessReachTheLight() {
        ControlActivity activity = openConnected(light, 0, null);
        PaletteFragment palette = palette(activity);

        int color = pickOnPlate(palette.binding.colorPlateView);
        assertNotEquals(0xFFFFFFFF, color);
        assertEquals(color, palette.binding.haloView.haloPaint.getColor());
        // Exactly one command for that colour: the tap sends it once.
        await(() -> commandsStartingWith(light, colourCommand(color)).size() == 1);

        // A tap straight below the scale's centre: its angle's share of the arc, counted from the
        // start end, takes the level down from 255.
        BottomScaleView scale = palette.binding.bottomScaleView;
        await(() -> scale.getWidth() > 0);
        // One pixel inside the bottom of touchRect, straight below the centre, where the touch
        // angle is 90 degrees in screen coordinates.
        float below = scale.touchRect.bottom - 1;
        tap(scale, scale.centerX, scale.centerY + below);
        double share = (90 - scale.offsetAngle) / scale.sweepAngle;
        // For example, with offsetAngle 45 and sweepAngle 270, share is 45/270 ≈ 0.167, and level
        // is (int) 212.5 = 212, which is sent as "550701D4".
        int level = (int) (255 * (1 - share));
        assertTrue(level > 0 && level < 255);
        // The brightness command shares the colour command's prefix but carries only two hex
        // digits, so it is matched whole with contains.
        await(() -> light.commands.contains(String.format(Locale.ROOT, "550701%02X", level)));
    }

    @Test
    public void presetSendsItsColour() {
        ControlActivity activity = openConnected(light, 0, null);
        PaletteFragment palette = palette(activity);

        cell(palette.binding.firstRecyclerView, 2).performClick();

        // selectedPosition follows the clicked cell.
        assertEquals(2, palette.classicAdapter.selectedPosition);
        await(() -> commandsStartingWith(light, colourCommand(PresetColors.COLORS[2])).size() == 1);
    }

    @Test
    public void savedColourSurvivesARestartAndIsSentOrRemoved() {
        ControlActivity activity = openConnected(light, 0, null);
        PaletteFragment palette = palette(activity);
        int color = pickOnPlate(palette.binding.colorPlateView);

        // The add cell asks first; "sure" keeps the plate's colour.
        cell(palette.binding.secondRecyclerView, 0).performClick();
        // Runs the click's posted work so that the remark dialog is added before it is looked up
        // by tag.
        shadowOf(Looper.getMainLooper()).idle();
        RemarkDialog remark = (RemarkDialog) palette.getChildFragmentManager().findFragmentByTag("remark");
        remark.binding.sureView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(color), palette.colors);

        // A new control screen reads the saved colour back.
        ControlActivity again = Robolectric.buildActivity(ControlActivity.class, activity.getIntent()).setup().get();
        // Built from the first screen's intent, so it names device 5 and reads back what the first
        // screen saved.
        PaletteFragment reopened = palette(again);
        await(() -> reopened.colors.size() == 1);
        assertEquals(color, (int) reopened.colors.get(0));

        // Tapped, it is sent; in edit mode a tap removes it, also from the store.
        light.commands.clear();
        // The commands were cleared above because pickOnPlate had already sent this colour, which
        // would otherwise meet the count of one before this tap.
        cell(reopened.binding.secondRecyclerView, 0).performClick();
        await(() -> commandsStartingWith(light, colourCommand(color)).size() == 1);
        // Turns on edit mode, which the adapter's showIndicator flag reflects.
        reopened.binding.checkBox.performClick();
        assertTrue(reopened.commonAdapter.showIndicator);
        cell(reopened.binding.secondRecyclerView, 0).performClick();
        assertTrue(reopened.colors.isEmpty());
        // Reads the store directly, which shows the removal was persisted and not only dropped
        // from the list.
        assertTrue(action.PaletteAction.loadCommonColors().isEmpty());
    }

    @Test
    public void resizedPlateWhitensUpToItsNewRim() {
        PaletteFragment palette = palette(openConnected(light, 0, null));
        ColorPlateView plate = palette.binding.colorPlateView;
        await(() -> plate.getWidth() > 0);
        // An exact spec of half the laid-out width, in both dimensions.
        int half = View.MeasureSpec.makeMeasureSpec(plate.getWidth() / 2, View.MeasureSpec.EXACTLY);
        plate.measure(half, half);
        // Reads private platform fields by name: mShaderB is the composed shader's second part,
        // and its mRadius must equal the plate's new radius within 0.01.
        Object white = ReflectionHelpers.getField(plate.paint.getShader(), "mShaderB");
        assertEquals(plate.radius, (float) ReflectionHelpers.getField(white, "mRadius"), 0.01F);
    }
}
