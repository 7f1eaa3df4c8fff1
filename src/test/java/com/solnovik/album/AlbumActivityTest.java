/*
 * Opens AlbumActivity under Robolectric, with MediaStoreStandIn registered as the media provider
 * and holding two images. It checks the list's order and that a tap on an image passes that file
 * to the static pickCallback and finishes the activity. After the test the provider's images, the
 * callback and the DeviceManager singleton's context are cleared, so none of them leaks into the
 * next test.
 */
package com.solnovik.album;

import static com.solnovik.hilighting.HostLoop.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import bluetooth.DeviceManager;
import media.MediaStoreStandIn;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    @After
    public void clear() {
        MediaStoreStandIn.clear();
        AlbumActivity.pickCallback = null;
        // The manager outlives the test's application; the next one sets it up again.
        DeviceManager.Holder.INSTANCE.context = null;
    }

    @Test
    public void listsTheMediaStoreImagesAfterTheCameraTileAndHandsAPickToTheCallback() throws Exception {
        MediaStoreStandIn.addImage("/sdcard/DCIM/old.jpg", 100);
        MediaStoreStandIn.addImage("/sdcard/DCIM/new.jpg", 200);
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        List<AlbumFile> picked = new ArrayList<>();
        // pickCallback is static, so it must be set before the activity starts and cleared
        // afterwards.
        AlbumActivity.pickCallback = picked::add;
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, AlbumActivity.class)
                .putExtra("KEY_COLUMN_COUNT", 4)
                .putExtra("KEY_CAMERA_ENABLE", true);

        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        // The adapter fills asynchronously; await waits until it holds items.
        await(() -> activity.adapter.getItemCount() != 0);

        List<AlbumFile> files = activity.adapter.files;
        assertEquals(3, files.size());
        // With KEY_CAMERA_ENABLE set, entry 0 is the camera tile, whose AlbumFile has an empty
        // path.
        assertEquals("", files.get(0).getPath());
        // The image added with 200 comes before the one added with 100.
        assertEquals("/sdcard/DCIM/new.jpg", files.get(1).getPath());
        assertEquals("/sdcard/DCIM/old.jpg", files.get(2).getPath());

        RecyclerView list = activity.findViewById(R.id.album_list);
        // Measuring and laying out the list makes it bind view holders; without a layout,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Position 2 is old.jpg, because the camera tile takes position 0.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        assertEquals(1, picked.size());
        assertSame(files.get(2), picked.get(0));
        assertTrue(activity.isFinishing());
    }
}
