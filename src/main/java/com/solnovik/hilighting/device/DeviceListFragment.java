/*
 * Shows the device list and turns row gestures into calls on the parent listener inherited from
 * BasicDeviceListFragment. createAdapter builds the devices list and the DeviceAdapter that reads
 * it, so later methods edit that shared list and then notify the adapter. Loading and deletion run
 * as RxJava chains on the io scheduler and deliver on the main thread, handing success and error
 * to ResultCallback with distinct codes; their subscriptions are tracked through addDisposable.
 * The add and edit screens are both started with request code 142, and a RESULT_OK return reloads
 * the list.
 */
package com.solnovik.hilighting.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.entry.DeviceInfoBean;
import com.solnovik.widget.BleConnectStatus;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import mappers.DeviceMapper;

import callbacks.DeviceSource;
import deviceui.OnDeviceItemClickListener;
import callbacks.ResultCallback;

public class DeviceListFragment extends BasicDeviceListFragment {

    /**
     * Stays null until createAdapter runs, which is why several handlers check it for null before
     * use.
     */
    public List<DeviceInfoBean> devices;

    public static final int defaultValue = 0;
    public DeviceAdapter adapter;

    @Override
    public void onItemEdit(int position) {
        // Out-of-range positions are ignored. The row's id goes in the "id" extra for the settings
        // screen.
        if(position >= 0 && position < devices.size()) {
            long id = devices.get(position).getId();
            Intent intent = new Intent(getContext(), SingleSettingActivity.class);
            intent.putExtra("id", id);
            startActivityForResult(intent, 142);
        }
    }

    @NonNull
    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter() {
        // The list is created before the adapter because the adapter keeps this same reference;
        // assigning a new list to devices later would leave the adapter reading the old one.
        devices = new ArrayList<>();
        adapter = new DeviceAdapter(devices);
        adapter.setOnDeviceItemClickListener(new OnDeviceItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                if (pos >= 0 && pos < devices.size()) {
                    DeviceInfoBean deviceInfoBean = devices.get(pos);
                    parentListener.requestControlPermission(false, deviceInfoBean.getInformation(), deviceInfoBean.getModel(), deviceInfoBean.getId());
                }
            }

            @Override
            public void onSeekChanged(int pos) {
                if (parentListener != null) {
                    parentListener.sendBrightness(pos);
                }
            }

            @Override
            public void onTrackingTouch(boolean checked) {
                // While the touch is tracked (checked true), pager scrolling is turned off, and it
                // is turned back on when tracking ends.
                if (parentListener != null) {
                    parentListener.setPagerScrollEnabled(!checked);
                }
            }

            @Override
            public void onItemDelete(int pos) {
                showDeleteDialog(pos);
            }

            @Override
            public void onItemSelect(int position) {
                if(devices != null && devices.size() != 0) {
                    if(devices.size() > position) {
                        if(parentListener != null) {
                            // A tap on the row already stored in selectedIndex toggles power using
                            // its current open state. A tap on any other row makes it the
                            // selection and asks the parent to connect. For example, with
                            // selectedIndex 2, tapping row 2 calls togglePower, while tapping row
                            // 3 sets selectedIndex to 3 and calls connectDevices.
                            if (selectedIndex == position) {
                                boolean isOpen = devices.get(position).isOpen();
                                parentListener.togglePower(isOpen);
                            } else {
                                selectedIndex = position;
                                DeviceInfoBean data = devices.get(position);
                                boolean isOpen = data.isOpen();
                                parentListener.connectDevices(isOpen, data);
                            }
                        }
                    }
                }
            }
        });
        return adapter;
    }

    @Override
    public void onLoadData() {
        // Tracked subscriptions are cleared before the new load is subscribed.
        clearDisposables();
        loadDevices();
    }

    @Override
    public void onAddClick() {
        Intent intent = new Intent(getContext(), SearchActivity.class);
        startActivityForResult(intent, 142);
    }

    @Override
    public void onCountChanged(int num) {
        if(devices != null && devices.size() != 0) {
            if(selectedIndex >= 0 && devices.size() > selectedIndex) {
                // A count of 1 marks the selected row CONNECTED; any other count, such as 0 or 2,
                // marks it DISCONNECT.
                devices.get(selectedIndex).setConnectState(num == 1 ? BleConnectStatus.CONNECTED : BleConnectStatus.DISCONNECT);
                // Passing a payload makes RecyclerView hand it to the adapter's payload-aware bind
                // for this row.
                adapter.notifyItemChanged(selectedIndex, selectedIndex);
            }
        }
    }

    @Override
    public void onRefreshDevices() {
        // The -1 check skips the case where no row has been selected yet.
        if(devices != null && devices.size() != 0 && devices.size() > selectedIndex && selectedIndex != -1) {
            devices.get(selectedIndex).setConnect(0);
            adapter.notifyItemChanged(selectedIndex, selectedIndex);
        }
    }

    @Override
    public void onEditModeChanged(boolean enable) {
        if(devices != null && devices.size() != 0 && selectedIndex >= 0) {
            if(devices.size() > selectedIndex) {
                // The row is redrawn only when its open flag actually changes.
                if(devices.get(selectedIndex).isOpen() != enable) {
                    devices.get(selectedIndex).setOpen(enable);
                    adapter.notifyItemChanged(selectedIndex, selectedIndex);
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void loadDevices() {
        // DeviceSource produces the devices off the main thread; ResultCallback code 0 receives
        // the result and code 1 the error.
        Disposable disposable = Observable.create(DeviceSource.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultCallback(this, 0),
                    new ResultCallback(this, 1));
        addDisposable(disposable);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onItemDelete(int position) {
        if(position >= 0 && position < devices.size()) {
            // Pending subscriptions, such as an unfinished load, are cleared before the deletion
            // starts.
            clearDisposables();
            // The position is mapped through DeviceMapper on the io scheduler, and ResultCallback
            // codes 2 and 3 take the result and the error.
            Disposable disposable = Observable.just(position)
                    .map(new DeviceMapper(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultCallback(this, 2),
                        new ResultCallback(this, 3));
            addDisposable(disposable);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns from either screen leave the list as it is.
        if(requestCode == 142 && resultCode == Activity.RESULT_OK) {
            loadDevices();
        }
    }
}
