/*
 * Robolectric tests cover the scene tab of the control screen, run against a StandInLight for
 * commands and a StandInServer for the scene list and editor data. openSceneTab opens a connected
 * screen whose only tab is the scenes and waits for its list. The tests then click, long-click or
 * drag cells and check the light's logged commands, the DAO and the list itself. editAndSave plays
 * the DIY editor the tab started and hands its result back, so the round trip through
 * onActivityResult runs as in the app. tearDown releases the manager, drains the main looper,
 * clears its context and stops the server.
 */
package com.solnovik.hilighting.scene;

import static com.solnovik.hilighting.HostLoop.await;
import static com.solnovik.hilighting.color.PaletteFragmentTest.commandsStartingWith;
import static com.solnovik.hilighting.color.PaletteFragmentTest.openConnected;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.dialog.ItemEditDialog;
import com.solnovik.hilighting.entry.DIYInfoBean;
import com.solnovik.hilighting.main.ControlActivity;
import com.solnovik.widget.SpecialSeekBar;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import api.AnimService;
import bluetooth.DeviceManager;
import light.StandInLight;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SceneFragmentTest {

    /** Only the scene tab: information flag 5. */
    private static final int[] INFO = {0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0};

    private final DeviceManager manager = DeviceManager.Holder.INSTANCE;
    private StandInLight light;
    private StandInServer server;

    @Before
    public void setUp() throws IOException {
        light = StandInLight.start();
        server = StandInServer.start();
        // The URL goes to MMKV before the screen opens, so the scene list is fetched from this
        // server.
        MMKV.defaultMMKV().encode(AnimService.KEY_SERVER_URL, server.url());
    }

    @After
    public void tearDown() {
        manager.release();
        shadowOf(Looper.getMainLooper()).idle();
        manager.context = null;
        server.stop();
    }


    /** Opens the control screen of the stand-in light, as DeviceFragment does, on its scene tab. */
    private SceneFragment openSceneTab() {
        // openConnected is PaletteFragmentTest's; with INFO the scene fragment is the only tab, at
        // index 0.
        ControlActivity activity = openConnected(light, 0, INFO);
        SceneFragment fragment = (SceneFragment) activity.fragments.get(0);
        // Scenes, the DIY title and the add cell.
        await(() -> fragment.animItems != null && fragment.animItems.size() >= 6);
        return fragment;
    }

    /**
     * Measuring unspecified, then laying out at 1080 by 1920, makes the grid bind holders for the
     * cells looked up.
     */
    private static RecyclerView.ViewHolder holderAt(SceneFragment fragment, int position) {
        RecyclerView list = fragment.binding.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** Runs DIYEditActivity as the scene tab started it, then saves; returns the result to the tab. */
    private void editAndSave(SceneFragment fragment, String name, int color) {
        ShadowActivity host = shadowOf(fragment.requireActivity());
        // Takes the intent the tab started for a result; the editor is built from it and so gets
        // the same extras.
        Intent request = host.getNextStartedActivityForResult().intent;
        DIYEditActivity edit = Robolectric.buildActivity(DIYEditActivity.class, request).setup().get();
        // Waits for the editor's animations and for icons beyond the first cell.
        await(() -> edit.animEntries != null && edit.iconPaths.size() > 1);
        edit.binding.nameEdit.setText(name);
        edit.onColorPicked(color);
        // Picks the second entry of the first menu; the saved item's style is then Blink.
        edit.onItemSelected(0, 1);
        edit.binding.labelFive.performClick();
        ShadowActivity shadow = shadowOf(edit);
        // receiveResult hands the editor's result code and intent back to the host activity, which
        // routes them to the tab's onActivityResult.
        host.receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void sceneListShowsTheServersScenesAndATapSendsTheScene() {
        SceneFragment fragment = openSceneTab();

        assertEquals("Sunrise", fragment.animItems.get(0).getTitle());
        assertEquals("Ocean", fragment.animItems.get(3).getTitle());
        assertEquals(0, fragment.animItems.get(3).getType());
        // The server's answer is cached under the model and soft version.
        assertTrue(MMKV.defaultMMKV().decodeString("sceneL71601.2", "").contains("Forest"));

        holderAt(fragment, 2).itemView.performClick();

        await(() -> commandsStartingWith(light, "550401").size() == 1);
        // Position 2, the third cell, sends 03 after the 550401 prefix.
        assertEquals("55040103", commandsStartingWith(light, "550401").get(0));
        // The adapter marks the tapped cell as selected.
        assertEquals(2, fragment.adapter.selectedPosition);
    }

    @Test
    public void speedBarSetsTheSpeedOfASceneAndNotOfADiyItem() {
        DIYInfoBean stored = new DIYInfoBean();
        stored.setId(7);
        stored.setName("Stored");
        stored.setColors(new int[]{0xFFFF0000});
        stored.setStyleInfo(1, "Flow", "0x01");
        stored.setModelInfo(11, "Forward", "0x01");
        // Inserted before the screen opens so the stored item is in the list the tab loads.
        HLApplication.instance.getDaoSession().getDIYInfoBeanDao().insert(stored);
        SceneFragment fragment = openSceneTab();
        SpecialSeekBar bar = fragment.binding.specialSeekBar;
        // One ACTION_UP, reused: the bar sends on release, not on setProgress.
        MotionEvent release = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);

        holderAt(fragment, 0).itemView.performClick();
        // 100 goes out as 0x64: 55030164.
        bar.setProgress(100);
        bar.onTouchEvent(release);
        await(() -> commandsStartingWith(light, "550301").size() == 1);
        assertEquals("55030164", commandsStartingWith(light, "550301").get(0));

        // Cell 5 is a DIY item here, so releasing the bar only shows the unsupported toast.
        holderAt(fragment, 5).itemView.performClick();
        bar.onTouchEvent(release);
        assertEquals(fragment.getString(R.string.diy_speed_unsupported), ShadowToast.getTextOfLatestToast());
        // Idling lets any queued send run before checking that none followed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, commandsStartingWith(light, "550301").size());
    }

    @Test
    public void diyItemIsSavedListedSentEditedAndDeleted() {
        SceneFragment fragment = openSceneTab();
        // The add cell is last; a saved item takes its position and pushes it one down.
        int addCell = fragment.animItems.size() - 1;

        // The button inside the add cell starts the editor for a result.
        holderAt(fragment, addCell).itemView.findViewById(R.id.addDiyButton).performClick();
        editAndSave(fragment, "Mine", 0xFFFF0000);
        // addCell + 2 is the old size + 1: one new cell.
        await(() -> fragment.animItems.size() == addCell + 2);
        // Picking the animation in the editor previewed it on the light.
        await(() -> commandsStartingWith(light, "550501").size() == 1);
        DIYInfoBean saved = (DIYInfoBean) fragment.animItems.get(addCell);
        assertEquals("Mine", saved.getName());
        assertEquals("Blink", saved.getStyleName());
        assertEquals(1, HLApplication.instance.getDaoSession().getDIYInfoBeanDao().loadAll().size());

        // Tapping the saved item sends it: the second 550501 command.
        holderAt(fragment, addCell).itemView.performClick();
        await(() -> commandsStartingWith(light, "550501").size() == 2);

        // Editing previews and saves a changed copy of the item; as the item is the selected one, the
        // copy is sent.
        holderAt(fragment, addCell).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ItemEditDialog dialog = (ItemEditDialog) fragment.getChildFragmentManager().findFragmentByTag("item_edit");
        dialog.binding.firstTextView.performClick();
        editAndSave(fragment, "Mine too", 0xFF00FF00);
        // The copy is added after the original, which stays at addCell.
        await(() -> fragment.animItems.size() == addCell + 3);
        assertEquals("Mine too", fragment.animItems.get(addCell + 1).getTitle());
        // Four commands: two editor previews, the first tap's send and the send of the selected
        // copy.
        await(() -> commandsStartingWith(light, "550501").size() == 4);

        holderAt(fragment, addCell + 1).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (ItemEditDialog) fragment.getChildFragmentManager().findFragmentByTag("item_edit");
        // The second entry deletes the copy; the original stays and the DAO keeps one row.
        dialog.binding.secondTextView.performClick();
        await(() -> fragment.animItems.size() == addCell + 2);
        assertEquals("Mine", fragment.animItems.get(addCell).getTitle());
        assertEquals(1, HLApplication.instance.getDaoSession().getDIYInfoBeanDao().loadAll().size());
    }

    @Test
    public void pullingTheGridDownStartsARefresh() {
        SceneFragment fragment = openSceneTab();
        RecyclerView grid = fragment.binding.recyclerView;
        // Events go through the decor view so the refresh layout around the grid can intercept
        // them, as with a real finger.
        View window = fragment.requireActivity().getWindow().getDecorView();
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        float x = at[0] + grid.getWidth() / 2f;
        float y = at[1] + 10;
        long time = SystemClock.uptimeMillis();
        // A downward drag that starts on the grid, as a finger pulls it.
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 40 px, 20 ms apart: 400 px down in 200 ms.
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20, MotionEvent.ACTION_MOVE, x, y + step * 40, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, x, y + 400, 0));

        // The pull reached the refresh layout: its spinner shows, and the reload follows once it is in place.
        assertTrue(fragment.binding.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void gridScrolledWhileTheSceneReloadsKeepsToTheList() {
        SceneFragment fragment = openSceneTab();
        RecyclerView grid = fragment.binding.recyclerView;
        // A short grid, scrolled down past its first row.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 60);
        grid.scrollBy(0, 1000);

        // Returning from the DIY editor reloads the scene; the user scrolls back while it loads.
        fragment.onActivityResult(952, Activity.RESULT_OK, null);
        grid.scrollBy(0, -1000);

        // The reload must still finish with the scenes in order despite the scroll during it.
        await(() -> fragment.animItems.size() >= 6);
        assertEquals("Sunrise", fragment.animItems.get(0).getTitle());
    }
}
