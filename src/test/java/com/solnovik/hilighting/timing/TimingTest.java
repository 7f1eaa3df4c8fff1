package com.solnovik.hilighting.timing;

import static com.solnovik.hilighting.HostLoop.await;
import static com.solnovik.hilighting.color.PaletteFragmentTest.openConnected;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.db.TimingInfoBeanDao;
import com.solnovik.hilighting.entry.SceneAnimBean;
import com.solnovik.hilighting.entry.TimingInfoBean;
import com.solnovik.hilighting.main.ControlActivity;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import api.AnimService;
import bluetooth.DeviceManager;
import light.StandInLight;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TimingTest {

    /**
     * This is the same singleton manager as in the other screen tests, and it is released after
     * each test.
     */
    private final DeviceManager manager = DeviceManager.Holder.INSTANCE;
    private TimingInfoBeanDao dao;
    private StandInLight light;

    @Before
    public void setUp() {
        // Tests insert rows into this dao before opening the tab, and the tab then lists them.
        dao = HLApplication.instance.getDaoSession().getTimingInfoBeanDao();
        light = new StandInLight("L7260", "L7260", "A4:C1:38:72:60:01", "V1.2", 0x78, 0x01);
        light.powerOn();
    }

    @After
    public void tearDown() {
        manager.release();
        shadowOf(Looper.getMainLooper()).idle();
        manager.context = null;
    }


    /** Opens the control screen of light 5 as DeviceFragment does, on the timing tab. */
    private TimingFragment openTimingTab() {
        ControlActivity activity = openConnected(light, 2, new int[]{0, 0, 1, 1, 1, 1, 0, 1, 1, 0, 0, 0});
        activity.binding.viewPager.setCurrentItem(4, false);
        TimingFragment timing = (TimingFragment) activity.fragments.get(4);
        // The fragment gets its control id asynchronously; the editors below are opened with the
        // same id, 5.
        await(() -> timing.controlId == 5L);
        return timing;
    }

    /** The commands from the last timer list's "55010201" on (all of them before any list). */
    private List<String> lastTimerList() {
        List<String> commands = new ArrayList<>(light.commands);
        // lastIndexOf returns −1 when the header is absent, and max turns that into 0, so the
        // whole log is returned. For example, [a, 55010201, b, 55010201, c] gives [55010201, c].
        return commands.subList(Math.max(0, commands.lastIndexOf("55010201")), commands.size());
    }

    private static TimingViewHolder row(TimingFragment timing, int index) {
        // Row 0 is the time axis.
        return (TimingViewHolder) timing.binding.recyclerView.findViewHolderForAdapterPosition(index + 1);
    }

    private static TimingSettingActivity editor(long controlId) {
        return editor(controlId, null);
    }

    private static TimingSettingActivity editor(long controlId, TimingInfoBean data) {
        // A null data extra opens the editor for a new timer; setup() runs the activity through
        // create, start and resume.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimingSettingActivity.class);
        intent.putExtra("controlId", controlId);
        intent.putExtra("data", data);
        intent.putExtra("model", "L7260");
        intent.putExtra("soft", "1.2");
        return Robolectric.buildActivity(TimingSettingActivity.class, intent).setup().get();
    }

    /** Starts the activity the screen asked for and hands its result back. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Reading the next started activity consumes the request, and the activity is then built
        // from the same intent the screen sent.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, request.intent).setup().get();
    }

    private static void returnResult(Activity from, Activity to) {
        // The first idle lets the finish take effect; receiveResult delivers the result code and
        // intent to the caller, and the second idle runs the UI updates the caller posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(to.isFinishing());
        ShadowActivity result = shadowOf(to);
        shadowOf(from).receiveResult(to.getIntent(), result.getResultCode(), result.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void timerAddedInTheEditorIsListedAndSentToTheLight() {
        TimingFragment timing = openTimingTab();
        timing.binding.imageButton.performClick();
        TimingSettingActivity settings = follow(timing.requireActivity(), TimingSettingActivity.class);
        settings.binding.nameInput.setText("Wake");
        settings.binding.actionSwitch.setChecked(true);
        // 0xFF00FF00 is opaque green.
        settings.onColorPicked(0xFF00FF00);
        settings.binding.titleBar.secondImageButton.performClick();
        await(settings::isFinishing);
        returnResult(timing.requireActivity(), settings);

        await(() -> timing.infos.size() == 1 && row(timing, 0) != null);
        assertEquals("Wake", row(timing, 0).titleView.getText().toString());
        // Index 1, on, alarm 00:00, no repeat days, green.
        await(() -> light.timers.size() == 1);
        // The trailing 00FF00 is the picked colour's RGB, without its alpha byte.
        assertEquals(Arrays.asList("55010201", "550A04FF", "550A0301110100000000070100FF00"), lastTimerList());
        // Binding the new row's switch sends nothing more.
        SystemClock.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        SystemClock.sleep(300);
        assertEquals(1, Collections.frequency(new ArrayList<>(light.commands), "550A04FF"));
    }

    /** The adapter position of the item drawn in the middle of a wheel. */
    private static int middle(RecyclerView wheel) {
        // The view under the wheel's centre gives the value shown, because a wheel's adapter
        // position equals its hour or minute.
        return wheel.getChildAdapterPosition(wheel.findChildViewUnder(wheel.getWidth() / 2f, wheel.getHeight() / 2f));
    }

    @Test
    public void editorWheelsOpenOnTheTimersTime() {
        TimingSettingActivity added = editor(5L);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, middle(added.binding.hourList));
        assertEquals(0, middle(added.binding.minuteList));

        TimingInfoBean saved = new TimingInfoBean(5L, 5L);
        saved.setHour(7);
        saved.setMinute(30);
        TimingSettingActivity edited = editor(5L, saved);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, middle(edited.binding.hourList));
        assertEquals(30, middle(edited.binding.minuteList));
    }

    @Test
    @Config(qualifiers = "h1200dp") // room for both rows
    public void toggleStoresTheStateAndDeleteRemovesTheTimer() {
        // The repeat array sets bit i for each 1 at index i, so {0,1,1,1,1,1,0} gives 0b0111110 =
        // 0x3E.
        dao.insert(new TimingInfoBean(null, 1L, "Morning", 7, 30, 5L, 0, 1, 0, 0, null, null,
                new int[]{0, 1, 1, 1, 1, 1, 0}, "Weekdays", 0));
        dao.insert(new TimingInfoBean(null, 2L, "Party", 22, 0, 5L, 1, 1, 0, 3, "Party", "03", null, null, 0));
        TimingFragment timing = openTimingTab();
        await(() -> timing.infos.size() == 2 && row(timing, 1) != null);

        row(timing, 0).enableSwitch.performClick();
        // The stored state changes to 0 first, and the command list is resent afterwards.
        await(() -> ((TimingInfoBean) dao.load(1L)).getState() == 0);
        // Timer 1 is now switched off (state 0): 07:30 (01 07 1E 00), Monday to Friday (3E).
        await(() -> lastTimerList().size() == 4 && lastTimerList().get(2).equals("550A030110" + "01071E00" + "3E"));
        // Timer 2 turns the light on at 22:00 with theme 03, every time.
        assertEquals("550A030121" + "01160000" + "00" + "0401" + "03", lastTimerList().get(3));

        // The row button deletes.
        row(timing, 1).editButton.performClick();
        // Both the store and the fragment's list must drop to one timer.
        await(() -> dao.loadAll().size() == 1 && timing.infos.size() == 1);
        // With one timer left, the resent list is three commands instead of four.
        await(() -> lastTimerList().size() == 3);
        assertEquals("550A030110" + "01071E00" + "3E", lastTimerList().get(2));
    }

    @Test
    public void repeatDaysComeBackToTheEditorAndIntoTheRepeatCode() {
        TimingSettingActivity settings = editor(5L);
        settings.binding.secondRelativeLayout.performClick();
        TimingRepeatActivity repeat = follow(settings, TimingRepeatActivity.class);
        repeat.binding.fourthCheckBox.performClick();
        repeat.binding.firstCheckBox.performClick();
        repeat.binding.titleBinding.secondImageButton.performClick();
        returnResult(settings, repeat);
        assertEquals("Sunday Friday", settings.binding.repeatText.getText().toString());

        settings.binding.titleBar.secondImageButton.performClick();
        await(settings::isFinishing);
        TimingInfoBean stored = (TimingInfoBean) dao.loadAll().get(0);
        // Sunday is bit 0 and Friday bit 5.
        assertEquals("21", stored.getRepeatCode());
        assertEquals("Sunday Friday", stored.getRepeatName());
    }

    @Test
    public void pickModelListsTheLightsScenesAndReturnsThePick() throws IOException {
        // The server is stopped in finally, so a failed assertion does not leave it running.
        StandInServer server = StandInServer.start();
        try {
            // The URL is stored before the editor opens, so the theme picker loads its scenes from
            // this server.
            MMKV.defaultMMKV().encode(AnimService.KEY_SERVER_URL, server.url());
            TimingSettingActivity settings = editor(5L);
            settings.binding.actionSwitch.setChecked(true);
            settings.binding.themeText.performClick();
            PickModelActivity pick = follow(settings, PickModelActivity.class);
            RecyclerView grid = pick.binding.recyclerView;
            // The scenes load asynchronously; the wait covers both the count and the binding of
            // the row at position 2, which is clicked next.
            await(() -> pick.models.size() == 4 && grid.findViewHolderForAdapterPosition(2) != null);
            List<String> names = new ArrayList<>();
            for (Object item : pick.models) {
                names.add(((SceneAnimBean) item).getName());
            }
            // The themes are the light's scenes, which the scene tab caches under the same key.
            assertEquals(Arrays.asList("Sunrise", "Sunset", "Forest", "Ocean"), names);

            // Clicking the row at position 2 picks the third scene, and the title button confirms
            // the pick.
            grid.findViewHolderForAdapterPosition(2).itemView.performClick();
            pick.binding.titleLayout.secondImageButton.performClick();
            returnResult(settings, pick);
            assertEquals("Forest", settings.binding.themeText.getText().toString());
            // Returning a theme also checks the theme box.
            assertTrue(settings.binding.themeCheck.isChecked());

            // The theme code goes to the light as a byte, without the server's "0x".
            settings.binding.titleBar.secondImageButton.performClick();
            await(settings::isFinishing);
            // The stored code is the two-digit byte form, without any prefix.
            assertEquals("03", ((TimingInfoBean) dao.loadAll().get(0)).getThemeCode());
        } finally {
            server.stop();
        }
    }
}
