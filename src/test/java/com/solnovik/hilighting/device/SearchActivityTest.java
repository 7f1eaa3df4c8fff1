/*
 * Checks that SearchActivity lists the StandInLight from a scan, and that tapping its row connects
 * it and saves a single device record. The saved record carries the light's address, model,
 * software version and information values, and the activity's result is RESULT_OK. A second tap in
 * the same search must update that record rather than add another. Loading runs off the main
 * thread, so waitFor alternates main-looper idles with short sleeps. tearDown resets the shared
 * DeviceManager singleton for the next test.
 */
package com.solnovik.hilighting.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.entry.DeviceInfoBean;
import com.solnovik.widget.BleConnectStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BooleanSupplier;

import bluetooth.DeviceManager;
import light.StandInLight;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @After
    public void tearDown() {
        DeviceManager.Holder.INSTANCE.release();
        shadowOf(Looper.getMainLooper()).idle();
        DeviceManager.Holder.INSTANCE.context = null;
    }

    /**
     * Runs the main looper until the condition holds; the screen's loading runs on Rx's io thread.
     */
    private static void waitFor(BooleanSupplier condition) {
        // A deadline of 20000 ms on the wall clock makes a condition that never holds fail with
        // "timed out" instead of hanging the build.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Sleeping between idles gives the io thread time to post its results, rather than
                // spinning on the main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Test
    public void scanListsTheLightAndATapAddsItOnce() {
        StandInLight light = StandInLight.start();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();

        waitFor(() -> activity.scannedDevices.size() == 1);
        // One more idle after the list fills lets the list and status text lay out, so the width
        // check and the holder lookup see laid-out views.
        shadowOf(Looper.getMainLooper()).idle();
        // The status text scans again: it needs a word and room to be tapped.
        assertTrue(activity.binding.statusText.getWidth() > 0);
        activity.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> activity.scannedDevices.get(0).getConnectStatus() == BleConnectStatus.CONNECTED.state);

        List<DeviceInfoBean> saved = HLApplication.instance.getDaoSession().getDeviceInfoBeanDao().loadAll();
        assertEquals(1, saved.size());
        assertEquals(light.address, saved.get(0).getMac());
        assertEquals("L7160", saved.get(0).getModel());
        assertEquals("V1.2", saved.get(0).getSoft());
        // The saved version is "V1.2", as the light reports it, and the 16 information values are
        // stored as received.
        assertArrayEquals(new int[]{0, 0, 0, 1, 1, 1, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0}, saved.get(0).getInformation());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // A second tap in the same search updates the saved light instead of adding it again.
        activity.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> activity.scannedDevices.get(0).getConnectStatus() == BleConnectStatus.CONNECTED.state);
        assertEquals(1, HLApplication.instance.getDaoSession().getDeviceInfoBeanDao().loadAll().size());
    }
}
