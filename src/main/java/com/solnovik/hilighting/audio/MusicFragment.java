/*
 * Drives a music player screen: it wires a seek bar and seven throttled click targets, and once
 * audio permissions are held it builds a MediaPlayer with a Visualizer and an Equalizer on the
 * same audio session. prepareSong loads one song: it resets the player, prepares it synchronously
 * and sizes the seek bar to the track length in milliseconds. In mode 1, resumePlayback reloads
 * the animation list whenever the listener's voice name or tag changes, keyed by cacheKey. List
 * dialogs read data through getItems and report choices to onItemSelected, with code 22 for
 * animations and 11 for songs. releaseResources frees the player and audio effects and nulls the
 * binding, so no view work can follow it.
 */
package com.solnovik.hilighting.audio;

import android.Manifest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.databinding.FragmentMusicBinding;
import com.solnovik.hilighting.dialog.BaseBottomSheetDialog;
import com.solnovik.hilighting.dialog.PickSongDialog;
import com.solnovik.hilighting.entry.AnimEntry;
import com.solnovik.hilighting.entry.SongInfoBean;

import d4.TimeFormatter;

import clicks.ViewClicks;

import io.reactivex.rxjava3.schedulers.Schedulers;

import util.ToastUtils;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import o3.AudioPermissions;
import o3.FragmentSubscriber;
import o3.OnCompletionHandler;
import o3.OnPreparedHandler;
import o3.OnSeekCompleteHandler;
import o3.SimpleSeekListener;
import o3.MusicAnimListMapper;
import o3.VisualizerDataListener;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import permissions.dispatcher.PermissionUtils;

import api.AnimService;

@RuntimePermissions
public class MusicFragment extends BaseAudioFragment
        implements BaseBottomSheetDialog.OnItemSelectListener {

    public static final int[] SUPPORTED_MODES = {2, 6, 19};

    /**
     * Non-null only between createView and releaseResources; the methods that touch views use it
     * without a null check.
     */
    public FragmentMusicBinding binding;
    /**
     * Indexed by currentAnimIndex; getItems returns it for code 22, and onItemSelected checks
     * bounds against it before use.
     */
    public ArrayList<AnimEntry> animEntries;
    /**
     * Indexed by currentSongIndex and returned by getItems for code 11; showPickSongDialog shows a
     * toast instead of the dialog when this is null or empty.
     */
    public ArrayList<SongInfoBean> songList;

    /**
     * Built only in initPlayer, after permissions are granted, so it stays null until then;
     * stopPlayback and the seek listener check for that.
     */
    public MediaPlayer mediaPlayer;
    public Visualizer visualizer;
    public Equalizer equalizer;

    /**
     * Read from the "param" argument in onCreate, default 0; only mode 1 shows the group and
     * reloads animation data in resumePlayback.
     */
    public int mode = 0;
    /**
     * -1 means no animation chosen yet; onItemSelected and selectFirstAnim set a real index.
     */
    public int currentAnimIndex = -1;
    public int currentSongIndex = 0;
    public String voiceName;
    public String voiceTag;
    /**
     * True while the user drags the seek bar; set back to false when a drag ends over a playing
     * player, and when prepareSong loads a new song.
     */
    public boolean seeking = false;
    public int displayMode = 1;

    /**
     * Built as "voice" + voiceName + voiceTag; for name "a" and tag "b" it is "voiceab", and a
     * repeat of the same key skips the reload.
     */
    public String cacheKey;

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Use View Binding to inflate the layout
        binding = FragmentMusicBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }


    @Override
    public void loadData() {
        // Show the group only in mode 1; otherwise hide it
        binding.group.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);

        binding.fifthImageButton.setTag(displayMode);

        binding.seekBar.setOnSeekBarChangeListener(new SimpleSeekListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is applied only while playing; a drag released during a pause leaves
                // the position unchanged. Progress is in milliseconds because prepareSong sets the
                // bar's max to getDuration(), so releasing at 90000 seeks 90 seconds in.
                if (seeking && mediaPlayer != null && mediaPlayer.isPlaying()) {
                    seeking = false;
                    int currentPosition = seekBar.getProgress();
                    mediaPlayer.seekTo(currentPosition);
                    binding.fifthTextView.setText(TimeFormatter.format(currentPosition));
                }
            }
        });

        // Play/pause button
        addDisposable(ViewClicks.clicks(binding.secondImageButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new FragmentSubscriber(this, 3)));
        // Each click target passes only its first click in any 500 ms window, and each gets its
        // own FragmentSubscriber code, 3 through 9 in order of wiring.
        addDisposable(ViewClicks.clicks(binding.imageButton4)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new FragmentSubscriber(this, 4)));
        addDisposable(ViewClicks.clicks(binding.imageButton3)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new FragmentSubscriber(this, 5)));
        addDisposable(ViewClicks.clicks(binding.imageButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new FragmentSubscriber(this, 6)));
        addDisposable(ViewClicks.clicks(binding.fifthImageButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new FragmentSubscriber(this, 7)));
        addDisposable(ViewClicks.clicks(binding.view)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new FragmentSubscriber(this, 8)));
        addDisposable(ViewClicks.clicks(binding.view2)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new FragmentSubscriber(this, 9)));

        // Set volume control to media stream, so device volume controls apply to music
        Objects.requireNonNull(getActivity()).setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // With permissions already held, the player is built at once; otherwise the request uses
        // code 3, and onRequestPermissionsResult calls initPlayer when it is granted.
        if (PermissionUtils.hasSelfPermissions(requireActivity(), AudioPermissions.PERMISSIONS)) {
            initPlayer();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(this, AudioPermissions.PERMISSIONS)) {
                Fragment fragment = new WeakReference<Fragment>(this).get();
                if (fragment != null) {
                    fragment.requestPermissions(AudioPermissions.PERMISSIONS, 3);
                }
            } else {
                requestPermissions(AudioPermissions.PERMISSIONS, 3);
            }
        }
    }


    @Override
    public void releaseResources() {
        // The binding is cleared first; the release calls sit in a try, so a failing release is
        // logged instead of thrown.
        binding = null; // Release ViewBinding object to avoid memory leaks

        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (visualizer != null) {
                visualizer.setEnabled(false);
                visualizer.release();
            }
            if (equalizer != null) {
                equalizer.release();
                this.equalizer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resumePlayback() {
        // Data loads here only in mode 1 with an attached listener; other modes return without
        // doing anything.
        if (mode == 1 && listener != null) {
            voiceName = listener.getVoiceName();
            voiceTag = listener.getVoiceTag();
            String newKey = "voice" + voiceName + voiceTag;
            // Compare cache key; if differs, reload data
            if (!TextUtils.isEmpty(cacheKey) && cacheKey.equals(newKey)){
                return;
            }
            cacheKey = newKey;
            // The host shows its loading view while the new key's data is loaded.
            notifyLoadStarted();

            // The mapping runs on the io scheduler, and its result or error reaches
            // FragmentSubscriber codes 10 and 11 on the main thread.
            addDisposable(Observable.just(cacheKey)
                    .map(new MusicAnimListMapper(this, 0))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FragmentSubscriber(this, 10),
                            new FragmentSubscriber(this, 11)));
        }
    }


    @Override
    public void onItemSelected(int flag, int index) {
        // Code 22 comes from the animation list and 11 from the song list; indices out of range
        // and any other codes are ignored.
        if (flag == 22) {
            if (index >= 0 && index < animEntries.size()) {
                currentAnimIndex = index;
                binding.secondTextView.setText(animEntries.get(index).getName());
                if (listener != null) {
                    listener.onMusicAnimSelected(animEntries.get(index));
                }
            }
            return;
        }
        if (flag == 11) {
            if (index >= 0 && index < songList.size()) {
                currentSongIndex = index;
                // A song picked from the dialog starts playing at once, because playImmediately is
                // true.
                prepareSong(true, songList.get(index));
            }
            return;
        }
    }

    @Override
    public void stopPlayback() {
        // Pauses only if the player is playing. The visualizer is disabled along with the audio,
        // and it is non-null whenever the player is, since initPlayer creates both.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            binding.secondImageButton.setImageResource(R.mipmap.ic_music_play);
            visualizer.setEnabled(false);
            mediaPlayer.pause();
        }
    }

    @Override
    public List getItems(int requestCode) {
        // Uses the same codes as onItemSelected; any other code gets null.
        if (requestCode == 22) {
            return animEntries;
        }
        if (requestCode == 11) {
            return songList;
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Get mode from arguments
            mode = getArguments().getInt("param", 0);
        }
    }

    @NeedsPermission({Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void initPlayer() {
        // The Visualizer and Equalizer attach to this player's audio session id, so the player has
        // to exist before they are created.
        mediaPlayer = new MediaPlayer();
        visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
        // Visualizer stays disabled until playback starts
        visualizer.setEnabled(false);
        // Index 1 of getCaptureSizeRange is the largest capture size. The capture listener
        // registered next gets FFT data only, not waveform data, at half the maximum capture rate.
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);

        /**
         * Visualizer data listener
         */
        visualizer.setDataCaptureListener(
                new VisualizerDataListener(this), Visualizer.getMaxCaptureRate() >> 1, false, true);
        mediaPlayer.setOnCompletionListener(new OnCompletionHandler(this));

        mediaPlayer.setOnPreparedListener(new OnPreparedHandler(this));
        mediaPlayer.setOnSeekCompleteListener(new OnSeekCompleteHandler(this));
        // Priority 0 on the same session; it is enabled right away, whether or not anything is
        // playing.
        equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
        equalizer.setEnabled(true);

        // FragmentSubscriber code 0 is the source and runs on the io scheduler; codes 1 and 2 get
        // its result and error on the main thread.
        addDisposable(Observable.create(new FragmentSubscriber(this, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FragmentSubscriber(this, 1),
                        new FragmentSubscriber(this, 2)));
    }


    public final void fetchPlaylist() {
        String username = HLApplication.instance.getUsername();

        // Requests the music list for the voiceName and voiceTag last set by resumePlayback; it is
        // mapped on io and delivered to codes 12 and 13 on the main thread.
        addDisposable(AnimService.getInstance()
                .getMusicList(username, voiceName, voiceTag)
                .map(new MusicAnimListMapper(this, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FragmentSubscriber(this, 12),
                        new FragmentSubscriber(this, 13)));
    }

    /**
     * Picks a random song index that differs from the current one
     */
    public final int pickRandomIndex() {
        // A list of zero or one songs returns 0 without looping, since no other index exists.
        // Otherwise draws are retried until one differs from currentSongIndex: with size 3 and
        // current 1, the result is 0 or 2.
        if (songList.size() <= 1) {
            return 0;
        }
        while (true) {
            int nextIndex = (int) (Math.random() * songList.size());
            if (nextIndex == currentSongIndex) {
                continue;
            }
            return nextIndex;
        }
    }

    public final void prepareSong(boolean playImmediately, SongInfoBean song) {
        // Clearing the flag means a drag still in progress over the previous song is not applied
        // to the new one.
        seeking = false;
        binding.textView3.setText(song.getTitle());
        binding.textView4.setText(song.getSubtitle());

        try {
            // reset returns the player to its idle state from any state, which setDataSource
            // needs; prepare blocks the calling thread until the source is ready.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(song.getPath());
            mediaPlayer.prepare();

            // When playImmediately is false, the song is loaded paused at position 0 with the
            // visualizer left as it was.
            if (playImmediately) {
                binding.secondImageButton.setImageResource(R.mipmap.ic_music_pause);
                visualizer.setEnabled(true);
                mediaPlayer.start();
            }

            // The duration in milliseconds becomes the seek bar's max, so progress values map
            // straight onto seekTo positions.
            int songDuration = mediaPlayer.getDuration();
            binding.seekBar.setMax(songDuration);
            binding.seekBar.setProgress(0);

            String formattedDuration = TimeFormatter.format(songDuration);
            binding.firstTextView.setText(formattedDuration);
            binding.fifthTextView.setText(R.string.zero_time);
        } catch (IOException e) {
            // A source that fails to load is only logged; the title and subtitle already show the
            // new song.
            e.printStackTrace();
        }
    }

    public final void selectFirstAnim() {
        // Does nothing without a listener or without entries; otherwise the first entry is both
        // shown and reported.
        if (listener != null && animEntries != null && animEntries.size() != 0) {
            currentAnimIndex = 0;
            binding.secondTextView.setText(animEntries.get(0).getName());
            listener.onMusicAnimSelected(animEntries.get(0));
        }
    }


    /**
     * Show dialog listing songs for selection
     */
    public final void showPickSongDialog() {
        if (songList == null || songList.size() == 0) {
            ToastUtils.show(getString(R.string.pick_song_empty));
            return;
        }
        // The dialog gets code 11, which onItemSelected and getItems treat as the song list, along
        // with the current index and whether playback is running.
        boolean isPlaying = mediaPlayer != null && mediaPlayer.isPlaying();
        PickSongDialog dialog = new PickSongDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", 11);
        bundle.putInt("index", currentSongIndex);
        bundle.putBoolean("isPlaying", isPlaying);
        dialog.setArguments(bundle);
        dialog.show(getChildFragmentManager(), "music");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 3 is the request made in loadData.
        if (requestCode == 3) {
            // On grant the player is built; on denial a toast is shown and mediaPlayer stays null.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                initPlayer();
            } else {
                if (PermissionUtils.shouldShowRequestPermissionRationale(this, AudioPermissions.PERMISSIONS)) {
                    ToastUtils.show(getString(R.string.permission_denied));
                } else {
                    ToastUtils.show(getString(R.string.permission_denied));
                }
            }
        }
    }


}
