/*
 * Checks that PickColorDialog, opened from the audio page of a ControlActivity connected to a
 * StandInLight, returns the colours picked with its add slot and its remove taps. Opening the
 * connected activity, waiting, and picking on the colour plate come from PaletteFragmentTest's
 * helpers. The test counts the colours the dialog starts with and adds the plate's colour twice
 * through the add slot. It then removes the first addition and confirms, and the audio fragment's
 * kept selection must equal the dialog's list. DeviceManager is a shared singleton, so tearDown
 * releases it and clears its context.
 */
package com.solnovik.hilighting.dialog;

import static com.solnovik.hilighting.color.PaletteFragmentTest.await;
import static com.solnovik.hilighting.color.PaletteFragmentTest.openConnected;
import static com.solnovik.hilighting.color.PaletteFragmentTest.pickOnPlate;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.audio.AudioFragment;
import com.solnovik.hilighting.main.ControlActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import bluetooth.DeviceManager;
import light.StandInLight;

@RunWith(RobolectricTestRunner.class)
public class PickColorDialogTest {

    /**
     * The same singleton instance is used by every test in the class, which is why tearDown resets
     * it instead of creating a new one.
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

    private static void click(RecyclerView list, int position) {
        // Waits until the list has a holder at the position, then clicks it. The idle runs
        // whatever the click posts before the caller checks the result.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void returnsTheColoursPickedWithAddAndRemove() {
        ControlActivity activity = openConnected(light, 0, null);
        AudioFragment audio = (AudioFragment) activity.fragments.get(1);
        activity.binding.tabLayout.getTabAt(1).select();
        // The fragment is read from the activity's fragment list at index 1. Its binding exists
        // and it is resumed only after the tab switch is processed.
        await(() -> audio.binding != null && audio.isResumed());
        audio.binding.imageButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PickColorDialog dialog = (PickColorDialog) audio.getChildFragmentManager().findFragmentByTag("audioColor");
        // The add slot sits right after the colours already selected, at position before.
        int before = dialog.selectedColors.size();

        // The add slot takes the plate's colour twice; tapping the first of them removes it.
        int color = pickOnPlate(dialog.binding.colorPlateView);
        // The preview block must take the colour just picked on the plate before any slot is
        // tapped.
        assertEquals(color, dialog.binding.colorBlockView.fillPaint.getColor());
        click(dialog.binding.recyclerView, before);
        click(dialog.binding.recyclerView, before + 1);
        assertEquals(before + 2, dialog.selectedColors.size());
        // Tapping position before again hits the first added copy, which removes it and leaves one
        // copy of the colour.
        click(dialog.binding.recyclerView, before);
        assertEquals(before + 1, dialog.selectedColors.size());

        dialog.binding.secondTextView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The selection list is chosen by isMusicPage, which decides where the dialog's colours
        // were stored. Its last entry must be the picked colour.
        List<Integer> kept = audio.isMusicPage() ? audio.musicSelection : audio.recordSelection;
        assertEquals(dialog.selectedColors, kept);
        assertEquals(color, (int) kept.get(kept.size() - 1));
    }
}
