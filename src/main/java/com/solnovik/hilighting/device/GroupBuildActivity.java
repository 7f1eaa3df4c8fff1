/*
 * Builds a device group from a chosen set of devices. initData wires the list of chosen devices,
 * the title and back buttons through ClickCallback codes 0, 1 and 2, and item clicks through
 * GroupCallback code 0. It then loads from GroupSource on the io scheduler, with GroupCallback
 * codes 1 and 2 taking the result and the error. When the selection screen returns for request
 * 446, the chosen list is rebuilt from the returned devices.
 */
package com.solnovik.hilighting.device;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.base.BaseActivity;
import com.solnovik.hilighting.databinding.ActivityGroupBuildBinding;
import com.solnovik.hilighting.entry.DeviceInfoBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import callbacks.ClickCallback;
import callbacks.GroupCallback;
import callbacks.GroupSource;

import java.util.ArrayList;
import java.util.List;

public class GroupBuildActivity extends BaseActivity{

    public ActivityGroupBuildBinding binding;
    /**
     * Shared with the adapter, so it is changed in place and never reassigned after initData.
     */
    public List<DeviceInfoBean> selected;
    /**
     * Keeps the whole returned list, unselected devices included.
     */
    public ArrayList<DeviceInfoBean> resultDevices;
    public GroupDeviceAdapter adapter;

    public static final int initialValue = 0;

    @Override
    public View createContentView() {
        binding = ActivityGroupBuildBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        binding.titleLayout.titleView.setText(R.string.builder);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        selected = new ArrayList<>();
        adapter = new GroupDeviceAdapter(selected);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GroupCallback(this, 0));
        binding.titleLayout.firstImageButton.setOnClickListener(new ClickCallback(this, 0));
        binding.backButton.setOnClickListener(new ClickCallback(this, 1));
        binding.titleLayout.secondImageButton.setOnClickListener(new ClickCallback(this, 2));
        // The loading view shows before the GroupSource load is subscribed.
        showLoading();
        Disposable disposable = Observable.create(GroupSource.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupCallback(this, 1),
                    new GroupCallback(this, 2));
        addDisposable(disposable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 446 && resultCode == Activity.RESULT_OK) {
            if(data != null) {
                resultDevices = data.getParcelableArrayListExtra("data");
                if(resultDevices != null) {
                    // The list is emptied and refilled rather than replaced, because the adapter
                    // holds this same instance. For example, returned A (selected), B (not
                    // selected) and C (selected) leave selected as A, C.
                    selected.clear();
                    for(int i = 0; i < resultDevices.size(); i++) {
                        if(resultDevices.get(i).isSelected()) {
                            selected.add(resultDevices.get(i));
                        }
                    }
                    // A full refresh is used because the list may change length and content
                    // entirely.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
