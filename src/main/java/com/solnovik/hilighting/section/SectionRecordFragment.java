/*
 * Hosts a voice-recording section. It wires a seek bar, a toggle button and a radio group to the
 * shared listener, and builds a menu from animation entries loaded for the listener's current name
 * and tag. resumePlayback reads system info off the main thread and then calls loadEntries; this
 * happens only when the derived key changes. loadEntries stores the result in entries, and
 * showEntries renders it. startRecording runs a RecordThread that sets up the fragment's
 * MediaRecorder and sends throttled amplitudes to the listener for as long as the radio button
 * stays checked and recording is true. stopRecording and releaseRecorder then tear the recorder
 * down and delete the output file.
 */
package com.solnovik.hilighting.section;

import android.Manifest;
import android.media.MediaRecorder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.audio.BaseAudioFragment;
import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.databinding.FragmentSectionRecordBinding;
import com.solnovik.hilighting.entry.AnimEntry;

import o3.RecordModeListener;
import o3.SimpleSeekListener;

import o3.RecordPermissions;

import io.reactivex.rxjava3.core.Observable;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import api.AnimService;

import util.ToastUtils;

import storage.FileStorage;

import permissions.dispatcher.PermissionUtils;

@RuntimePermissions
public class SectionRecordFragment extends BaseAudioFragment {
    /**
     * Created lazily by RecordThread.run, so it is touched from that thread and from the main
     * thread; releaseRecorder resets it to null so the next run builds a fresh one.
     */
    public MediaRecorder recorder;
    /**
     * Set true by RecordThread once the recorder has started, and read on each pass of its loop;
     * setting it false ends the loop.
     */
    public boolean recording = false;
    /**
     * Assigned on every RecordThread run; releaseRecorder deletes it, so no recording file is kept
     * after a stop.
     */
    public File outputFile;
    /**
     * Index of the entry reported to the listener right after the menu is built, i.e. the first
     * entry.
     */
    public static final int DEFAULT_VALUE = 0;
    public FragmentSectionRecordBinding binding;
    public RecordThread recordThread;
    /**
     * Time in milliseconds of the last amplitude sent to the listener, used to throttle reports.
     */
    public long lastAmplitudeTime = 0;
    /**
     * Filled by the map step of loadEntries; showEntries and the menu click handlers read it by
     * position.
     */
    public List<AnimEntry> entries;
    /**
     * voiceKey caches the last name and tag combination so that resumePlayback reloads only when
     * they change.
     */
    public String voiceKey, mainLabel, subLabel;
    /**
     * Set at the end of loadData; onResume restarts the wave animation only after the listeners
     * have been wired.
     */
    public boolean bound = false;

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // 绑定当前视图并返回根视图
        View rootView = inflater.inflate(R.layout.fragment_section_record, container, false);
        // Kept in a field for the other methods; releaseResources sets it to null, so later
        // binding access must be guarded.
        binding = FragmentSectionRecordBinding.bind(rootView);
        return binding.getRoot();
    }

    @Override
    public void loadData() {
        // 设置 SeekBar 拖动监听器，触发时通知播放进度变化为 SeekBar 的当前值
        binding.seekBar.setOnSeekBarChangeListener(new SimpleSeekListener() {

            // Progress goes to the listener only when dragging ends, not on every intermediate
            // change.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    int progress = seekBar.getProgress();
                    listener.onModeSelected(progress);
                }
            }
        });
        // Flips the radio button; unchecking it makes the RecordThread loop exit and stop the
        // recording.
        binding.imageButton.setOnClickListener(v -> {
            if (binding.radioButton.isChecked()) {
                binding.radioButton.setChecked(false);
            } else {
                binding.radioButton.setChecked(true);
            }
        });
        binding.radioGroup.setOnCheckedChangeListener(new RecordModeListener(this));
        bound = true;
        binding.waveView.startAnimation();
    }

    /**
     * 释放视图和资源。
     * <p>
     * 该方法用于停止动画、释放视图和停止录音等操作。
     */
    @Override
    public void releaseResources() {
        // 停止动画
        binding.waveView.stopAnimation();
        // 释放视图
        binding = null;
        // 停止录音
        stopRecording();
    }

    /**
     * 刷新数据和状态。
     * <p>
     * 该方法用于更新分类名称和子项名称，并且在语音键值发生变化时执行请求停止操作。
     */
    @Override
    public void resumePlayback() {
        // 检查 listener 是否为空，避免空指针异常
        if (listener != null) {
            // 从各数据源获取分类名称和子项名称
            mainLabel = listener.getVoiceName();
            // The key below concatenates the two labels, so name "A" and tag "B" give "voiceAB"; a
            // repeat call with the same pair finds an equal voiceKey and loads nothing. The system
            // info fetched in the pipeline is discarded, because loadEntries reads it again
            // itself.
            subLabel = listener.getVoiceTag();
            // 构建语音键值字符串
            String newKey = "voice" + mainLabel + subLabel;
            // 检查语音键值是否为空或者与当前键值不同
            if (TextUtils.isEmpty(voiceKey) || !voiceKey.equals(newKey)) {
                // 更新语音键值
                voiceKey = newKey;
                // 通知开始加载
                notifyLoadStarted();
                // 添加订阅到观察者
                addDisposable(
                        // 创建可观察对象并进行转换操作
                        Observable.just(voiceKey)
                                // 在后台线程获取系统信息
                                .map(key -> HLApplication.instance.getSystemInfo())
                                // 切换到非UI线程执行订阅操作
                                .subscribeOn(Schedulers.io())
                                // 在主线程观察结果
                                .observeOn(AndroidSchedulers.mainThread())
                                // 订阅结果并处理成功和错误情况
                                .subscribe(info -> loadEntries(), throwable -> notifyLoadFinished())
                );
            }
        }
    }

    /**
     * 清除单选按钮组的选择状态。
     */
    @Override
    public void stopPlayback() {
        // 检查视图绑定是否为空，避免空指针异常
        if (binding != null) {
            // 清除单选按钮组的选择状态
            binding.radioGroup.clearCheck();
        }
    }

    /**
     * Loads the entries for the current labels; on failure only notifyLoadFinished runs and the
     * menu is left unchanged.
     */
    public final void loadEntries() {
        // 获取系统信息
        String entriesSystemInfo = HLApplication.instance.getSystemInfo();

        // 添加动画数据加载的订阅关系
        addDisposable(
                // 获取 AnimService 的实例并加载动画
                AnimService.getInstance().loadAnimations(entriesSystemInfo, mainLabel, subLabel)
                        // 保存加载到的动画实体
                        .map(entries -> {
                            // Stored on the fragment before the switch to the main thread, so
                            // showEntries and the click handlers can index into it.
                            this.entries = entries;
                            return entries;
                        })
                        // 在 IO 线程上订阅
                        .subscribeOn(Schedulers.io())
                        // 在主线程上观察
                        .observeOn(AndroidSchedulers.mainThread())
                        // 成功时展示加载完成的动画实体，失败时调用 notifyLoadFinished
                        .subscribe(entries -> showEntries(), throwable -> notifyLoadFinished())
        );
    }

    /**
     * 释放录音机相关资源。
     * <p>
     * 该方法用于释放录音机相关的资源，包括重置和释放录音机对象，以及释放录音线程对象，删除音频输出文件。
     */
    public final void releaseRecorder() {
        // 尝试释放录音机相关资源
        try {
            // 重置和释放录音机对象
            if (recorder != null) {
                // reset returns the recorder to its idle state before release frees it; setting
                // the field to null makes the next RecordThread create a new instance.
                recorder.reset();
                recorder.release();
                recorder = null;
            }
            // 释放录音线程对象
            if (recordThread != null) {
                // Only the reference is dropped; the next startRecording then builds a new thread,
                // because a finished Thread cannot be started again.
                recordThread = null;
            }
            // 删除音频输出文件
            FileStorage.deleteFile(outputFile);
        } catch (Exception e) {
            // 打印异常信息
            e.printStackTrace();
            // 删除音频输出文件
            FileStorage.deleteFile(outputFile);
        }
    }

    /**
     * 展示实体列表的方法
     */
    public final void showEntries() {
        // Runs before the empty check so the load indicator ends even when no entries arrive.
        notifyLoadFinished();
        // 如果没有实例数据，直接返回
        if (entries == null || entries.size() == 0) {
            // An empty or null result leaves the previous menu and selection in place.
            return;
        }
        // 移除所有视图
        binding.menuLayout.removeAllViews();
        // 遍历实例列表
        for (int i = 0; i < entries.size(); i++) {
            // 创建复选文本控件
            final CheckedTextView v;
            // Inflated with attachToRoot false and added explicitly below, so each item can be
            // configured first.
            v = (CheckedTextView) getLayoutInflater().inflate(R.layout.control_audio_menu, binding.menuLayout, false);
            // 设置文本内容
            v.setText(entries.get(i).getName());
            // 设置ID
            v.setId(entries.get(i).getId());
            // 设置标签
            v.setTag(i);
            // The tag holds the list position, which was autoboxed to an Integer by setTag(i); the
            // handler reads that position back instead of capturing the loop variable.
            v.setOnClickListener(view -> {
                if (listener != null) {
                    Number tag = (Number) view.getTag();
                    AnimEntry entry = entries.get(tag.intValue());
                    listener.onRecordAnimSelected(entry);
                }
            });
            // 添加到列表布局中
            binding.menuLayout.addView(v);
        }
        // 通知当前选择的实体项发生变化
        listener.onRecordAnimSelected(entries.get(DEFAULT_VALUE));
    }

    /**
     * 停止声音录制的方法。
     */
    public final void stopRecording() {
        // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, so the
        // catch still calls releaseRecorder and the file is deleted on both paths.
        try {
            if (recorder != null) {
                recorder.stop(); // 停止录音
            }
            releaseRecorder(); // 释放录音相关资源
        } catch (Exception e) {
            releaseRecorder(); // 遇到异常也要释放录音相关资源
        }
    }

    /**
     * 开始语音录制的方法，带有权限检查和异常处理。
     * <p>
     * 该方法需要申请录音权限、读取外部存储权限和写入外部存储权限。
     * 如果录音线程为空，则创建一个新的录音线程并启动。
     * 如果发生异常，则停止录音并释放录音资源。
     */
    @NeedsPermission({Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void startRecording() {
        try {
            // A thread that is still referenced is reused, and calling start on an already started
            // Thread throws IllegalThreadStateException; the catch below turns that into a full
            // stop.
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
        // onResume restarts this animation, but only once loadData has set bound.
        if (binding.waveView.isAnimating()) binding.waveView.stopAnimation();

    }

    /**
     * 当用户与应用程序交互时权限请求结果被回调的方法
     *
     * @param requestCode  权限请求码
     * @param permissions  权限数组
     * @param grantResults 授予权限结果数组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only this request code is handled; results for any other code are ignored here.
        if (requestCode == 5) {
            if (PermissionUtils.verifyPermissions(grantResults)) { // 如果3个权限全部授予
                // 开始录音
                startRecording();
            } else { // 如果3个权限没有全部授予则提示用户去设置手动开启
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, RecordPermissions.PERMISSIONS)) {
                    // 回答“不再询问”，提示去设置中开启权限
                    ToastUtils.show(getString(R.string.opensetting_permission_no));
                } else {
                    ToastUtils.show(getString(R.string.opensetting_permission_no));
                }

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding != null) {
            // Every resume forces the default radio button back to checked.
            if (binding.radioGroup.getCheckedRadioButtonId() != R.id.radioButton) {
                // 如果选中的单选按钮不是ID为R.id.radioButton的按钮，则将其选中
                binding.radioGroup.check(R.id.radioButton);
            }
            // 如果 binding 已绑定且当前未处于动画状态，则开始动画
            if (bound && !binding.waveView.isAnimating()) {
                binding.waveView.startAnimation();
            }
        }
    }

    /**
     * 录音线程类，管理录音的开始、停止和录音过程的控制。
     * <p>
     * 该类通过 WeakReference 引用 SectionRecordFragment，以便在操作过程中处理录音逻辑。
     * </p>
     */
    public static class RecordThread extends Thread {
        /**
         * Held weakly so the thread does not keep the fragment alive; if the fragment has been
         * collected, requireNonNull in run throws before the try, and nothing is touched.
         */
        public final WeakReference<SectionRecordFragment> fragmentRef;

        public RecordThread(SectionRecordFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            SectionRecordFragment fragment = fragmentRef.get();
            Objects.requireNonNull(fragment);
            // 尝试开始录音
            try {
                if (fragment.recorder == null) {
                    fragment.recorder = new MediaRecorder(); // 初始化录音器
                }
                // MediaRecorder requires the source, output format and encoder to be set in this
                // order, before setOutputFile and prepare.
                fragment.recorder.setAudioSource(MediaRecorder.AudioSource.MIC); // 设置录音源为麦克风
                fragment.recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_WB); // 设置输出格式为 AMR_WB
                fragment.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_WB); // 设置音频编码为 AMR_WB

                // getContext is null once the fragment is detached; requireNonNull then throws
                // into the catch, which stops and releases the recorder.
                fragment.outputFile = FileStorage.createRecordFile(Objects.requireNonNull(fragment.getContext()));

                fragment.recorder.setOutputFile(fragment.outputFile.getAbsolutePath()); // 设置输出文件路径
                fragment.recorder.prepare();
                fragment.recorder.start(); // 开始录音
                fragment.recording = true; // 标记为正在录音

                // 循环直到录音按钮被取消或停止录音
                while (fragment.binding.radioButton.isChecked() && fragment.recording) {
                    // getMaxAmplitude returns the peak since its previous call; zero readings are
                    // skipped.
                    int maxAmplitude = fragment.recorder.getMaxAmplitude(); // 获取最大振幅
                    if (maxAmplitude > 0 && fragment.listener != null) {
                        // Example: with the last report at 1000 ms, a reading at 1010 ms is
                        // dropped and one at 1018 ms is sent.
                        if (System.currentTimeMillis() - fragment.lastAmplitudeTime >= 18) {
                            fragment.lastAmplitudeTime = System.currentTimeMillis();
                            fragment.listener.onAmplitude(maxAmplitude); // 通知振幅变化
                        }
                    }
                }

                // 停止录音并释放资源
                fragment.recording = false;
                // Also reached after releaseResources, where binding is null: the loop then throws and
                // the catch stops the recording.
                fragment.stopRecording();
            } catch (Exception e) {
                fragment.stopRecording(); // 发生异常时停止录音
            }
        }
    }
}
