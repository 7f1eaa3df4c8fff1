/*
 * Lists the lights found over Bluetooth both as a horizontal row of cards and as numbered points
 * on a colour wheel, and sends a colour picked on the wheel to one light. initData wires the
 * wheel's listener and starts the load, which fills deviceInfos, bleDevices and the wheel's points
 * together. Picking a point marks its row and finds the BleDevice whose address matches the row's
 * mac. A later colour change updates that row and writes to that device. deviceInfos is shared
 * with the adapter, so it is changed in place and the adapter is then notified.
 */
package com.solnovik.hilighting.main;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.ble.data.BleDevice;
import com.solnovik.hilighting.R;
import com.solnovik.hilighting.base.BaseActivity;
import com.solnovik.hilighting.databinding.ActivityColorMatchBinding;
import com.solnovik.hilighting.entry.DeviceInfoBean;
import com.solnovik.widget.ColorMatchView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import android.os.Handler;
import android.os.Looper;

import com.solnovik.widget.ColorMatchEntry;

import java.util.Collections;

import command.ColorHex;

public class ColorMatchActivity extends BaseActivity {
    public static final int DEFAULT_POSITION = 0;
    public ActivityColorMatchBinding binding;

    /**
     * Index in deviceInfos of the row picked on the wheel, or -1 before any pick; because row ids
     * equal positions, it also equals the picked point's id.
     */
    public int selectedPosition = -1;
    public int pendingPosition;
    public ColorMatchAdapter adapter;

    /**
     * The same list object the adapter holds, so rows must be added to it in place for the cards
     * to show them.
     */
    public List<DeviceInfoBean> deviceInfos;
    /**
     * Set when the load succeeds, which is also when the wheel first gets points, so a pick always
     * finds it filled.
     */
    public List<BleDevice> bleDevices;
    /**
     * The device whose address matches the picked row's mac; while it is null, colour changes are
     * ignored.
     */
    public BleDevice selectedDevice;
    /** Receives the write results; nothing more is done with them. */
    public final Handler resultHandler = new Handler(Looper.getMainLooper());


    @Override
    public View createContentView() {
        binding = ActivityColorMatchBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        binding.titleLayout.titleView.setText(R.string.color_match);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        deviceInfos = new ArrayList<>();
        adapter = new ColorMatchAdapter(deviceInfos);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnColorMatchItemListener(new ColorMatchAdapter.OnColorMatchItemListener() {
        });

        binding.colorMatchView.setOnChangeListener(new ColorMatchView.OnChangeListener() {
            @Override
            public void onPointSelected(long id) {
                // Finds the row whose id is the picked point's id; an id with no row leaves the
                // selection unchanged.
                for (int i = 0; i < deviceInfos.size(); i++) {
                    if (deviceInfos.get(i).getId() != id) {
                        continue;
                    }
                    // Picking the point that is already selected does nothing, so the list is not
                    // redrawn for it.
                    if (selectedPosition == i) {
                        return;
                    }
                    // The adapter copies this state into the card's colorMode when it rebinds, so
                    // the picked card and the previous one both need new values.
                    deviceInfos.get(i).setState(11);
                    // The bounds check skips the clear while selectedPosition is still -1.
                    if (selectedPosition >= 0 && deviceInfos.size() > selectedPosition) {
                        deviceInfos.get(selectedPosition).setState(0);
                    }
                    // Matching is by address; if no device matches, selectedDevice keeps the
                    // device chosen before.
                    for (int j = 0; j < bleDevices.size(); j++) {
                        if (bleDevices.get(j).getAddress().equals(deviceInfos.get(i).getMac())) {
                            selectedDevice = bleDevices.get(j);
                            break;
                        }
                    }
                    selectedPosition = i;
                    // A full refresh redraws both the newly picked card and the one that lost its
                    // mark.
                    adapter.notifyDataSetChanged();
                    break;
                }
            }

            @Override
            public void onColorChanged(int color) {
                // The colour picked on the wheel goes to the selected light and shows on its row.
                if (selectedDevice == null) {
                    return;
                }
                // selectedPosition is valid here because selectedDevice is only set in
                // onPointSelected, just before selectedPosition.
                deviceInfos.get(selectedPosition).setColor(color);
                adapter.notifyItemChanged(selectedPosition);
                // The colour is turned into hex text, appended to a fixed prefix and written to
                // the selected device alone.
                ColorHex.write(5900034, "550701" + ColorHex.toHex(color), resultHandler,
                        Collections.singletonList(selectedDevice));
            }
        });
        // Only the back button is used on this screen.
        binding.titleLayout.secondImageButton.setVisibility(View.GONE);
        binding.titleLayout.firstImageButton.setOnClickListener(v -> finish());

        showLoading();
        // Devices are read on the io thread and delivered on the main thread. Loading is hidden on
        // both success and error. Each device becomes a row and a numbered point on the wheel.
        addDisposable(Observable.create(BleServiceBridge::getDefaultBleDevices)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bleDeviceList -> {
                    hideLoading();
                    bleDevices = bleDeviceList;
                    List<DeviceInfoBean> list = new ArrayList<>();
                    List<ColorMatchEntry> points = new ArrayList<>();
                    for (int i = 0; i < bleDeviceList.size(); i++) {
                        BleDevice device = bleDeviceList.get(i);
                        DeviceInfoBean deviceInfoBean = new DeviceInfoBean();
                        deviceInfoBean.setMac(device.getAddress());
                        // The row's id is its position, which its point on the wheel carries.
                        deviceInfoBean.setId(i);
                        deviceInfoBean.setName(device.getName());
                        list.add(deviceInfoBean);
                        // Each point carries the same id as its row and a 1-based label, which
                        // matches the index text the adapter shows on the card, e.g. the third
                        // device is point 2 labelled "3".
                        points.add(new ColorMatchEntry(i, String.valueOf(i + 1)));
                    }
                    // Added to the shared list rather than replacing it, so the adapter's
                    // reference sees the new rows.
                    deviceInfos.addAll(list);
                    adapter.notifyDataSetChanged();
                    binding.colorMatchView.setPoints(points);
                }, throwable -> hideLoading()));
    }
}
