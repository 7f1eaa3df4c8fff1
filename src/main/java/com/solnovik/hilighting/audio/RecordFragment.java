/*
 * Records microphone audio to a file on a background thread and reports its amplitude to the
 * listener; it also loads a voice's animation list into a menu view. startRecording starts a
 * RecordThread that holds the fragment weakly. The thread sets up an AMR-WB MediaRecorder, polls
 * its amplitude while radioButton stays checked and recording is true, then stops the recorder,
 * including after any exception. stopRecording and releaseRecorder tear the recorder down and
 * delete the output file. resumePlayback reloads the list when the voice name or tag changes, and
 * showRecordings passes it to the menu and selects its first entry.
 */
package com.solnovik.hilighting.audio;

import android.Manifest;
import android.media.MediaRecorder;
import android.media.MediaRecorder.AudioEncoder;
import android.media.MediaRecorder.AudioSource;
import android.media.MediaRecorder.OutputFormat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.databinding.FragmentRecordBinding;
import com.solnovik.hilighting.entry.AnimEntry;

import storage.FileStorage;

import io.reactivex.rxjava3.schedulers.Schedulers;

import g3.AudioButtonClickListener;

import util.ToastUtils;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import o3.RecordModeListener;
import o3.RecordMenuListener;
import o3.RecordPermissions;
import o3.RecordAnimListMapper;
import o3.SimpleSeekListener;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import permissions.dispatcher.PermissionUtils;

import api.AnimService;

@RuntimePermissions
public class RecordFragment extends BaseAudioFragment {

    public static final int DEFAULT_FLAG = 0;
    /**
     * A Thread can be started only once, so releaseRecorder drops recordThread and the next
     * startRecording creates a fresh one.
     */
    public static class RecordThread extends Thread {
        /**
         * A weak reference, so the running thread does not keep the fragment alive; run throws
         * NullPointerException if the fragment is already gone.
         */
        public final WeakReference<RecordFragment> fragmentRef;

        public RecordThread(RecordFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            RecordFragment fragment = fragmentRef.get();
            Objects.requireNonNull(fragment);
            try {
                // Created lazily here; releaseRecorder nulls it, so each recording gets a new
                // recorder.
                if (fragment.recorder == null)
                    fragment.recorder = new MediaRecorder();

                // Set recording source
                fragment.recorder.setAudioSource(AudioSource.MIC);
                // Set output format
                fragment.recorder.setOutputFormat(OutputFormat.AMR_WB);
                // Set audio encoder
                fragment.recorder.setAudioEncoder(AudioEncoder.AMR_WB);

                // Set save path
                fragment.outputFile = FileStorage.createRecordFile(Objects.requireNonNull(fragment.getContext()));
                // Each recording gets a new file from FileStorage, and releaseRecorder deletes it
                // when the recorder is torn down.
                fragment.recorder.setOutputFile(fragment.outputFile.getAbsolutePath());

                // Start recording
                fragment.recorder.prepare();
                fragment.recorder.start();
                // Set only after start succeeds; the polling loop below runs only while it stays
                // true.
                fragment.recording = true;

                // A busy poll that reads the binding from this background thread; it ends when
                // radioButton is unchecked or recording turns false.
                while (fragment.binding.radioButton.isChecked() && fragment.recording) {
                    int max = fragment.recorder.getMaxAmplitude();
                    if (max > 0 && fragment.listener != null) {
                        long current = System.currentTimeMillis();
                        // Sends at most one amplitude per 18 ms: with the last report at 1000, a
                        // reading at 1010 is dropped and polling goes on, while one at 1018 is
                        // sent.
                        if (current - fragment.lastAmplitudeTime < 18) {
                            continue;
                        }
                        fragment.lastAmplitudeTime = System.currentTimeMillis();
                        fragment.listener.onAmplitude(max);
                    }
                }

                // A normal exit and an exception both end in stopRecording, which also deletes the
                // output file.
                fragment.recording = false;
                fragment.stopRecording();
            } catch (Exception e) {
                fragment.stopRecording();
            }
        }
    }

    public FragmentRecordBinding binding;
    /**
     * Time of the last amplitude report, in epoch milliseconds, used by the 18 ms limit in
     * RecordThread.
     */
    public long lastAmplitudeTime = 0;

    public MediaRecorder recorder;
    public RecordThread recordThread;
    public File outputFile;

    /**
     * cacheKey is "voice" + voiceName + voiceTag of the last loaded voice; a matching key makes
     * resumePlayback skip the reload.
     */
    public String cacheKey, voiceName, voiceTag;
    /**
     * Passed to the menu view by showRecordings, which also reports its first entry to the
     * listener.
     */
    public List<AnimEntry> recordings;
    /**
     * Set at the end of loadData. onResume restarts the wave animation only after this.
     */
    public boolean listenersReady = false;
    /**
     * Set by RecordThread once the recorder starts, and cleared when its loop ends or
     * startRecording fails.
     */
    public boolean recording = false;

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Use View Binding to inflate the layout
        binding = FragmentRecordBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }


    @Override
    public void loadData() {
        binding.voiceMenuView.setOnVoiceMenuSelectListener(new RecordMenuListener(this, 2));
        binding.seekBar.setOnSeekBarChangeListener(new SimpleSeekListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    int currentPosition = seekBar.getProgress();
                    // The seek bar's progress goes to the listener as a mode value when the drag
                    // ends.
                    listener.onModeSelected(currentPosition);
                }
            }
        });

        binding.imageButton.setOnClickListener(new AudioButtonClickListener(this));
        binding.radioGroup.setOnCheckedChangeListener(new RecordModeListener(this));

        listenersReady = true;
        binding.recordWaveView.startAnimation();
    }

    @Override
    public void releaseResources() {
        // The animation stops before the binding is nulled; stopRecording comes after and does not
        // use the binding.
        binding.recordWaveView.stopAnimation();
        binding = null; // Release ViewBinding object to avoid memory leaks

        stopRecording();
    }


    @Override
    public void stopPlayback() {
        // binding is null once releaseResources has run.
        if (binding != null) {
            binding.radioGroup.clearCheck();
        }
    }

    @Override
    public void resumePlayback() {
        // Unlike the music screen, there is no mode check: any attached listener triggers the
        // reload.
        if (listener != null) {
            voiceName = listener.getVoiceName();
            voiceTag = listener.getVoiceTag();
            String newKey = "voice" + voiceName + voiceTag;
            // Compare cache key; if differs, reload data
            if (!TextUtils.isEmpty(cacheKey) && cacheKey.equals(newKey)) {
                return;
            }
            cacheKey = newKey;
            notifyLoadStarted();

            // The mapping runs on the io scheduler; RecordMenuListener codes 0 and 1 get its
            // result and error on the main thread.
            addDisposable(Observable.just(cacheKey)
                    .map(new RecordAnimListMapper(this, 0))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RecordMenuListener(this, 0),
                            new RecordMenuListener(this, 1)));
        }
    }

    public final void fetchPlaylist() {
        String username = HLApplication.instance.getUsername();

        // Requests the recording list for the voiceName and voiceTag set by resumePlayback; codes
        // 3 and 4 get its result and error on the main thread.
        addDisposable(AnimService.getInstance()
                .getRecordList(username, voiceName, voiceTag)
                .map(new RecordAnimListMapper(this, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RecordMenuListener(this, 3),
                        new RecordMenuListener(this, 4)));
    }


    /**
     * reset comes before release, and outputFile is deleted both on success and after an
     * exception, so a recording file does not outlive the recorder.
     */
    public final void releaseRecorder() {
        try {
            if (recorder != null) {
                recorder.reset();
                recorder.release();
                recorder = null;
            }
            if (recordThread != null) {
                recordThread = null;
            }

            FileStorage.deleteFile(outputFile);
        } catch (Exception e) {
            e.printStackTrace();

            // Delete the recording file
            FileStorage.deleteFile(outputFile);
        }
    }

    public final void showRecordings() {
        notifyLoadFinished();
        binding.voiceMenuView.setData(recordings);

        // Expects recordings to be non-null; an empty list only updates the menu and reports no
        // selection.
        if (listener != null && recordings.size() != 0) {
            listener.onRecordAnimSelected(recordings.get(0));
        }
    }

    /**
     * MediaRecorder.stop throws when recording never started or captured no data; the catch makes
     * sure releaseRecorder still runs in that case.
     */
    public final void stopRecording() {
        try {
            if (recorder != null) {
                recorder.stop();
            }
            releaseRecorder();
        } catch (Exception e) {
            releaseRecorder();
        }
    }


    @NeedsPermission({Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void startRecording() {
        try {
            // Reuses an existing thread object and creates one only when releaseRecorder has
            // cleared it.
            if (recordThread == null) {
                recordThread = new RecordThread(this);
            }
            recordThread.start();
        } catch (Exception e) {
            e.printStackTrace();
            recording = false;
            stopRecording();
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        // The wave animation stops while paused; onResume starts it again once listenersReady is
        // set.
        if (binding.recordWaveView.isAnimating()) {
            binding.recordWaveView.stopAnimation();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 4) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                startRecording();
            } else {
                if (PermissionUtils.shouldShowRequestPermissionRationale(this, RecordPermissions.PERMISSIONS)) {
                    ToastUtils.show(getString(R.string.voice_permission_denied));
                } else {
                    ToastUtils.show(getString(R.string.voice_permission_denied));
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // The binding is null after releaseResources, so resume does nothing then.
        if (binding == null) {
            return;
        }
        // Every resume selects the first radio button again, unless it is already checked.
        if (binding.radioGroup.getCheckedRadioButtonId() != R.id.first_radio_button) {
            binding.radioGroup.check(R.id.first_radio_button);
        }

        if (listenersReady && !binding.recordWaveView.isAnimating()) {
            binding.recordWaveView.startAnimation();
        }
    }
}
