/*
 * Robolectric tests cover the DIY item editor and the mode menu it uses. Each test starts a
 * StandInServer and writes its URL to MMKV under AnimService's key, so the icons and animations
 * the editor loads come from that server, and await waits for those loads. The tests drive the
 * editor through its views and callbacks. They then read the saved row from the DAO and the result
 * from the activity's shadow.
 */
package com.solnovik.hilighting.scene;

import static com.solnovik.hilighting.HostLoop.await;
import static com.solnovik.hilighting.HostLoop.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.dialog.PickAnimDialog;
import com.solnovik.hilighting.dialog.PickColorDialog;
import com.solnovik.hilighting.entry.DIYInfoBean;
import com.solnovik.widget.RadioMenuView;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import api.AnimService;
import bluetooth.DeviceManager;
import chart.ChartItem;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DIYEditActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws IOException {
        server = StandInServer.start();
        // Written before any activity starts, so the editor's requests go to this server.
        MMKV.defaultMMKV().encode(AnimService.KEY_SERVER_URL, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        // The manager outlives the test's application; the next one sets it up again.
        DeviceManager.Holder.INSTANCE.context = null;
    }


    /**
     * measure(0, 0) is an unspecified measure; the fixed 1080 by 1920 layout then makes the list
     * bind holders, as findViewHolderForAdapterPosition finds only laid-out items.
     */
    private static RecyclerView.ViewHolder holderAt(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static DIYEditActivity newItem() {
        // isEdit false with id 0 opens the editor on a new item, for model L7160 at soft version
        // 1.2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DIYEditActivity.class)
                .putExtra("isEdit", false)
                .putExtra("id", 0L)
                .putExtra("type", 1)
                .putExtra("model", "L7160")
                .putExtra("soft", "1.2");
        return Robolectric.buildActivity(DIYEditActivity.class, intent).setup().get();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void saveStoresAndReturnsTheChosenItem() {
        DIYEditActivity activity = newItem();
        // The album cell and the server's three icons for this model.
        await(() -> activity.iconPaths.size() == 4);
        // Before any choice the animation label shows Flow.
        assertEquals("Flow", activity.binding.labelOne.getText().toString());
        // On a phone the mode menu leaves room for the colour list and the icon grid.
        assertTrue(activity.binding.radioMenu.getHeight() > 0 && activity.binding.colorList.getHeight() > 0
                && activity.binding.presetList.getHeight() > 0);

        // Position 2 of the icon grid; the saved icon is then images/icon_2.png on the server.
        activity.binding.presetList.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Tapping the section opens the animation picker under the tag dialog_anim.
        tap(activity.binding.sectionLayout);
        PickAnimDialog dialog = (PickAnimDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog_anim");
        // The picker's second row is Blink, as the label then shows.
        holderAt(dialog.binding.recyclerView, 1).itemView.performClick();
        assertEquals("Blink", activity.binding.labelOne.getText().toString());
        activity.onColorPicked(0xFFFF0000);
        activity.binding.nameEdit.setText("Mine");
        // labelFive saves: one row appears in the DAO and the activity returns RESULT_OK with the
        // item under diy_info.
        tap(activity.binding.labelFive);

        List<?> stored = HLApplication.instance.getDaoSession().getDIYInfoBeanDao().loadAll();
        assertEquals(1, stored.size());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        DIYInfoBean saved = shadow.getResultIntent().getParcelableExtra("diy_info");
        assertEquals("Mine", saved.getName());
        assertEquals(server.url() + "images/icon_2.png", saved.getIcon());
        assertArrayEquals(new int[]{0xFFFF0000}, saved.getColors());
        assertEquals("Blink", saved.getStyleName());
        // No mode is picked in this test, so Together is the mode the editor starts with.
        assertEquals("Together", saved.getModelName());
        // The returned item carries the id the DAO gave the stored row.
        assertEquals(saved.getId(), ((DIYInfoBean) stored.get(0)).getId());
    }

    @Test
    public void colourDialogOffersOnlyTheColoursLeft() {
        DIYEditActivity activity = newItem();
        // With five colours in the list the dialog may add at most two more.
        activity.onColorsUpdated(Arrays.asList(1, 2, 3, 4, 5));
        activity.binding.labelTwo.performClick();
        // The dialog is shown through a fragment transaction; idling commits it so the tag lookup
        // can find it.
        shadowOf(Looper.getMainLooper()).idle();
        PickColorDialog dialog = (PickColorDialog) activity.getSupportFragmentManager().findFragmentByTag("pick_color");
        assertEquals(2, dialog.maxCount);

        // Dismissing first means the null lookup below can only come from no new dialog being
        // shown.
        dialog.dismiss();
        activity.onColorsUpdated(Arrays.asList(6, 7));
        activity.binding.labelTwo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After this second update there are no colours left to offer, so no dialog opens.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("pick_color"));
    }

    @Test
    public void modeMenuShortensATitleThatNoCellHolds() {
        DIYEditActivity activity = newItem();
        // Without the item width attribute a cell holds no character: the title keeps only the ellipsis.
        RadioMenuView menu = new RadioMenuView(activity);
        // One item, a lambda whose title is Flow, selected at index 0.
        menu.setItems(List.of((ChartItem) () -> "Flow"), 0);
        assertEquals(List.of("…"), menu.titles);
    }
}
