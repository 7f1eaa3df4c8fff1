/*
 * Robolectric tests cover the section palette of a section light with 18 segments, plus two of its
 * custom views drawn on their own. open connects a screen whose first tab is the
 * SectionPaletteFragment. The tests click its pager pages and dialog views, then read the segment
 * command the light logged in chunks, with payload joining the chunks' bodies. await, tap,
 * openConnected and colourCommand come from PaletteFragmentTest.
 */
package com.solnovik.hilighting.section;

import static com.solnovik.hilighting.color.PaletteFragmentTest.await;
import static com.solnovik.hilighting.color.PaletteFragmentTest.colourCommand;
import static com.solnovik.hilighting.color.PaletteFragmentTest.commandsStartingWith;
import static com.solnovik.hilighting.color.PaletteFragmentTest.openConnected;
import static com.solnovik.hilighting.color.PaletteFragmentTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.base.FragmentAdapter;
import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.entry.ColorSectionBean;
import com.solnovik.hilighting.main.ControlActivity;
import com.solnovik.widget.PaletteBarView;
import com.solnovik.widget.PaletteBlockView;
import com.solnovik.widget.SectionCircleView;
import com.solnovik.widget.SegmentView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import bluetooth.DeviceManager;
import light.StandInLight;
import preset.PresetColors;

@RunWith(RobolectricTestRunner.class)
// A small phone: each page must fit the lists below its colour controls.
@Config(qualifiers = "w360dp-h640dp")
public class SectionPaletteFragmentTest {

    /** A section light with 18 segments (information 8 and 11 set, 10 not). */
    private static final int[] INFO = {0, 0, 1, 1, 1, 1, 0, 1, 1, 0, 0, 1};

    private final DeviceManager manager = DeviceManager.Holder.INSTANCE;
    private StandInLight light;

    @Before
    public void setUp() {
        light = StandInLight.start();
    }

    @After
    public void tearDown() {
        // Release before idling the main looper, and clear the context only after both.
        manager.release();
        shadowOf(Looper.getMainLooper()).idle();
        manager.context = null;
    }

    private static SectionPaletteFragment open(StandInLight light) {
        // Type 1 with INFO puts SectionPaletteFragment first.
        ControlActivity activity = openConnected(light, 1, INFO);
        SectionPaletteFragment section = (SectionPaletteFragment) activity.fragments.get(0);
        // Waits until the fragment has its views and its pager has an adapter.
        await(() -> section.binding != null && section.binding.viewPager.getAdapter() != null);
        return section;
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // Returns the holder only once await finds it bound.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The segments command's payload: the continuity byte, then each colour as RRGGBB. */
    private static String payload(List<String> chunks) {
        StringBuilder payload = new StringBuilder();
        for (String chunk : chunks) {
            // Skips 12 hex digits, the six header bytes, for example 55070803010E in a first
            // chunk.
            payload.append(chunk.substring(12));
        }
        return payload.toString();
    }

    @Test
    public void presetAndCustomSectionsReachTheLightAsSegments() {
        SectionPaletteFragment section = open(light);
        assertEquals(18, section.getSection());
        ColorfulFragment colorful = (ColorfulFragment) ((FragmentAdapter) section.binding.viewPager.getAdapter()).fragments.get(0);
        await(() -> colorful.binding != null && colorful.sectionBean != null);

        // The first preset is the ocean set.
        holder(colorful.binding.recyclerView, 0).itemView.performClick();
        await(() -> commandsStartingWith(light, "550708").size() == 1);
        // The ocean preset sends flag byte 00 and its three colours, not one colour per segment.
        assertEquals("00" + "0000CD" + "00CED1" + "1E90FF", payload(commandsStartingWith(light, "550708")));

        // Custom: red from the bar and the block, painted on the first segment, kept.
        light.commands.clear();
        // The checked switch makes the send's flag byte 01 and the stored section a gradient.
        colorful.binding.switchCompat.setChecked(true);
        colorful.binding.textView.performClick();
        // Idling commits the dialog, tagged section, so the lookup below finds it.
        shadowOf(Looper.getMainLooper()).idle();
        ColorSectionDialog dialog = (ColorSectionDialog) colorful.getChildFragmentManager().findFragmentByTag("section");
        PaletteBarView bar = dialog.binding.barView;
        PaletteBlockView block = dialog.binding.paletteBlockView;
        SegmentView segments = dialog.binding.segmentView;
        await(() -> bar.getWidth() > 0 && block.getWidth() > 0 && segments.getWidth() > 0);
        // The palettes take their bounds from their first draw.
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        block.draw(new Canvas(Bitmap.createBitmap(block.getWidth(), block.getHeight(), Bitmap.Config.ARGB_8888)));
        // The bar is tapped at its left edge and the block at its top right corner, which together
        // give pure red.
        tap(bar, 0, bar.getHeight() / 2f);
        tap(block, block.getWidth(), 0);
        // One pixel inside the first segment's left edge, at its vertical centre, so only segment
        // 0 is painted.
        tap(segments, segments.segments.get(0).left + 1, segments.segments.get(0).centerY());
        dialog.binding.textView.performClick();

        int[] expected = new int[18];
        // Unpainted segments stay white.
        Arrays.fill(expected, 0xFFFFFFFF);
        expected[0] = 0xFFFF0000;
        // 1 flag byte and 18 three-byte colours are 55 bytes: chunks of 14, 14, 14 and 13.
        await(() -> commandsStartingWith(light, "550708").size() == 4);
        StringBuilder sent = new StringBuilder("01FF0000");
        for (int i = 1; i < 18; i++) {
            sent.append("FFFFFF");
        }
        assertEquals(sent.toString(), payload(commandsStartingWith(light, "550708")));

        List<?> stored = HLApplication.instance.getDaoSession().getColorSectionBeanDao().loadAll();
        assertEquals(1, stored.size());
        ColorSectionBean bean = (ColorSectionBean) stored.get(0);
        assertEquals(5L, bean.getId());
        assertTrue(bean.isGradient());
        // The stored colours are all 18 with alpha, not the hex payload.
        assertArrayEquals(expected, bean.getColors());
    }

    @Test
    public void singlePageSendsOneColour() {
        SectionPaletteFragment section = open(light);
        // Tab 1 is the single page; selecting it lets the pager resume that fragment.
        section.binding.tabLayout.getTabAt(1).select();
        SingleFragment single = (SingleFragment) ((FragmentAdapter) section.binding.viewPager.getAdapter()).fragments.get(1);
        await(() -> single.isResumed() && single.classicAdapter != null);

        holder(single.binding.firstRecyclerView, 0).itemView.performClick();

        // The first classic colour is PresetColors.COLORS[0]; exactly one command for it is
        // expected.
        await(() -> commandsStartingWith(light, colourCommand(PresetColors.COLORS[0])).size() == 1);
    }

    @Test
    public void sectionRingAndBlockDrawBeforeTheirColoursAndLayout() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        int size = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        // The continuity switch turned off before any colours: the ring draws its sections.
        SectionCircleView circle = new SectionCircleView(RuntimeEnvironment.getApplication());
        // Turning continuity off before any colours are set, then drawing, must not fail.
        circle.setGradient(false);
        circle.measure(size, size);
        circle.layout(0, 0, 200, 200);
        circle.draw(canvas);

        // A hue set before layout: the drawn gradient spans the laid-out square.
        PaletteBlockView block = new PaletteBlockView(RuntimeEnvironment.getApplication());
        block.setColor(0xFF00FF00);
        block.measure(size, size);
        block.layout(0, 0, 200, 200);
        block.draw(canvas);
        // The fill shader is composed: mShaderA, read by reflection, is its first part, and mX1 is
        // that gradient's end x.
        Shader hue = ReflectionHelpers.getField(block.fillPaint.getShader(), "mShaderA");
        // 200 is the laid-out width, so the gradient was built for the final size and not for the
        // size before layout.
        assertEquals(200F, (float) ReflectionHelpers.getField(hue, "mX1"), 0.01F);
    }
}
