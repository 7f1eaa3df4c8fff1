/*
 * Checks that PictureColorActivity reads a picture from the path extra, lists its main colours in
 * order of share, and returns only as many ticked colours as the max extra allows. Native graphics
 * mode gives real pixels for the bitmap written to disk and read back.
 */
package com.solnovik.hilighting.scene;

import static com.solnovik.hilighting.HostLoop.await;
import static com.solnovik.hilighting.HostLoop.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import bluetooth.DeviceManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureColorActivityTest {

    @After
    public void releaseManager() {
        // The manager outlives the test's application; the next one sets it up again.
        DeviceManager.Holder.INSTANCE.context = null;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void returnsTheTickedMainColoursOfTheImage() throws Exception {
        // Three quarters red, one quarter blue.
        Bitmap bitmap = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888);
        // Columns 30 to 39 are 10 of the 40 columns: 300 red pixels and 100 blue.
        bitmap.eraseColor(Color.RED);
        for (int x = 30; x < 40; x++) {
            for (int y = 0; y < 10; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the activity reads back exactly RED and BLUE.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(context, PictureColorActivity.class)
                .putExtra("path", file.getPath())
                .putExtra("max", 1);

        PictureColorActivity activity = Robolectric.buildActivity(PictureColorActivity.class, intent).setup().get();
        // The list fills later, so the test waits for it.
        await(() -> !activity.colorItems.isEmpty());
        assertEquals(2, activity.colorItems.size());
        // Red, with three quarters of the pixels, comes before blue.
        assertEquals(Color.RED, activity.colorItems.get(0).getColor());
        assertEquals(Color.BLUE, activity.colorItems.get(1).getColor());

        // With max 1 the second tick is refused.
        activity.binding.colorList.findViewHolderForAdapterPosition(1).itemView.performClick();
        activity.binding.colorList.findViewHolderForAdapterPosition(0).itemView.performClick();
        tap(activity.binding.saveButton);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Only the blue tick reaches the colors extra.
        assertEquals(Arrays.asList(Color.BLUE), shadow.getResultIntent().getIntegerArrayListExtra("colors"));
    }
}
