package com.solnovik.hilighting.sky;

import static com.solnovik.hilighting.HostLoop.await;
import static com.solnovik.hilighting.color.PaletteFragmentTest.openConnected;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.solnovik.hilighting.main.ControlActivity;
import com.solnovik.widget.BottomScaleView;
import com.solnovik.widget.ChartView;
import com.solnovik.widget.RGBWView;
import com.solnovik.widget.SoundView;
import com.solnovik.widget.TopScaleView;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import api.AnimService;
import bluetooth.DeviceManager;
import chart.ChartItem;
import light.StandInLight;
import server.StandInServer;

/** The sky tabs of a type-2 light (L7260), driven through their widgets inside ControlActivity. */
@RunWith(RobolectricTestRunner.class)
public class SkyTabsTest {

    /**
     * The manager is a process-wide singleton that outlives each test, which is why tearDown must
     * release it.
     */
    private final DeviceManager manager = DeviceManager.Holder.INSTANCE;
    private StandInLight light;
    private StandInServer server;

    @Before
    public void setUp() throws IOException {
        light = new StandInLight("L7260", "L7260", "A4:C1:38:72:60:01", "V1.2", 0x78, 0x01);
        // The light is powered on here, before any test opens the control screen and connects to
        // it.
        light.powerOn();
        server = StandInServer.start();
        MMKV.defaultMMKV().encode(AnimService.KEY_SERVER_URL, server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        manager.release();
        // Idling the main looper after release runs any tasks that release posted while
        // manager.context is still set.
        shadowOf(Looper.getMainLooper()).idle();
        manager.context = null;
    }


    private void awaitCommand(String command) {
        // The command list is copied before contains is called, so the check never iterates the
        // live list while commands are still being added to it.
        await(() -> new ArrayList<>(light.commands).contains(command));
    }

    /** Opens the control screen as DeviceFragment does, waits for the light and shows the tab. */
    private ControlActivity open(int tab) {
        ControlActivity activity = openConnected(light, 2, new int[]{0, 0, 1, 1, 1, 1, 0, 1, 1, 0, 0, 0});
        // Passing false for smoothScroll jumps straight to the page, and idling the looper then
        // lets its fragment be created and laid out before the test reads it.
        activity.binding.viewPager.setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static MotionEvent at(float x, float y) {
        // Each synthetic event is an ACTION_DOWN at the given point, with both the down time and
        // the event time set to now; the tests hand these events straight to listener callbacks.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    /** Presses a scale inside its touch area and drags 10 degrees past the start of its arc. */
    private static void dragPastStart(GestureDetector.OnGestureListener scale, float centerX, float centerY,
                                      RectF touchRect, float offsetAngle) {
        // touchRect is offset by the view's centre here, so its coordinates are relative to that
        // centre.
        MotionEvent down = at(centerX + touchRect.centerX(), centerY + touchRect.centerY());
        assertTrue(scale.onDown(down));
        // The target point lies 1000 px out along offsetAngle minus 10 degrees, far outside the
        // view, so only its direction counts. With y pointing down, angles turn clockwise. For
        // example, an offsetAngle of 30 gives 20 degrees and a point at (cx + 939.7, cy + 342.0).
        double angle = Math.toRadians(offsetAngle - 10);
        scale.onScroll(down, at(centerX + (float) (1000 * Math.cos(angle)),
                centerY + (float) (1000 * Math.sin(angle))), 0F, 0F);
    }

    private static <T> T childPage(SkyMediasFragment medias, Class<T> type) {
        // orElseThrow raises AssertionError, so a missing child page fails the test instead of
        // returning null.
        return type.cast(medias.getChildFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().orElseThrow(AssertionError::new));
    }

    @Test
    public void skyColourSendsBrightnessAndRgbw() {
        ControlActivity activity = open(0);
        SkyColorFragment page = (SkyColorFragment) activity.fragments.get(0);

        // The start of the brightness arc is its top value.
        BottomScaleView scale = page.binding.bottomScaleView;
        dragPastStart(scale, scale.centerX, scale.centerY, scale.touchRect, scale.offsetAngle);
        // The FF at the end is the brightness byte at its maximum.
        awaitCommand("550701FF");

        // A tap in the middle of the red quadrant (right) sets red to half; the others stay 0.
        RGBWView rgbw = page.binding.rgbwView;
        // Shifting right by one halves the width, so half is the view's centre. For example, with
        // a width of 400, radius 100 and gap 10: half is 200, and x = 200 + 310 / 2 = 355, midway
        // between the inner edge at 310 and the outer edge at 400.
        float half = rgbw.getWidth() >> 1;
        MotionEvent tap = at(half + (rgbw.radius + rgbw.gap + half) / 2, half);
        assertTrue(rgbw.onDown(tap));
        rgbw.onSingleTapUp(tap);
        // 7F (127) is red at half of 255, followed by three zero bytes.
        awaitCommand("5507017F000000");
    }

    @Test
    public void skyBackgroundSendsSwitchesAndScales() {
        ControlActivity activity = open(1);
        SkySettingFragment page = (SkySettingFragment) activity.fragments.get(1);

        page.binding.firstSwitch.performClick();
        // The two switch commands differ only in their last two bytes: 0501 for the first switch
        // and 0700 for the third.
        awaitCommand("550B0107000501");
        // The ambient light takes the inverted flag.
        page.binding.thirdSwitch.performClick();
        awaitCommand("550B0107000700");

        TopScaleView offset = page.binding.topScaleView;
        dragPastStart(offset, offset.centerX, offset.centerY, offset.touchRect, offset.offsetAngle);
        // Dragging to the start of an arc gives 00 on the top scale but FF on the bottom scale.
        awaitCommand("55040400");
        BottomScaleView delay = page.binding.bottomScaleView;
        dragPastStart(delay, delay.centerX, delay.centerY, delay.touchRect, delay.offsetAngle);
        awaitCommand("550901FF");
    }

    @Test
    public void voiceChartListsTheServersEffectsAndATapSendsOne() {
        ControlActivity activity = open(2);
        SkyVoiceFragment voice = childPage((SkyMediasFragment) activity.fragments.get(2), SkyVoiceFragment.class);
        ChartView chart = voice.binding.chartView;
        await(() -> chart.entries.size() == 4);
        List<String> titles = new ArrayList<>();
        for (ChartItem item : chart.entries) {
            titles.add(item.getTitle());
        }
        assertEquals(Arrays.asList("Starlight", "Aurora", "Meteor", "Cloud"), titles);

        // Slot 2 of 8 is centred on 180 degrees: the left side of the ring.
        chart.onSingleTapUp(at(chart.strokeWidth / 2, chart.getWidth() >> 1));
        // The tap at x = strokeWidth / 2, y = width / 2 lands in the middle of the ring's stroke
        // on its left edge; the light then gets 55090303.
        awaitCommand("55090303");
    }

    @Test
    public void soundStepAndToggleReachTheLight() {
        ControlActivity activity = open(2);
        SkyMediasFragment medias = (SkyMediasFragment) activity.fragments.get(2);
        medias.binding.tabLayout.getTabAt(1).select();
        // Idling after the tab is selected lets the sound child fragment be created before
        // childPage looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        SkySoundFragment sound = childPage(medias, SkySoundFragment.class);
        SoundView pad = sound.binding.soundView;
        // The ring shows on the light page, not in the near-transparent white of the widget's default.
        assertTrue(Color.alpha(pad.ringPaint.getColor()) >= 0x80);

        // Right on the ring: the next sound mode.
        pad.onSingleTapUp(at(2 * pad.radius - pad.strokeWidth / 2, pad.radius));
        // The point 2·radius − strokeWidth / 2 lies inside the stroke on the ring's right edge, at
        // the vertical centre.
        awaitCommand("550B0103000601");
        // The centre turns the sound switch on.
        pad.onSingleTapUp(at(pad.radius, pad.radius));
        // The checked state is asserted right after the tap, before the command has reached the
        // light.
        assertTrue(sound.binding.checkedTextView.isChecked());
        awaitCommand("55090602");
    }

    @Test
    public void scalesAndRgbwHandlesFollowTheirGeometryAndValues() {
        ControlActivity activity = open(0);
        RGBWView rgbw = ((SkyColorFragment) activity.fragments.get(0)).binding.rgbwView;
        // An EXACTLY spec of the current width makes the second measure lay the view out at the
        // same size as before.
        int size = View.MeasureSpec.makeMeasureSpec(rgbw.getWidth(), View.MeasureSpec.EXACTLY);
        // Values set, then measured again: each handle stays where the value put it.
        rgbw.setData(new int[]{255, 0, 0, 255});
        float[] handles = {rgbw.stops[0].handleX, rgbw.stops[0].handleY, rgbw.stops[1].handleY, rgbw.stops[3].handleY};
        // forceLayout clears the cached measurement; without it, measure with unchanged specs may
        // skip onMeasure and the handles would not be recomputed.
        rgbw.forceLayout();
        rgbw.measure(size, size);
        float[] again = {rgbw.stops[0].handleX, rgbw.stops[0].handleY, rgbw.stops[1].handleY, rgbw.stops[3].handleY};
        // The handles may move by up to half the stroke width.
        assertArrayEquals(handles, again, rgbw.strokeWidth / 2);

        // Squeezed, each scale still takes the width of its arc: twice the radius times the sine of
        // half the arc's angle, plus the paddings.
        activity.binding.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        SkySettingFragment setting = (SkySettingFragment) activity.fragments.get(1);
        for (BottomScaleView scale : new BottomScaleView[]{setting.binding.topScaleView, setting.binding.bottomScaleView}) {
            // TopScaleView subclasses BottomScaleView, and its arc is centred on 270 degrees
            // rather than 90. For example, a bottom scale with offsetAngle 30 has a half angle of
            // 60 degrees; with radius 100 the arc is 2 · 100 · 0.866 ≈ 173.2, plus paddings,
            // truncated to an int.
            double half = Math.toRadians(scale instanceof TopScaleView ? 270 - scale.offsetAngle : 90 - scale.offsetAngle);
            // A width spec of EXACTLY 1 is smaller than any arc, and the scale is expected to
            // override it.
            scale.measure(View.MeasureSpec.makeMeasureSpec(1, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(scale.getHeight(), View.MeasureSpec.EXACTLY));
            int arc = (int) (scale.getPaddingLeft() + scale.getPaddingRight() + Math.sin(half) * scale.radius * 2);
            assertEquals(arc, scale.getMeasuredWidth());
        }
    }

    @Test
    public void soundPadRingAndPressedSectorDiffer() {
        SkyMediasFragment medias = (SkyMediasFragment) open(2).fragments.get(2);
        medias.binding.tabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        SoundView pad = childPage(medias, SkySoundFragment.class).binding.soundView;
        // The ring paint and the pressed-sector paint must have different colours.
        assertNotEquals(pad.ringPaint.getColor(), pad.activePaint.getColor());
        // An alpha of at least 0x80 means the ring is at least half opaque.
        assertTrue(Color.alpha(pad.ringPaint.getColor()) >= 0x80);
    }
}
