/*
 * Drives the audio tab of ControlActivity against StandInServer and StandInLight, with AudioFeed
 * feeding songs, amplitudes and FFT data through its shadows, and checks the hex commands the
 * light records. Each test opens a connected screen through PaletteFragmentTest.openConnected,
 * shows one audio page with page, acts on its views and polls light.commands with await, because
 * commands reach the light on other threads. A light of type 0 gives MusicFragment and
 * RecordFragment pages, while type 1 gives SectionRecordFragment as the second page and shows
 * music effects. setUp and tearDown stop the shared DeviceManager and AudioFeed state from
 * carrying into the next test.
 */
package com.solnovik.hilighting.audio;

import static com.solnovik.hilighting.color.PaletteFragmentTest.await;
import static com.solnovik.hilighting.color.PaletteFragmentTest.commandsStartingWith;
import static com.solnovik.hilighting.color.PaletteFragmentTest.openConnected;
import static com.solnovik.hilighting.color.PaletteFragmentTest.pickOnPlate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.dialog.PickColorDialog;
import com.solnovik.hilighting.main.ControlActivity;
import com.solnovik.hilighting.section.SectionRecordFragment;
import com.solnovik.widget.FlowMenuLayout;
import com.solnovik.widget.VoiceMenuView;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import api.AnimService;
import audio.AudioFeed;
import bluetooth.DeviceManager;
import light.StandInLight;
import server.StandInServer;

/**
 * The two AudioFeed shadows apply to every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AudioFeed.FedMediaRecorder.class, AudioFeed.FedVisualizer.class})
public class AudioFragmentTest {

    /** Colour, music, microphone, scene and timing tabs; the audio tab is the second. */
    private static final int[] INFO = {0, 0, 1, 1, 1, 1, 0, 1, 1, 0, 0, 0};

    // A process-wide singleton, so state left by one test would reach the next one unless tearDown
    // releases it.
    private final DeviceManager manager = DeviceManager.Holder.INSTANCE;
    private StandInServer server;
    private StandInLight light;

    @Before
    public void setUp() throws IOException {
        server = StandInServer.start();
        MMKV.defaultMMKV().encode(AnimService.KEY_SERVER_URL, server.url());
        light = StandInLight.start();
        // Granted up front so that the app's checks for these two permissions succeed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_AUDIO);
        // Cleared before install so that songs, amplitude and FFT data from an earlier test are
        // gone.
        AudioFeed.reset();
        AudioFeed.install();
    }

    @After
    public void tearDown() {
        manager.release();
        // Lets the work posted by release run before the manager's context is cleared.
        shadowOf(Looper.getMainLooper()).idle();
        manager.context = null;
        server.stop();
    }

    /** The audio tab, shown, and its page at index page, shown. */
    private static <T extends BaseAudioFragment> T page(ControlActivity activity, int page) {
        activity.binding.tabLayout.getTabAt(1).select();
        AudioFragment audio = (AudioFragment) activity.fragments.get(1);
        // The tab's fragment is created through the main looper, so its page tabs exist only once
        // its binding is set and it is resumed.
        await(() -> audio.binding != null && audio.isResumed());
        audio.binding.tabLayout.getTabAt(page).select();
        // This cast is unchecked: the caller's declared type must match the page, or the
        // assignment at the call site throws ClassCastException.
        T fragment = (T) audio.fragments.get(page);
        await(fragment::isResumed);
        return fragment;
    }

    private static String title(MusicFragment music) {
        return music.binding.textView3.getText().toString();
    }

    @Test
    public void songsLoadAndPlayInTheChosenMode() throws InterruptedException {
        AudioFeed.addSong("Alpha", "Ann", "/music/alpha.mp3", 1_000);
        AudioFeed.addSong("Beta", "Bob", "/music/beta.mp3", 1_000);
        AudioFeed.addSong("Gamma", "Cy", "/music/gamma.mp3", 1_000);
        MusicFragment music = page(openConnected(light, 0, INFO), 0);
        await(() -> music.songList != null);
        assertEquals(3, music.songList.size());
        assertEquals("Alpha", title(music));
        // This light has no music effects, so the effect row is hidden.
        assertEquals(View.GONE, music.binding.view.getVisibility());
        assertEquals(View.GONE, music.binding.secondTextView.getVisibility());

        // Play tells the light that music plays.
        music.binding.secondImageButton.performClick();
        assertTrue(music.mediaPlayer.isPlaying());
        // Polled, because the command reaches the light on another thread.
        await(() -> light.commands.contains("550104030001"));
        // Next plays the following song; in the random mode, previous picks any other song.
        music.binding.imageButton4.performClick();
        assertEquals("Beta", title(music));
        music.binding.fifthImageButton.performClick();
        music.binding.imageButton3.performClick();
        String random = title(music);
        // This only proves that a different song was picked, not which one, since the choice is
        // random.
        assertNotEquals("Beta", random);

        // The single mode plays the song again when it ends (the mode button lets one tap in 500 ms).
        Thread.sleep(550);
        // The 550 ms sleep above clears the 500 ms window by 50 ms, so this mode click is
        // accepted.
        music.binding.fifthImageButton.performClick();
        // 1,100 ms of looper time outlasts the length of 1_000 passed to addSong, so the song ends
        // and starts again within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_100));
        assertEquals(random, title(music));
        assertTrue(music.mediaPlayer.isPlaying());
    }

    @Test
    public void spectrumReachesTheLight() {
        AudioFeed.addSong("Alpha", "Ann", "/music/alpha.mp3", 60_000);
        MusicFragment music = page(openConnected(light, 0, INFO), 0);
        await(() -> music.songList != null);
        music.binding.secondImageButton.performClick();

        // Loud bins 1..31 make the lowest of the eight bands 253 of 255, the others silent.
        byte[] fft = new byte[1024];
        // After the first two bytes, the FFT array holds one real and one imaginary byte per bin,
        // so indices 2 to 63 are bins 1 to 31.
        Arrays.fill(fft, 2, 64, (byte) 127);
        // The next capture delivers this array, and the triggerDataCapture call below fires a
        // single capture.
        AudioFeed.fft = fft;
        ((AudioFeed.FedVisualizer) Shadow.extract(music.visualizer)).triggerDataCapture();

        // One capture should yield exactly one band frame.
        await(() -> commandsStartingWith(light, "550801").size() == 1);
        assertEquals("550801FD00000000000000", commandsStartingWith(light, "550801").get(0));
    }

    @Test
    public void recordSendsAmplitudeUntilUnchecked() {
        RecordFragment record = page(openConnected(light, 0, INFO), 1);
        // The first record effect of the server is chosen.
        await(() -> commandsStartingWith(light, "550903").size() == 1);
        assertEquals("55090301", commandsStartingWith(light, "550903").get(0));

        // Set before recording starts, so even the first amplitude frame carries this level.
        AudioFeed.amplitude = 8000;
        record.binding.radioButton.performClick();
        // Two or more frames show that sending repeats, rather than one frame sent at the start.
        await(() -> commandsStartingWith(light, "550907").size() >= 2);
        assertEquals("5509077F", commandsStartingWith(light, "550907").get(0));

        // Selecting the first radio button must end recording, so the wait is for recorder to be
        // null and recording to be false.
        record.binding.getRoot().findViewById(R.id.first_radio_button).performClick();
        await(() -> record.recorder == null && !record.recording);
        int sent = commandsStartingWith(light, "550907").size();
        // Another 200 ms of looper time must add no frames, which shows that nothing keeps sending
        // after the stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(sent, commandsStartingWith(light, "550907").size());
    }

    /** Confirms the audio colour picker with the plate's colour added once. */
    private static int pickAudioColour(AudioFragment audio) {
        audio.binding.imageButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Found only because the idle above has committed the dialog's fragment transaction.
        PickColorDialog dialog = (PickColorDialog) audio.getChildFragmentManager().findFragmentByTag("audioColor");
        int color = pickOnPlate(dialog.binding.colorPlateView);
        RecyclerView cells = dialog.binding.recyclerView;
        await(() -> cells.findViewHolderForAdapterPosition(0) != null);
        // Position 0 of the dialog's list takes the plate colour picked above, and secondTextView
        // then confirms the choice.
        cells.findViewHolderForAdapterPosition(0).itemView.performClick();
        dialog.binding.secondTextView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return color;
    }

    @Test
    public void audioColoursReachTheLightAndAreSaved() {
        ControlActivity activity = openConnected(light, 1, INFO);
        MusicFragment music = page(activity, 0);
        // A section light has music effects: its effect row shows.
        assertEquals(View.VISIBLE, music.binding.view.getVisibility());
        AudioFragment audio = (AudioFragment) activity.fragments.get(1);

        int musicColour = pickAudioColour(audio);
        await(() -> commandsStartingWith(light, "550806").size() == 1);
        // Built with the activity's own colorToHex, so the test follows the app's hex form of the
        // colour.
        assertEquals("550806" + activity.colorToHex(musicColour), commandsStartingWith(light, "550806").get(0));
        // Saved as a one-element bracketed list: for example, the colour -16711936 is stored as
        // "[-16711936]".
        assertEquals("[" + musicColour + "]", MMKV.defaultMMKV().decodeString("AMusic", null));

        // The same picker button serves both pages. With the record page shown, the confirmed
        // colour goes out under 550908 and is saved under ARecord instead.
        page(activity, 1);
        int recordColour = pickAudioColour(audio);
        await(() -> commandsStartingWith(light, "550908").size() == 1);
        assertEquals("550908" + activity.colorToHex(recordColour), commandsStartingWith(light, "550908").get(0));
        assertEquals("[" + recordColour + "]", MMKV.defaultMMKV().decodeString("ARecord", null));
    }

    @Test
    public void sectionRecordSendsAmplitude() {
        SectionRecordFragment section = page(openConnected(light, 1, INFO), 1);
        // loadAnimations fills the effect menu and its first effect goes out.
        await(() -> commandsStartingWith(light, "550903").size() == 1);
        assertEquals(3, section.binding.menuLayout.getChildCount());
        assertEquals("55090301", commandsStartingWith(light, "550903").get(0));

        AudioFeed.amplitude = 16000;
        section.binding.radioButton.performClick();
        await(() -> commandsStartingWith(light, "550907").size() >= 2);
        List<String> frames = commandsStartingWith(light, "550907");
        // With amplitude 16000 the first frame ends in FF, where 8000 gave 7F in the record page
        // test.
        assertEquals("550907FF", frames.get(0));
    }

    @Test
    public void sectionRecordMenuAlignedRightKeepsItsPaddings() {
        SectionRecordFragment section = page(openConnected(light, 1, INFO), 1);
        FlowMenuLayout menu = section.binding.menuLayout;
        await(() -> menu.getChildCount() == 3);
        // Right-aligned, the first effect ends at the right padding, not the left one.
        menu.align = 1;
        menu.setPadding(40, 0, 10, 0);
        // A spec of 0 is UNSPECIFIED with size 0, so the height follows the content.
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        menu.layout(0, 0, 1080, menu.getMeasuredHeight());
        // A width of 1080 minus a right padding of 10 puts the first child's right edge at 1070.
        assertEquals(1070, menu.getChildAt(0).getRight());
    }

    @Test
    public void recordMenuKeepsItsNotchAndTakesAShorterList() {
        RecordFragment record = page(openConnected(light, 0, INFO), 1);
        VoiceMenuView menu = record.binding.voiceMenuView;
        await(() -> menu.items != null && menu.items.size() == 3 && menu.getWidth() > 0);
        // Measured again, the background is the same path: the selected item's notch, drawn once.
        int width = View.MeasureSpec.makeMeasureSpec(menu.getWidth(), View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(menu.getHeight(), View.MeasureSpec.EXACTLY);
        // forceLayout before each measure makes onMeasure run again even though the specs are
        // unchanged. Equal point counts then show that the path is rebuilt, not added to.
        menu.forceLayout();
        menu.measure(width, height);
        int points = menu.path.approximate(1F).length;
        menu.forceLayout();
        menu.measure(width, height);
        assertEquals(points, menu.path.approximate(1F).length);
        RectF notch = menu.itemRects.get(0);
        // A point one pixel inside the selected item's top edge lies outside the path, so the
        // notch is cut out there.
        assertFalse(pathHolds(menu.path, notch.centerX(), notch.top + 1));

        // The user switches to the third effect and back; then the list shrinks to one.
        long now = SystemClock.uptimeMillis();
        RectF third = menu.itemRects.get(2);
        // Calls the gesture callback directly at the item centres, which skips touch dispatch.
        menu.onSingleTapUp(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, third.centerX(), third.centerY(), 0));
        menu.onSingleTapUp(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, notch.centerX(), notch.centerY(), 0));
        // After index 2 and then index 0 are selected, shrinking the list to one item must leave
        // index 0 selected.
        menu.setData(record.recordings.subList(0, 1));
        assertEquals(0, menu.selectedIndex);
    }

    private static boolean pathHolds(Path path, float x, float y) {
        Region region = new Region();
        // setPath needs a clip region; ±10,000 is far wider than the view, so the clip never cuts
        // the path.
        region.setPath(path, new Region(-10_000, -10_000, 10_000, 10_000));
        // Coordinates are truncated to whole pixels, so 12.9 tests pixel 12.
        return region.contains((int) x, (int) y);
    }
}
