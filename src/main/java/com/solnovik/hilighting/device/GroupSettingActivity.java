/*
 * Edits one light group, identified by the "id" long extra, and shows its member devices and its
 * timers in two lists. initData builds both lists over backing lists shared with their adapters,
 * wires the title and back buttons to GroupSettingClickListener, and loads the group on the IO
 * scheduler through GroupLoadMapper mode 1. The timer editor returns under request 145, which
 * reloads the timers through mode 0, and a device picker returns under 150 with the chosen
 * devices. Both loads send errors to GroupSettingCallback step 4, while steps 3 and 5 take the
 * initial and the reloaded results.
 */
package com.solnovik.hilighting.device;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import c4.ItemClickCallback;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.base.BaseActivity;
import com.solnovik.hilighting.databinding.ActivityGroupSettingBinding;
import com.solnovik.hilighting.databinding.DefaultTitleLayoutBinding;
import com.solnovik.hilighting.entry.DeviceInfoBean;
import com.solnovik.hilighting.entry.GroupInfoBean;
import com.solnovik.hilighting.entry.TimingInfoBean;
import com.solnovik.hilighting.timing.TimingSettingActivity;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import handlers.GroupLoadMapper;
import handlers.GroupSettingCallback;
import handlers.GroupSettingClickListener;

import io.reactivex.rxjava3.schedulers.Schedulers;

public class GroupSettingActivity extends BaseActivity {
    public ActivityGroupSettingBinding binding;

    public List<DeviceInfoBean> devices;
    public GroupDeviceAdapter deviceAdapter;
    public DeviceTimingAdapter timingAdapter;
    public long groupId;
    public GroupInfoBean group;
    public List<TimingInfoBean> timings;

    public ArrayList<DeviceInfoBean> selectedDevices;


    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    @Override
    public View createContentView() {
        // Five views are required, checked in the order back button, device list, remark field,
        // member list, title; missingId always holds the id being looked up, so the exception
        // names the first one absent.
        View view = getLayoutInflater().inflate(R.layout.activity_group_setting, null, false);
        int missingId = R.id.back_button;
        ImageButton backButton = ViewBindings.findChildViewById(view, R.id.back_button);
        if (backButton != null) {
            missingId = R.id.group_device_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.group_device_recycler_view);
            if (recyclerView != null) {
                missingId = R.id.remark_edit;
                EditText remarkEdit = ViewBindings.findChildViewById(view, R.id.remark_edit);
                if (remarkEdit != null) {
                    missingId = R.id.member_list;
                    RecyclerView memberList = ViewBindings.findChildViewById(view, R.id.member_list);
                    if (memberList != null) {
                        missingId = R.id.title_layout;
                        View titleLayout = ViewBindings.findChildViewById(view, R.id.title_layout);
                        if (titleLayout != null) {
                            DefaultTitleLayoutBinding titleBinding = DefaultTitleLayoutBinding.bind(titleLayout);
                            LinearLayout layout = (LinearLayout) view;

                            binding = new ActivityGroupSettingBinding(layout, backButton, recyclerView, remarkEdit, memberList, titleBinding);
                            return layout;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void initData() {
        // -1 is the value returned when the extra is absent, so a caller must pass a real id; a
        // group whose id is -1 could not be opened either.
        groupId = getIntent().getLongExtra("id", -1L);
        if (groupId == -1L) {
            finish();
        } else {
            // 绑设备中的设备列表
            binding.titleLayout.titleView.setText(R.string.group_setting);
            binding.groupDeviceRecyclerView.setHasFixedSize(true);
            binding.groupDeviceRecyclerView.setLayoutManager(new LinearLayoutManager(GroupSettingActivity.this));
            devices = new ArrayList<>();
            deviceAdapter = new GroupDeviceAdapter(devices);
            binding.groupDeviceRecyclerView.setAdapter(deviceAdapter);
            deviceAdapter.setOnItemClickListener(new GroupSettingCallback(GroupSettingActivity.this, 0));

            // 绑设备中的定时器列表
            binding.memberList.setHasFixedSize(true);
            binding.memberList.setLayoutManager(new LinearLayoutManager(GroupSettingActivity.this));
            // The timers are shown in memberList, and timings is that adapter's backing list, so
            // each change to it is followed by a notify call.
            timings = new ArrayList<>();
            timingAdapter = new DeviceTimingAdapter(timings);
            binding.memberList.setAdapter(timingAdapter);
            timingAdapter.setOnTimingClickListener(new ItemClickCallback() {
                @Override
                public void onItemClick(int position) {
                    // group must already be assigned when a row is tapped, because its id, model
                    // and soft value go to the timer editor; request code 145 triggers the reload
                    // in onActivityResult.
                    TimingInfoBean timing = timings.get(position);
                    TimingSettingActivity.start(GroupSettingActivity.this,
                            group.getId(),
                            group.getModel(),
                            group.getSoft(),
                            timing,
                            145);
                }

                @Override
                public void onSwitchChanged(int position, boolean on) {
                    TimingInfoBean timing = timings.get(position);
                    // Binding a row sets its switch too; that reports the state the timer has.
                    if (timing.getState() == (on ? 1 : 0)) return;
                    // The state is stored as 1 for on and 0 for off. A timer with state 1 that
                    // reports on returns early, while one that reports off is set to 0 and the
                    // list refreshes; the change is kept in memory only here.
                    timing.setState(on ? 1 : 0);
                    timingAdapter.notifyDataSetChanged();
                }

                @Override
                public void onDelete(int position) {
                    // Removes only the local entry, and the position must lie within timings or
                    // remove throws.
                    timings.remove(position);
                    timingAdapter.notifyDataSetChanged();
                }
            });

            // The three buttons share GroupSettingClickListener and are told apart by 0, 1 and 2.
            binding.titleLayout.firstImageButton
                    .setOnClickListener(new GroupSettingClickListener(GroupSettingActivity.this, 0));
            binding.backButton.setOnClickListener(new GroupSettingClickListener(GroupSettingActivity.this, 1));
            binding.titleLayout.secondImageButton
                    .setOnClickListener(new GroupSettingClickListener(GroupSettingActivity.this, 2));

            showLoading();
            //初始化ui
            addDisposable(Observable.just(groupId)
                    .map(new GroupLoadMapper(GroupSettingActivity.this, 1))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new GroupSettingCallback(GroupSettingActivity.this, 3),
                            new GroupSettingCallback(GroupSettingActivity.this, 4)));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 145 is the timer editor: a saved timer reloads the timers.
        if (requestCode == 145 && resultCode == RESULT_OK) {
            showLoading();
            // The reload uses GroupLoadMapper mode 0 instead of the start-up mode 1, and success
            // goes to step 5 rather than 3.
            addDisposable(Observable.just(groupId)
                    .map(new GroupLoadMapper(this, 0))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new GroupSettingCallback(this, 5), new GroupSettingCallback(this, 4)));
        }
        // This handles only request 150 with RESULT_OK and a non-null intent. A result
        // without the "data" list leaves the current devices unchanged.
        if (requestCode == 150 && resultCode == RESULT_OK && data != null) {
            // The whole returned list is kept in selectedDevices; it uses the same "data" key
            // under which GroupDevicesActivity reads its input.
            selectedDevices = data.getParcelableArrayListExtra("data");
            if (selectedDevices != null) {
                devices.clear();
                // Only entries flagged as selected are copied, replacing the previous members: a
                // returned list of A (selected), B (not) and C (selected) leaves devices as A, C.
                for (int i = 0; i < selectedDevices.size(); i++) {
                    if (selectedDevices.get(i).isSelected())
                        devices.add(selectedDevices.get(i));
                }
                deviceAdapter.notifyDataSetChanged();
            }
        }
    }
}
