/*
 * Scans for Bluetooth lights, lists those whose name starts with a known model prefix, and handles
 * querying a chosen one. scanCallback animates the radar while a scan runs and fills
 * scannedDevices, the list behind adapter. The model prefixes come from the MMKV key
 * "deviceModels", or from AnimService when the stored value is empty. The static helpers write a
 * query command to a device and handle its reply or a failed connection, updating the row at the
 * given position, and onDestroy cancels pending work and resets the shared Bluetooth objects.
 */
package com.solnovik.hilighting.device;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.solnovik.ble.data.BleDevice;
import com.solnovik.hilighting.R;
import com.solnovik.hilighting.base.BaseActivity;
import com.solnovik.hilighting.databinding.ActivitySearchBinding;
import com.solnovik.hilighting.databinding.DefaultTitleLayoutBinding;
import com.solnovik.hilighting.dialog.SearchDeviceAdapter;
import com.solnovik.hilighting.entry.DeviceInfoBean;
import com.solnovik.widget.BleConnectStatus;
import com.solnovik.widget.RadarView;
import com.tencent.mmkv.MMKV;

import bluetooth.DeviceManager;

import anim.AnimUpdateListener;

import blecallback.BleScanCallback;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import scan.Bluetooth;
import scan.ScanManager;

import mappers.DeviceMapper;

import handlers.ConnectCallback;
import handlers.ConnectErrorCallback;
import handlers.ConnectResultMapper;
import handlers.SavedDeviceLoader;
import handlers.SearchCallback;
import handlers.SearchClickListener;

import command.ColorHex;

import hex.HexUtils;

import api.AnimService;

import util.ToastUtils;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.Disposable;

public class SearchActivity extends BaseActivity {
    public ActivitySearchBinding binding;

    public String modelFilter;
    public List<BleDevice> scannedDevices;
    public SearchDeviceAdapter adapter;
    public List<DeviceInfoBean> devices;
    public Disposable disposable;

    public static final int INITIAL_VALUE;


    public final BleScanCallback scanCallback = new BleScanCallback() {
        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onScanStarted(boolean success) {
            // The status text stays disabled while the scan runs; onScanFinished, the reply helper
            // and the failure helper enable it again.
            binding.statusText.setEnabled(false);
            RadarView radarView = binding.radarView;
            ValueAnimator animator = radarView.animator;
            if (animator == null) {
                // A new animator sweeps in 3000 ms passes, restarting each time; a repeat count of
                // 10 gives 11 passes, about 33 seconds, after which it stops even if the scan is
                // still running.
                ValueAnimator newAnimator = ValueAnimator.ofFloat(360.0F);
                radarView.animator = newAnimator;
                newAnimator.addUpdateListener(new AnimUpdateListener(radarView));
                radarView.animator.setInterpolator(new LinearInterpolator());
                radarView.animator.setDuration(3000L);
                radarView.animator.setRepeatMode(ValueAnimator.RESTART);
                radarView.animator.setRepeatCount(10);
                radarView.animator.start();
            } else if (animator.isPaused()) {
                radarView.animator.resume();
            }
            if (scannedDevices == null)
                scannedDevices = new ArrayList<>();

            // Old results are dropped at each start, and a full notify is used because every row
            // is gone.
            scannedDevices.clear();
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onScanFinished(List<BleDevice> bleDevices) {
            if (binding != null) {
                binding.statusText.setEnabled(true);
                RadarView radarView = binding.radarView;
                ValueAnimator animator = radarView.animator;
                if (animator != null) {
                    animator.cancel();
                    // The animator is set to null so the next onScanStarted builds a new one;
                    // resetting rotation and invalidating redraws the radar at rest.
                    radarView.animator = null;
                }
                radarView.rotation = 0.0F;
                radarView.invalidate();
            }
        }

        @Override
        public void onScanning(BleDevice device) {
            // Only lights whose name starts with one of the filter's models are listed.
            String name = device.getName();
            if (binding == null || name == null) return;
            // The filter is split on commas and each model is trimmed, so with the filter "L7160,
            // L7161" a device named "L7161-X" matches the second entry. Returning after the first
            // match keeps it to one entry per callback.
            for (String model : modelFilter.split(",")) {
                if (name.startsWith(model.trim())) {
                    scannedDevices.add(device);
                    adapter.notifyItemInserted(scannedDevices.size() - 1);
                    return;
                }
            }
        }
    };

    static {
        INITIAL_VALUE = 0;
    }

    public static void writeQueryCommand(SearchActivity activity, int position, BleDevice device) {
        Objects.requireNonNull(activity);
        // The command is written to the given device on the service and characteristic UUIDs
        // below, and ConnectCallback receives the outcome along with the row position and the
        // device.
        ConnectCallback callback = new ConnectCallback(activity, position, device);
        DeviceManager.Holder.INSTANCE.write(device, "6e400001-b5a3-f393-e0a9-e50e24dcca9e",
                "6e400002-b5a3-f393-e0a9-e50e24dcca9e", HexUtils.hexToBytes("550B02"), callback);
    }

    public static void onDeviceReply(SearchActivity activity, int position, String reply) {
        activity.binding.statusText.setEnabled(true);
        activity.cancelDisposable();
        // ConnectResultMapper interprets the reply on the IO scheduler; success goes to
        // SearchCallback step 5 and failure goes to ConnectErrorCallback for the same position.
        activity.addDisposable(Observable.just(position)
                .map(new ConnectResultMapper(activity, reply))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchCallback(activity, 5),
                        new ConnectErrorCallback(activity, position)));
    }

    public static void onConnectFailed(SearchActivity activity, int position, BleDevice device) {
        ToastUtils.show(activity.getString(R.string.connect_failed));
        activity.binding.statusText.setEnabled(true);
        // position must still index scannedDevices. The row is marked disconnected and rebound
        // with a payload, and the device link is closed when a device was given.
        activity.scannedDevices.get(position).setConnectStatus(BleConnectStatus.DISCONNECT.state);
        activity.adapter.notifyItemChanged(position, position);
        if (device != null) {
            ColorHex.disconnect(device);
        }
    }

    // Reverses the text and pads it with trailing zeros up to eight characters
    public static String reverseAndPad(SearchActivity activity, String text) {
        Objects.requireNonNull(activity);
        char[] chars = text.toCharArray();
        StringBuilder builder = new StringBuilder();
        int length = chars.length;
        while (--length >= 0) {
            builder.append(chars[length]);
        }
        // Example: "1A2B" is reversed to "B2A1" and padded to "B2A10000". Text of eight or more
        // characters gets no padding and keeps its full length, and a null text throws.
        for (int i = 0; i < 8 - chars.length; i++) {
            builder.append("0");
        }
        return builder.toString();
    }

    @Override
    public View createContentView() {
        // missingId tracks the view being looked up, in the order radar, list, status text, title,
        // so the exception names the first one absent.
        View root = getLayoutInflater().inflate(R.layout.activity_search, null, false);
        int missingId = R.id.radar_view;
        RadarView radarView = ViewBindings.findChildViewById(root, R.id.radar_view);
        if (radarView != null) {
            missingId = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(root, R.id.recycler_view);
            if (recyclerView != null) {
                missingId = R.id.status_text;
                TextView statusText = ViewBindings.findChildViewById(root, R.id.status_text);
                if (statusText != null) {
                    missingId = R.id.title_layout;
                    View titleLayout = ViewBindings.findChildViewById(root, R.id.title_layout);
                    if (titleLayout != null) {
                        DefaultTitleLayoutBinding titleBinding = DefaultTitleLayoutBinding.bind(titleLayout);
                        LinearLayout linearLayout = (LinearLayout) root;

                        binding = new ActivitySearchBinding(linearLayout, radarView, recyclerView, statusText, titleBinding);

                        return linearLayout;
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    @Override
    public void initData() {
        binding.titleLayout.titleView.setText(R.string.search_bluetooth_devices);
        binding.titleLayout.secondImageButton.setVisibility(View.INVISIBLE);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        scannedDevices = new ArrayList<>();
        // The cast holds because scannedDevices is created as an ArrayList just above; the adapter
        // and scanCallback share this list.
        adapter = new SearchDeviceAdapter((ArrayList<BleDevice>) scannedDevices);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SearchCallback(this, 0));

        binding.titleLayout.firstImageButton.setOnClickListener(new SearchClickListener(this, 0));
        binding.statusText.setOnClickListener(new SearchClickListener(this, 1));

        // decodeString returns the default list when the key was never stored, so the network
        // branch runs only when an empty value has been stored.
        String storedModels = MMKV.defaultMMKV().decodeString("deviceModels",
                "L7160,L7161,L7165,L7169,L7170,L7171,L7260,L7172");
        if (TextUtils.isEmpty(storedModels)) {
            // The default prefixes act as the filter while the model list is fetched; DeviceMapper
            // maps the response, and SearchCallback steps 3 and 4 take the result and the error.
            modelFilter = "L7160,L7161,L7165,L7169,L7170,L7171,L7260,L7172";
            showLoading();
            addDisposable(AnimService.getInstance().getModels()
                    .map(new DeviceMapper(SearchActivity.this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SearchCallback(SearchActivity.this, 3),
                            new SearchCallback(SearchActivity.this, 4)));
        } else {
            modelFilter = storedModels;
            // A non-empty stored list becomes the filter, and the saved lights load locally through
            // SavedDeviceLoader.
            loadSavedDevices();
        }
    }

    public final void loadSavedDevices() {
        // SearchCallback steps 1 and 2 take the loaded devices and an error; no completion handler
        // is passed.
        addDisposable(Observable.create(SavedDeviceLoader.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchCallback(this, 1),
                        new SearchCallback(this, 2)));
    }

    public final void cancelDisposable() {
        // Disposing only when the field is set and not yet disposed makes repeat calls harmless;
        // the field itself is not cleared.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Teardown cancels pending work, releases the device manager, resets the Bluetooth
            // singleton and clears the scan manager's callback reference. An Exception at any step
            // is printed and skips the remaining steps, but super.onDestroy still runs.
            cancelDisposable();
            DeviceManager.Holder.INSTANCE.release();
            Bluetooth bluetooth = Bluetooth.Holder.INSTANCE;
            bluetooth.reset();
            ScanManager scanManager = bluetooth.scanManager;
            if (scanManager != null) {
                scanManager.scanCallback = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

}
