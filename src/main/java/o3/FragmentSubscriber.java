/*
 * Serves MusicFragment both as an Observable source and as the consumer of many outcomes; the
 * action fixed at construction picks the branch. Action 0 queries MediaStore for music and emits
 * the song list, which arrives as action 1, or as its error as 2. For effects, the cached list
 * (10) is used unless it is empty or has failed (11), in which case fetchPlaylist asks the server,
 * whose answer arrives as 12 or its error as 13. Each effect path that reaches a result calls
 * notifyLoadFinished. View and player actions are skipped once the fragment's binding is null.
 */
package o3;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.audio.MusicFragment;
import com.solnovik.hilighting.dialog.PickAnimDialog;
import com.solnovik.hilighting.entry.AnimEntry;
import com.solnovik.hilighting.entry.SongInfoBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import util.ToastUtils;

/**
 * MusicFragment's steps, one per action code:
 * 0 reads the device's music (run on the io thread), 1 takes that song list, 2 its error;
 * 3 play/pause, 4 next song, 5 previous song, 6 and 9 the song picker, 7 the play mode,
 * 8 the music effect picker;
 * 10 the cached effect list, 11 its error, 12 the server's effect list, 13 its error.
 */
public class FragmentSubscriber implements ObservableOnSubscribe<Object>, Consumer<Object> {
    /** Play modes (MusicFragment.displayMode): in order, random, repeat one song. */
    public static final int MODE_ORDER = 1;
    public static final int MODE_RANDOM = 2;
    public static final int MODE_SINGLE = 3;

    public final MusicFragment fragment;
    public final int action;

    public FragmentSubscriber(MusicFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        // requireContext throws if the fragment is not attached; the query then runs on the
        // application context.
        emitter.onNext(readSongs(fragment.requireContext().getApplicationContext()));
        emitter.onComplete();
    }

    /** The device's music files, by title. */
    public static ArrayList<SongInfoBean> readSongs(Context context) {
        ArrayList<SongInfoBean> songs = new ArrayList<>();
        // This column order fixes the indexes 0, 1 and 2 read in the loop below.
        String[] columns = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA};
        // try-with-resources closes the cursor. The IS_MUSIC filter leaves out audio that
        // MediaStore does not mark as music, and the rows are sorted by title.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                columns, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)) {
            // A null cursor ends the loop at once, and an empty list is returned.
            while (cursor != null && cursor.moveToNext()) {
                SongInfoBean song = new SongInfoBean();
                song.setSong(cursor.getString(0));
                song.setSinger(cursor.getString(1));
                song.setPath(cursor.getString(2));
                songs.add(song);
            }
        }
        return songs;
    }

    @Override
    public void accept(Object value) {
        // Errors 2 and 13 are both logged; 2 then stops at the binding check below, while 13 goes
        // on to show a toast.
        if (action == 2 || action == 13) {
            ((Throwable) value).printStackTrace();
        }
        // If reading the cached effects fails, the effects are fetched from the server instead.
        if (action == 11) {
            fragment.fetchPlaylist();
            return;
        }
        if (action == 10 || action == 12 || action == 13) {
            // Action 13 carries a Throwable, not a list, so list stays null and is used only after
            // the 13 branch has returned.
            List<AnimEntry> list = action == 13 ? null : (List<AnimEntry>) value;
            // An empty cache also falls back to the server, and the loading state stays open until
            // that answer arrives.
            if (action == 10 && list.isEmpty()) {
                fragment.fetchPlaylist();
                return;
            }
            fragment.notifyLoadFinished();
            if (action == 13) {
                ToastUtils.show(fragment.getString(R.string.unknown_error));
                return;
            }
            // The entries are copied into a new list before the first effect is selected.
            fragment.animEntries = new ArrayList<>(list);
            fragment.selectFirstAnim();
            return;
        }
        // The rest works on the views and the player.
        if (fragment.binding == null || action == 2) {
            // The binding is null when the fragment has no view; action 2 also ends here after its
            // log.
            return;
        }
        switch (action) {
            case 1:
                fragment.songList = (ArrayList<SongInfoBean>) value;
                if (!fragment.songList.isEmpty()) {
                    fragment.currentSongIndex = 0;
                    // The first song is prepared with false, while skip passes true to play the
                    // song it moves to.
                    fragment.prepareSong(false, fragment.songList.get(0));
                }
                break;
            case 3:
                togglePlay();
                break;
            case 4:
                skip(fragment, 1, false);
                break;
            case 5:
                skip(fragment, -1, false);
                break;
            case 6:
            case 9:
                fragment.showPickSongDialog();
                break;
            case 7:
                // Cycles the mode 1 → 2 → 3 → 1, for example 3 % 3 + 1 = 1 and 2 % 3 + 1 = 3; the
                // button's tag and image level follow it.
                fragment.displayMode = fragment.displayMode % MODE_SINGLE + 1;
                fragment.binding.fifthImageButton.setTag(fragment.displayMode);
                fragment.binding.fifthImageButton.setImageLevel(fragment.displayMode);
                break;
            case 8:
                showPickAnimDialog();
                break;
            default:
                break;
        }
    }

    public final void togglePlay() {
        // Without a player or any songs, the user gets a toast and playback is not changed.
        if (fragment.mediaPlayer == null || fragment.songList == null || fragment.songList.isEmpty()) {
            ToastUtils.show(fragment.getString(R.string.pick_song_empty));
            return;
        }
        if (fragment.mediaPlayer.isPlaying()) {
            fragment.stopPlayback();
        } else {
            fragment.binding.secondImageButton.setImageResource(R.mipmap.ic_music_pause);
            fragment.visualizer.setEnabled(true);
            fragment.mediaPlayer.start();
        }
        if (fragment.listener != null) {
            // isPlaying is read after the change, so the listener receives the new state.
            fragment.listener.applyPower(fragment.mediaPlayer.isPlaying());
        }
    }

    /**
     * Moves step songs on (1 next, -1 previous) and plays that song. The random mode picks any other
     * song; when a song ends by itself (ended) in the single mode, the same song plays again.
     */
    public static void skip(MusicFragment fragment, int step, boolean ended) {
        if (fragment.songList == null || fragment.songList.isEmpty() || fragment.mediaPlayer == null) {
            return;
        }
        int size = fragment.songList.size();
        int index;
        if (fragment.displayMode == MODE_RANDOM) {
            // Random mode ignores step.
            index = fragment.pickRandomIndex();
        } else if (fragment.displayMode == MODE_SINGLE && ended) {
            index = fragment.currentSongIndex;
        } else {
            // Adding size after the first modulo keeps the result in range when step is negative:
            // index 0, step -1 and size 5 give (-1 % 5 + 5) % 5 = 4, while index 4, step 1 gives
            // 0.
            index = ((fragment.currentSongIndex + step) % size + size) % size;
        }
        fragment.currentSongIndex = index;
        fragment.prepareSong(true, fragment.songList.get(index));
    }

    public final void showPickAnimDialog() {
        if (fragment.animEntries == null || fragment.animEntries.isEmpty()) {
            ToastUtils.show(fragment.getString(R.string.pick_anim_empty));
            return;
        }
        PickAnimDialog dialog = new PickAnimDialog();
        Bundle bundle = new Bundle();
        // Flag 22 brings the choice back through onItemSelected as a music effect.
        bundle.putInt("flag", 22);
        // The current effect index is passed to the dialog as "index".
        bundle.putInt("index", fragment.currentAnimIndex);
        dialog.setArguments(bundle);
        dialog.show(fragment.getChildFragmentManager(), "anim");
    }
}
