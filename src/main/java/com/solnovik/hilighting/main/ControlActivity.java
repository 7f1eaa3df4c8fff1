/*
 * Drives the lights from the control screen. Each UI action becomes an integer command id plus an
 * int value or an object, and sendCommand queues it on a background "ble_task" HandlerThread. On
 * that thread BleHandler turns the id into a hex frame and writes it to every connected device
 * through ColorHex, or, for long payloads, splits it into frames that sendChunks sends 25 ms
 * apart. UiHandler receives the outcomes and updates the screen. loadDevices must finish
 * connecting before commands have devices to reach, and it then starts the handlers and reads the
 * software version, which in turn starts readDeviceInfo. onPause saves controlInfo in the
 * background, and onDestroy stops the command thread.
 */
package com.solnovik.hilighting.main;

import android.bluetooth.BluetoothGattCharacteristic;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnovik.ble.data.BleDevice;
import com.solnovik.hilighting.R;
import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.db.TimingInfoBeanDao;
import com.solnovik.hilighting.entry.AnimEntry;
import com.solnovik.hilighting.entry.ControlInfoBean;
import com.solnovik.hilighting.entry.DIYInfoBean;
import com.solnovik.hilighting.entry.DeviceInfoBean;
import com.solnovik.hilighting.entry.SceneAnimBean;
import com.solnovik.hilighting.entry.TimingInfoBean;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

import bluetooth.DeviceManager;
import callback.DeviceOperationCallback;
import callback.ResponseCallback;
import command.ActivityCallback;
import command.ChunkMapper;
import command.ColorHex;
import command.ErrorLogger;
import command.ResponseListener;
import command.SuccessLogger;
import command.ZipCombiner;
import event.DiyPreviewEvent;
import gatt.GattHelper;
import gatt.StoredDevice;
import log.Logger;
import observer.ResultConsumer;
import storage.ControlInfoSaver;
import util.ToastUtils;

/**
 * @discription 灯控制页面
 */
public class ControlActivity extends BaseMainControl {
    /**
     * Holds only devices that reported CONNECTED in the current loadDevices round; a DISCONNECTED
     * event removes the entry with the same address. BleHandler reads this list on the ble_task
     * thread and drops every command while it is null.
     */
    public List<BleDevice> connectedDevices;
    /**
     * Created lazily by initHandlers. BleHandler hands it to every ColorHex write so results come
     * back here, and BleHandler ignores every command while it is null.
     */
    public UiHandler uiHandler;
    /**
     * Its looper belongs to the ble_task thread, so all frame building, the timer database query
     * and GATT calls run off the thread that queued the command.
     */
    public BleHandler bleHandler;
    /**
     * Counts the connect events of the current round, not counting disconnects, and is compared
     * with the len passed to loadDevices to detect that every light has answered.
     */
    public int responseCount;
    public static final int ZERO_VALUE = 0;
    /**
     * Stays "0" until the version read succeeds with a non-empty string, and is reset to "0" at
     * the start of each loadDevices round.
     */
    public String targetVersion = ZERO_VALUE + "";
    /**
     * Taken from the first DeviceInfoBean when a connection round starts, before any device has
     * answered.
     */
    public String deviceVersion = "";

    @Override
    public void setPowerState(boolean isPowerOn) {
        // The flag becomes 1 or 0 and is appended as hex after the "5501040300" prefix.
        sendCommand(5898499, isPowerOn ? 1 : 0, null);
    }

    @Override
    public void setLevel(int level) {
        // The value is stored in controlInfo before sending so onPause persists it; with no
        // controlInfo the command is still sent.
        if (controlInfo != null) {
            controlInfo.setLight(level);
        }
        sendCommand(5900033, level, null);
    }

    @Override
    public void onShakeColor(int color) {
        if (controlInfo != null) {
            controlInfo.setColor(color);
        }
        // Uses the same id as setLevel, so the colour int goes out through the same "550701" frame
        // as a brightness level.
        sendCommand(5900033, color, null);
    }

    @Override
    public int getLevel() {
        // Falls back to 127 when no control state is loaded.
        return controlInfo != null ? controlInfo.getLight() : 127;
    }

    @Override
    public void setColors(int[] hexs) {
        if (controlInfo != null) {
            controlInfo.setSkyColors(hexs);
        }
        // The handler writes "550701" followed by each colour in hex; a null array is stored but
        // writes nothing.
        sendCommand(5900034, 0, hexs);
    }

    @Override
    public int[] getColors() {
        return controlInfo != null ? controlInfo.getSkyColors() : null;
    }

    @Override
    public void sendColorGroup(int[] hexs) {
        // The handler always pads or cuts the array to eight colours after the "550801" prefix.
        sendCommand(5900289, 0, hexs);
    }

    @Override
    public void setMode(int mode) {
        sendCommand(9950214, mode, null);
    }

    @Override
    public void loadDevices(int len, @NonNull List<DeviceInfoBean> list) {
        // An empty request returns at once, leaving the previous connected list, counters and
        // versions as they were.
        if (len == 0 || list.size() == 0) {
            return;
        }
        if (connectedDevices == null) {
            connectedDevices = new ArrayList<>();
        }
        // Reused list is cleared so a new round never keeps devices from an earlier one.
        connectedDevices.clear();
        responseCount = 0;
        targetVersion = ZERO_VALUE + "";
        deviceVersion = list.get(0).getSoft();
        ColorHex.connect(list, new DeviceOperationCallback() {
            @Override
            public void onStateChanged(int event, @NonNull BleDevice device) {
                // A disconnect does not count as an answer; it only removes the matching device,
                // and the count and failure dialog update only when the list becomes empty.
                if (event == ColorHex.DISCONNECTED) {
                    for (int i = 0; i < connectedDevices.size(); i++) {
                        if (connectedDevices.get(i).getAddress().equals(device.getAddress())) {
                            connectedDevices.remove(i);
                            break;
                        }
                    }
                    if (connectedDevices.size() == 0) {
                        updateDeviceCount(connectedDevices.size());
                        showConnectFailedDialog();
                    }
                    return;
                }
                // Any other event counts as one answer, and only CONNECTED adds the device; for
                // example with len 3, two CONNECTED events and one other event end the round with
                // two devices.
                responseCount++;
                if (event == ColorHex.CONNECTED) {
                    connectedDevices.add(device);
                }
                // Compares with len, not list.size(), so the round ends after exactly len counted
                // events.
                if (responseCount == len) {
                    connectVersion++;
                    onConnectFinished();
                    updateDeviceCount(connectedDevices.size());
                    if (connectedDevices.size() == 0) {
                        showConnectFailedDialog();
                    } else {
                        // The visible page is refreshed so it reflects the new connection before
                        // commands start.
                        fragments.get(binding.viewPager.getCurrentItem()).refresh();
                        // Handlers must exist before the version read is queued; its result,
                        // success or failure, leads UiHandler to readDeviceInfo.
                        initHandlers();
                        sendCommand(5909032, 0, null);
                    }
                }
            }
        });
    }

    @Override
    public int getInterval() {
        // Falls back to 2000 when no control state is loaded.
        return controlInfo != null ? controlInfo.getSpeed() : 2000;
    }

    @Override
    public void setSpeed(int speed) {
        if (controlInfo != null) {
            controlInfo.setSpeed(speed);
        }
        // The handler encodes the speed with ColorHex.toHexCommand and the "550301" prefix.
        sendCommand(5899009, speed, null);
    }

    @Override
    public void onPowerChanged(boolean isChecked) {
        // The on/off choice is carried by the id, not the value; the value is always 0, and
        // UiHandler switches colour mode from the id when the write reports success.
        sendCommand(isChecked ? 58984981 : 58984980, 0, null);
    }

    @Override
    public void onLocalPowerChanged(boolean isChecked) {
        // Value 1 sends "5501040200FFFF", anything else "55010402000000".
        sendCommand(5898500, isChecked ? 1 : 0, null);
    }

    @Override
    public void setDelay(int delay) {
        if (controlInfo != null) {
            controlInfo.setDelay(delay);
        }
        // Encoded with ColorHex.toHexCommand and the "550901" prefix, like speed but with a
        // different prefix.
        sendCommand(5900545, delay, null);
    }

    @Override
    public void setOffset(int offset) {
        if (controlInfo != null) {
            controlInfo.setOffset(offset);
        }
        // Sent as "550404" followed by the offset in hex.
        sendCommand(5899268, offset, null);
    }

    @Override
    public void setBreathEnabled(boolean enabled) {
        sendCommand(5898503, enabled ? 1 : 0, null);
    }

    @Override
    public void setEffectEnabled(boolean enabled) {
        sendCommand(5898501, enabled ? 1 : 0, null);
    }

    @Override
    public void setStaticEffectsSync(boolean enabled) {
        // This and the next two setters share the "550B0107000" prefix family and differ only in
        // the last prefix digit: 5 for sync, 6 for static effects, 7 for ambient light.
        sendCommand(9950725, enabled ? 1 : 0, null);
    }

    @Override
    public void setStaticEffects(boolean enabled) {
        sendCommand(9950726, enabled ? 1 : 0, null);
    }

    @Override
    public void setAmbientLight(boolean enabled) {
        // the device expects the inverted flag
        sendCommand(9950727, !enabled ? 1 : 0, null);
    }

    @Override
    public void setFullColorDirection(int direction) {
        // Sent as "550B01040005" followed by the direction in hex.
        sendCommand(9950469, direction, null);
    }

    @Override
    public void setVolume(int volume) {
        // The handler rescales 0..16000 down to one byte before sending.
        sendCommand(5900551, volume, null);
    }

    @Override
    public void sendSegments(int[] hexs, boolean clear) {
        // The clear flag becomes the first byte of a payload that the handler splits into numbered
        // frames.
        sendCommand(9900040, clear ? 1 : 0, hexs);
    }

    @Override
    public void sendTimingList() {
        // The handler reads this device's timers from the database and sends them, with two
        // leading frames, as chunks.
        sendCommand(5900803, 0, null);
    }

    @Override
    public long getControlId() {
        return deviceId;
    }

    @Override
    public void sendAnimDirect(AnimEntry anim) {
        // Three animation senders share the code-stripping logic but use different prefixes:
        // "550804" here, "550401" for scenes and "550903" for sendAnim.
        sendCommand(9900292, 0, anim);
    }

    @Override
    public void sendSceneAnim(SceneAnimBean anim) {
        sendCommand(5899265, 0, anim);
    }

    @Override
    public void setMute(boolean enabled) {
        sendCommand(5900550, enabled ? 1 : 0, null);
    }

    @Override
    public void sendAnim(AnimEntry anim) {
        sendCommand(5900547, 0, anim);
    }

    @Override
    public void sendDiyAnim(DIYInfoBean diy) {
        // The DIY frame packs style, model code, speed and each colour as hue and saturation.
        sendCommand(5899521, 0, diy);
    }

    @Override
    public void sendColorList(boolean save, List<Integer> list) {
        // Saving uses "550806" and previewing "550908"; both send each colour as a hue/saturation
        // pair, and an empty or null list writes nothing.
        if (save) {
            sendCommand(9900294, 0, list);
        } else {
            sendCommand(9900552, 0, list);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiyPreview(DiyPreviewEvent event) {
        // Delivered on the main thread by EventBus and sent exactly like sendDiyAnim; events
        // without diyInfo are ignored.
        if (event.diyInfo != null) {
            sendCommand(5899521, 0, event.diyInfo);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (controlInfo != null) {
            // The save runs on an IO thread, and ResultConsumer handles its result on the main
            // thread, so leaving the screen does not block on the write.
            Observable.just(controlInfo).map(new ControlInfoSaver(HLApplication.instance)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultConsumer());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The command thread that initHandlers started ends with the screen, after the commands
        // its fragments sent while being destroyed.
        if (bleHandler != null) {
            // quitSafely still delivers messages that are already due but drops delayed ones;
            // commands queued after this point are not delivered because the looper has quit.
            bleHandler.getLooper().quitSafely();
        }
    }

    /**
     * Only queues the command; the frame is built and written later, in order, on the ble_task
     * thread, so callers never block on Bluetooth.
     */
    public final void sendCommand(int id, int value, @Nullable Object data) {
        try {
            // Calling this on every send makes the first command create the handlers; later calls
            // reuse them.
            initHandlers();
            Message msg = bleHandler.obtainMessage();
            msg.what = id;
            msg.arg1 = value;
            msg.obj = data;
            bleHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(getString(R.string.error_ble_command));
        }
    }

    /**
     * The no-argument Handler constructor binds uiHandler to the looper of whichever thread first
     * calls this, so results are handled on that thread.
     */
    public final void initHandlers() {
        if (uiHandler == null) {
            uiHandler = new UiHandler(this);
        }
        if (bleHandler == null) {
            // Started once per screen; bleHandler stays non-null afterwards, so no second thread
            // is created.
            HandlerThread ht = new HandlerThread("ble_task");
            ht.start();
            bleHandler = new BleHandler(ht.getLooper(), this);
        }
    }

    // runs the query in the background and handles its result on the main thread
    public static void readDeviceInfo(ControlActivity activity) {
        // ActivityCallback plays three roles picked by its int: 0 produces the data on an IO
        // thread, 1 receives the result and 2 receives an error, both on the main thread.
        activity.addDisposable(Observable.create(new ActivityCallback(activity, 0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActivityCallback(activity, 1), new ActivityCallback(activity, 2)));
    }

    // sends the commands one after another, 25 ms apart
    public static void sendChunks(ControlActivity activity, int id, List<String> list) {
        // Each frame is paired with one 25 ms tick, so three frames are processed at about 25, 50
        // and 75 ms; the zip ends when the list runs out, and ChunkMapper receives each frame with
        // the command id.
        activity.addDisposable(Observable.zip(Observable.fromIterable(list),
                        Observable.interval(25L, TimeUnit.MILLISECONDS), ZipCombiner.INSTANCE)
                .map(new ChunkMapper(activity, id)).subscribeOn(Schedulers.io())
                .subscribe(SuccessLogger.INSTANCE, ErrorLogger.INSTANCE));
    }

    @Override
    public String getDeviceVersion() {
        return deviceVersion;
    }

    @Override
    public String getTargetVersion() {
        return targetVersion;
    }

    /** Grows by one each time all the lights have answered a connection. */
    public long connectVersion;

    @Override
    public long getConnectVersion() {
        return connectVersion;
    }

    @Override
    public String getSceneId() {
        // A group's model takes priority when isGroup is set; null is returned when the chosen
        // group or device is missing.
        if (isGroup) {
            return group == null ? null : group.getModel();
        }
        return device == null ? null : device.getModel();
    }

    @Override
    public String getSceneName() {
        // Returns the soft field, the same field that a successful version read overwrites.
        if (isGroup) {
            return group == null ? null : group.getSoft();
        }
        return device == null ? null : device.getSoft();
    }

    // handles the results of the sent commands
    public static class UiHandler extends Handler {
        /**
         * The weak reference keeps queued results from holding a closed screen in memory; once it
         * is cleared, results are dropped.
         */
        public final WeakReference<ControlActivity> activityRef;

        public UiHandler(ControlActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (activityRef.get() == null) {
                return;
            }
            // arg1 1 marks a successful command; any other value is treated as a failure.
            if (msg.arg1 == 1) {
                switch (msg.what) {
                    case 58984981:
                        activityRef.get().setColorMode(true);
                        break;
                    case 58984980:
                        activityRef.get().setColorMode(false);
                        break;
                    case 5909032:
                        // For a successful version read, obj holds the version string.
                        String version = (String) msg.obj;
                        if (!TextUtils.isEmpty(version)) {
                            String lower = version.toLowerCase().trim();
                            // Only a leading "v" switches to the lower-cased, trimmed form, so "
                            // V1.2 " is stored as "1.2", while "1.2 " is kept exactly as received.
                            if (lower.startsWith("v")) {
                                version = lower.substring(1);
                            }
                            activityRef.get().targetVersion = version;
                            // The new version is written into the group or the single device,
                            // whichever this screen controls.
                            if (activityRef.get().isGroup) {
                                activityRef.get().group.setSoft(version);
                            } else {
                                activityRef.get().device.setSoft(version);
                            }
                        }
                        // Device info is read whether or not a version came back, since the
                        // failure branch below does the same.
                        readDeviceInfo(activityRef.get());
                        break;
                    default:
                        break;
                }
            } else {
                // send error
                if (msg.what == 5909032) {
                    readDeviceInfo(activityRef.get());
                }
            }
        }
    }

    // builds the hex command for each message id and writes it to the connected devices
    public static class BleHandler extends Handler {
        /**
         * The same weak reference lets this thread skip nothing once the screen is gone; it runs
         * on the ble_task looper, not the main thread.
         */
        public final WeakReference<ControlActivity> activityRef;

        public BleHandler(@NonNull Looper looper, @NonNull ControlActivity activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Commands are dropped until initHandlers and a connection round have set both fields.
            if (activityRef.get().uiHandler == null || activityRef.get().connectedDevices == null) {
                return;
            }
            switch (msg.what) {
                case 5898499:
                    ColorHex.write(5898499, "5501040300" + ColorHex.toHex(msg.arg1),
                            activityRef.get().uiHandler, activityRef.get().connectedDevices);
                    break;
                case 5898500:
                    ColorHex.write(5898500, msg.arg1 == 1 ? "5501040200FFFF" : "55010402000000",
                            activityRef.get().uiHandler, activityRef.get().connectedDevices);
                    break;
                case 5898501:
                    ColorHex.write(5898501, "5501040500" + ColorHex.toHex(msg.arg1),
                            activityRef.get().uiHandler, activityRef.get().connectedDevices);
                    break;
                case 5898503:
                    ColorHex.write(5898503, "5501040700" + ColorHex.toHex(msg.arg1),
                            activityRef.get().uiHandler, activityRef.get().connectedDevices);
                    break;
                case 5898753: {
                    int state = msg.arg1;
                    // States 1 to 5 map to "55020102" to "55020106"; for example 3 passes the
                    // first two tests and stops at "55020104", and any other value falls through
                    // to "55020101".
                    ColorHex.write(5898753,
                            state != 1
                                    ? state != 2
                                    ? state != 3 ? state != 4 ? state != 5 ? "55020101" : "55020106" : "55020105"
                                    : "55020104" : "55020103" : "55020102",
                            activityRef.get().uiHandler, activityRef.get().connectedDevices);
                    break;
                }
                case 5899009:
                    ColorHex.write(5899009, ColorHex.toHexCommand(msg.arg1, "550301"),
                            activityRef.get().uiHandler, activityRef.get().connectedDevices);
                    break;
                case 5900033:
                    ColorHex.write(5900033, "550701" + ColorHex.toHex(msg.arg1),
                            activityRef.get().uiHandler, activityRef.get().connectedDevices);
                    break;
                case 5900034:
                    // The colours are appended in order with no count or padding, unlike the fixed
                    // eight slots of 5900289.
                    int[] hexs = (int[]) msg.obj;
                    if (hexs != null) {
                        StringBuilder colors = new StringBuilder();
                        colors.append("550701");
                        for (int hex : hexs) {
                            colors.append(ColorHex.toHex(hex));
                        }
                        ColorHex.write(5900034, colors.toString(),
                                activityRef.get().uiHandler, activityRef.get().connectedDevices);
                    }
                    break;
                case 5900289: {
                    int[] group = (int[]) msg.obj;
                    StringBuilder builder = new StringBuilder();
                    builder.append("550801");
                    // always eight colors, missing ones are sent as 0
                    for (int i = 0; i < 8; i++) {
                        // Entries past the eighth are never sent.
                        if (i < group.length) {
                            builder.append(ColorHex.toHex(group[i]));
                        } else {
                            builder.append(ColorHex.toHex(0));
                        }
                    }
                    ColorHex.write(5900289, builder.toString(),
                            activityRef.get().uiHandler, activityRef.get().connectedDevices);
                    break;
                }
                case 9950214:
                    ColorHex.write(9950214, "550B01030006" + ColorHex.toHex(msg.arg1),
                            activityRef.get().uiHandler, activityRef.get().connectedDevices);
                    break;
                case 9900294:
                    // Each colour goes through colorToHex, so two bytes per colour (hue,
                    // saturation) follow the prefix.
                    List<Integer> colorsToSave = (List<Integer>) msg.obj;
                    if (colorsToSave != null && colorsToSave.size() != 0) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("550806");
                        for (int i = 0; i < colorsToSave.size(); i++) {
                            builder.append(activityRef.get().colorToHex(colorsToSave.get(i)));
                        }
                        ColorHex.write(9900294, builder.toString(),
                                activityRef.get().uiHandler, activityRef.get().connectedDevices);
                    }
                    break;
                case 9900552:
                    List<Integer> colorsToSend = (List<Integer>) msg.obj;
                    if (colorsToSend != null && colorsToSend.size() != 0) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("550908");
                        for (int i = 0; i < colorsToSend.size(); i++) {
                            builder.append(activityRef.get().colorToHex(colorsToSend.get(i)));
                        }
                        ColorHex.write(9900552, builder.toString(),
                                activityRef.get().uiHandler, activityRef.get().connectedDevices);
                    }
                    break;
                case 5900545:
                    ColorHex.write(5900545, ColorHex.toHexCommand(msg.arg1, "550901"),
                            activityRef.get().uiHandler, activityRef.get().connectedDevices);
                    break;
                case 5899268:
                    ColorHex.write(5899268, "550404" + ColorHex.toHex(msg.arg1),
                            activityRef.get().uiHandler, activityRef.get().connectedDevices);
                    break;
                case 5900551:
                    // Integer math scales 0..16000 to 0..255: 8000 gives 8000*255/16000 = 127, and
                    // 20000 gives 318, which is capped to 255.
                    int volume = Math.min(msg.arg1 * 255 / 16000, 255);
                    ColorHex.write(5900551, "550907" + ColorHex.toHex(volume),
                            activityRef.get().uiHandler, activityRef.get().connectedDevices);
                    break;
                case 9900040:
                    int[] segments = (int[]) msg.obj;
                    // Returns without writing anything when there are no segments.
                    if (segments == null || segments.length == 0) {
                        return;
                    }
                    List<String> value = new ArrayList<>();
                    StringBuilder payload = new StringBuilder();
                    // The payload starts with the clear flag, then each segment's hex without its
                    // first two characters.
                    payload.append(ColorHex.toHex(msg.arg1));
                    for (int hex : segments) {
                        payload.append(ColorHex.toHex(hex).substring(2));
                    }
                    // Each frame carries at most 28 hex characters, i.e. 14 bytes.
                    int offset = 14 * 2;
                    // This is a ceiling division: 60 characters give 60/28 = 2, and since 56 < 60
                    // the count becomes 3 frames of 28, 28 and 4 characters.
                    int maxNums = payload.length() / offset;
                    if (offset * maxNums < payload.length()) {
                        maxNums = maxNums + 1;
                    }
                    for (int i = 0; i < maxNums; i++) {
                        StringBuilder sendDataBuilder = new StringBuilder();
                        sendDataBuilder.append("550708");
                        // Each frame carries the total count, its 1-based index and its data
                        // length in bytes, so the device can put the pieces back together.
                        sendDataBuilder.append(ColorHex.toHex(maxNums));
                        sendDataBuilder.append(ColorHex.toHex((i + 1)));
                        // Only a short final frame takes this branch; when the length divides
                        // evenly, every frame is full.
                        if ((i + 1) * offset > payload.length()) {
                            String lastData = payload.substring(i * offset);
                            sendDataBuilder.append(ColorHex.toHex((lastData.length() / 2)));
                            sendDataBuilder.append(lastData);
                        } else {
                            sendDataBuilder.append(ColorHex.toHex(offset / 2));
                            sendDataBuilder.append(payload.substring(i * offset, (i + 1) * offset));
                        }
                        value.add(sendDataBuilder.toString());
                    }
                    if (value.size() != 0) {
                        // The frames are paced 25 ms apart instead of being written in one burst.
                        sendChunks(activityRef.get(), 9900040, value);
                    }
                    break;
                case 5899265: {
                    SceneAnimBean anim = (SceneAnimBean) msg.obj;
                    // A leading "0x" in any letter case is dropped, so "0x1A" is sent as "1A"; an
                    // empty code is appended unchanged.
                    String code = anim.getCode();
                    ColorHex.write(5899265, "550401" +
                                    (TextUtils.isEmpty(code) ? code : code.toLowerCase().startsWith("0x") ? code.substring(2) : code),
                            activityRef.get().uiHandler, activityRef.get().connectedDevices);
                }
                break;
                case 5900550:
                    // Mute sends "02" and unmute "00" rather than 1 and 0.
                    ColorHex.write(5900550, "550906" + (msg.arg1 == 1 ? "02" : "00"),
                            activityRef.get().uiHandler, activityRef.get().connectedDevices);
                    break;
                case 5900547: {
                    AnimEntry anim = (AnimEntry) msg.obj;
                    String code = anim.getCode();
                    ColorHex.write(5900547, "550903" +
                                    (TextUtils.isEmpty(code) ? code : code.toLowerCase().startsWith("0x") ? code.substring(2) : code),
                            activityRef.get().uiHandler, activityRef.get().connectedDevices);
                }
                break;
                case 5899521: {
                    DIYInfoBean diy = (DIYInfoBean) msg.obj;
                    StringBuilder builder = new StringBuilder();
                    builder.append("550501");
                    StringBuilder load = new StringBuilder();
                    // The byte is a 0 flag bit followed by the style padded to seven bits: style 5
                    // gives binary 101, padded to 00000101, which is parsed back as 5.
                    int flag = 0;
                    load.append(flag);
                    String type = Integer.toBinaryString(diy.getStyle());
                    for (int i = 0; i < (7 - type.length()); i++) {
                        load.append("0");
                    }
                    load.append(type);
                    builder.append(ColorHex.toHex(Integer.parseInt(load.toString(), 2)));
                    String modelCode = diy.getModelCode();
                    // The model code loses a "0x" prefix the same way animation codes do.
                    builder.append(TextUtils.isEmpty(modelCode) || !modelCode.toLowerCase().startsWith("0x") ? modelCode : modelCode.substring(2));
                    builder.append(ColorHex.toHex(diy.getSpeed()));
                    // Each colour becomes two bytes, hue and saturation, via colorToHex.
                    for (int i : diy.getColors()) {
                        builder.append(activityRef.get().colorToHex(i));
                    }
                    ColorHex.write(5899521, builder.toString(),
                            activityRef.get().uiHandler, activityRef.get().connectedDevices);
                    break;
                }
                case 5900803:
                    // The timer list always starts with the "55010201" frame, also sent for power
                    // on, and the "550A04ff" frame sent by 5900804.
                    List<String> frames = new ArrayList<>();
                    frames.add("55010201");
                    frames.add("550A04ff");
                    long deviceId = activityRef.get().deviceId;
                    // The database query runs here on the ble_task thread, not on the main thread.
                    TimingInfoBeanDao mTimingInfoBeanDao = HLApplication.instance.getDaoSession().getTimingInfoBeanDao();
                    QueryBuilder<TimingInfoBean> qb = mTimingInfoBeanDao.queryBuilder();
                    qb.where(TimingInfoBeanDao.Properties.ParentId.eq(deviceId));
                    List<TimingInfoBean> timings = qb.list();
                    for (int i = 0; i < timings.size(); i++) {
                        TimingInfoBean bean = timings.get(i);
                        String colorCode;
                        // An enabled timer with a non-zero colour carries a "0701" colour (RGB)
                        // tail. Otherwise, an enabled timer with a scene code carries a "0401"
                        // scene tail. Any remaining timer, including every disabled one, sends the
                        // bare record.
                        if (bean.getState() == 1) {
                            // Index, state, alarm code and repeat code are joined through their
                            // string forms with no ColorHex conversion.
                            colorCode = bean.getColor() != 0 ?
                                    ("550A0301" + bean.getIndex() + bean.getState() + bean.getAlarmCode() + bean.getRepeatCode() +
                                            "0701" + ColorHex.toHex(bean.getColor()).substring(2))
                                    : bean.getThemeCode() != null ? ("550A0301" + bean.getIndex() + bean.getState()
                                    + bean.getAlarmCode() + bean.getRepeatCode() + "0401" + bean.getThemeCode()) :
                                    "550A0301" + bean.getIndex() + bean.getState() + bean.getAlarmCode() + bean.getRepeatCode();
                        } else {
                            colorCode = "550A0301" + bean.getIndex() + bean.getState() + bean.getAlarmCode() + bean.getRepeatCode();
                        }
                        frames.add(colorCode);
                    }
                    if (frames.size() != 0) {
                        // Timer frames go out 25 ms apart through sendChunks.
                        sendChunks(activityRef.get(), 5900803, frames);
                    }
                    break;
                case 5900804:
                    ColorHex.write(5900804, "550A04ff",
                            activityRef.get().uiHandler, activityRef.get().connectedDevices);
                    break;
                case 5900801:
                    Calendar calendar = Calendar.getInstance();
                    String year = ColorHex.toHex(calendar.get(Calendar.YEAR));
                    StringBuilder timeFrame = new StringBuilder();
                    // A year whose hex has three digits, such as 7E8, becomes E8, then one padding
                    // 0, then 7, giving E807 with the low byte first; four digits need no padding.
                    if (year.length() <= 2) {
                        timeFrame.append("550A01");
                        timeFrame.append("00");
                        timeFrame.append(year);
                    } else {
                        timeFrame.append("550A01");
                        timeFrame.append(year.substring(year.length() - 2));
                        if (year.length() != 4) {
                            timeFrame.append("0000".substring(0, 4 - year.length()));
                        }
                        timeFrame.append(year.substring(0, year.length() - 2));
                    }
                    // Calendar.MONTH starts at 0, so 1 is added to give 1 to 12.
                    String month = ColorHex.toHex(calendar.get(Calendar.MONTH) + 1);
                    timeFrame.append(month);
                    String day = ColorHex.toHex(calendar.get(Calendar.DAY_OF_MONTH));
                    timeFrame.append(day);
                    String hour = ColorHex.toHex(calendar.get(Calendar.HOUR_OF_DAY));
                    timeFrame.append(hour);
                    String minute = ColorHex.toHex(calendar.get(Calendar.MINUTE));
                    timeFrame.append(minute);
                    String second = ColorHex.toHex(calendar.get(Calendar.SECOND));
                    timeFrame.append(second);
                    // DAY_OF_WEEK is 1 for Sunday, so subtracting 1 gives Sunday 0 through
                    // Saturday 6.
                    String week = ColorHex.toHex(calendar.get(Calendar.DAY_OF_WEEK) - 1);
                    timeFrame.append(week);
                    ColorHex.write(5900801, timeFrame.toString(), activityRef.get().uiHandler, activityRef.get().connectedDevices);
                    break;
                case 5909032:
                    // Checked again because the version read needs a device to read from.
                    if (activityRef.get().connectedDevices == null || activityRef.get().connectedDevices.size() == 0) {
                        return;
                    }
                    // The version is read from the first connected device only.
                    BleDevice device = activityRef.get().connectedDevices.get(0);
                    UiHandler responseHandler = activityRef.get().uiHandler;
                    DeviceManager manager = DeviceManager.Holder.INSTANCE;
                    ResponseCallback mResponseCallback = new ResponseListener(responseHandler, msg.what);
                    StoredDevice mDevice = manager.deviceStore.getStoredDevice(device);
                    if (mDevice != null) {
                        GattHelper gattHelper = new GattHelper(mDevice);
                        // These are the standard Bluetooth Device Information service and its
                        // Software Revision String characteristic.
                        gattHelper.setTarget("0000180a-0000-1000-8000-00805f9b34fb", "00002a28-0000-1000-8000-00805f9b34fb");
                        // check property support read
                        final int prop = BluetoothGattCharacteristic.PROPERTY_READ;
                        // When the characteristic is missing or lacks the read property, a failure
                        // result is reported at once, so UiHandler still moves on to
                        // readDeviceInfo.
                        if (gattHelper.characteristic == null || (gattHelper.characteristic.getProperties() & prop) <= 0) {
                            new Logger("this characteristic not support read!");
                            ColorHex.notifyResult(responseHandler, msg.what, 0, null);
                            return;
                        }
                        gattHelper.prepare();
                        // set response listener
                        mResponseCallback.uuid = "00002a28-0000-1000-8000-00805f9b34fb";
                        mResponseCallback.handler = gattHelper.handler;
                        // The listener is registered under the characteristic UUID before the read
                        // starts, so the response can be matched to it.
                        synchronized (mDevice) {
                            mDevice.callbacks.put("00002a28-0000-1000-8000-00805f9b34fb", mResponseCallback);
                        }
                        // set time out
                        gattHelper.handler.sendMessageDelayed(gattHelper.handler.obtainMessage(
                                65, mResponseCallback), manager.operateTimeout);
                        // send command
                        if (!gattHelper.gatt.readCharacteristic(gattHelper.characteristic)) {
                            gattHelper.prepare();
                            new Logger("gatt readCharacteristic fail");
                            // send error
                            ColorHex.notifyResult(responseHandler, msg.what, 0, null);
                        }
                    } else {
                        new Logger("This device is not connected!");
                        // send error
                        ColorHex.notifyResult(responseHandler, msg.what, 0, null);
                    }
                    break;
                case 9950725:
                    ColorHex.write(9950725, "550B01070005" + ColorHex.toHex(msg.arg1),
                            activityRef.get().uiHandler, activityRef.get().connectedDevices);
                    break;
                case 9950726:
                    ColorHex.write(9950726, "550B01070006" + ColorHex.toHex(msg.arg1),
                            activityRef.get().uiHandler, activityRef.get().connectedDevices);
                    break;
                case 9950727:
                    ColorHex.write(9950727, "550B01070007" + ColorHex.toHex(msg.arg1),
                            activityRef.get().uiHandler, activityRef.get().connectedDevices);
                    break;
                case 9950469:
                    ColorHex.write(9950469, "550B01040005" + ColorHex.toHex(msg.arg1),
                            activityRef.get().uiHandler, activityRef.get().connectedDevices);
                    break;
                case 9900292:
                    AnimEntry animEntry = (AnimEntry) msg.obj;
                    String code = animEntry.getCode();
                    ColorHex.write(9900292, "550804" +
                            (TextUtils.isEmpty(code) ? code : code.toLowerCase().startsWith("0x") ? code.substring(2) : code), activityRef.get().uiHandler, activityRef.get().connectedDevices);
                    break;
                case 58984980:
                    ColorHex.write(58984980, "55010200",
                            activityRef.get().uiHandler, activityRef.get().connectedDevices);
                    break;
                case 58984981:
                    // The frame is the same either way; only the id given to ColorHex.write
                    // differs, 0 here and 58984981 below, and UiHandler acts on 58984981 only.
                    if (58984981 == msg.arg1) {
                        ColorHex.write(0, "55010201", activityRef.get().uiHandler, activityRef.get().connectedDevices);
                        break;
                    }
                    ColorHex.write(58984981, "55010201", activityRef.get().uiHandler, activityRef.get().connectedDevices);
                    break;
                default:
                    break;
            }
        }
    }

    // hue and saturation, each scaled to 0..255, as hex
    public final String colorToHex(int color) {
        // Hue 0..360 and saturation 0..1 are each scaled to 0..255: pure blue has hue 240, which
        // gives 240*255/360 = 170 and saturation 255.
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        int h = Math.round(hsv[0] * 255 / 360);
        int s = Math.round(hsv[1] * 255);
        // White has hue 0 and saturation 0, so it is sent with saturation 1 instead of 0.
        if (color == Color.WHITE) {
            s = s + 1;
        }
        return ColorHex.toHex(h) + ColorHex.toHex(s);
    }
}
