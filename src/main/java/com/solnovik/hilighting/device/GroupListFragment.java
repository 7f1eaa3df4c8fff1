/*
 * Lists light groups on a device list page and routes row actions to the host through
 * parentListener. groups is the backing list handed to GroupAdapter, so each change to it is
 * followed by a notify call on adapter; selectedIndex marks the active group, and -1 means none.
 * Loading, selecting and deleting groups run on the IO scheduler, with results and errors
 * delivered on the main thread to GroupListCallback, whose integer argument picks the step.
 * Editing and creating groups open other activities under request code 424, and an OK result
 * clears the selection and reloads the list.
 */
package com.solnovik.hilighting.device;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.entry.GroupInfoBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import mappers.DeviceMapper;

import deviceui.DeviceListHost;
import handlers.GroupListCallback;
import handlers.GroupSelectMapper;
import handlers.GroupsOnSubscribe;
import deviceui.OnDeviceItemClickListener;

import io.reactivex.rxjava3.schedulers.Schedulers;

import util.ToastUtils;

public class GroupListFragment extends BasicDeviceListFragment {
    public List<GroupInfoBean> groups;
    public GroupAdapter adapter;

    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    @Override
    public void onItemEdit(int position) {
        // The range check drops stale positions, such as a tap on row 3 after the list shrank to
        // three groups; GroupSettingActivity finishes itself when "id" is absent, so the extra
        // must be set.
        if (position >= 0 && position < groups.size()) {
            GroupInfoBean group = groups.get(position);
            long groupId = group.getId();
            Intent intent = new Intent(getContext(), GroupSettingActivity.class);
            intent.putExtra("id", groupId);
            startActivityForResult(intent, 424);
        }
    }

    @NonNull
    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter() {
        groups = new ArrayList<>();
        // The cast holds because groups is created as an ArrayList on the line above.
        adapter = new GroupAdapter((ArrayList<GroupInfoBean>) groups);
        adapter.setOnDeviceItemClickListener(new OnDeviceItemClickListener() {
            @Override
            public void onSeekChanged(int position) {
                DeviceListHost parent = parentListener;
                if (parent != null) {
                    parent.sendBrightness(position);
                }
            }

            @Override
            public void onTrackingTouch(boolean isEdit) {
                DeviceListHost parent = parentListener;
                if (parent != null) {
                    parent.setPagerScrollEnabled(!isEdit);
                }
            }

            // Asks the host for control of the tapped group, passing its information, model and
            // id.
            @Override
            public void onItemClick(int position) {
                if (position >= 0 && position < groups.size()) {
                    GroupInfoBean group = groups.get(position);
                    parentListener.requestControlPermission(true,
                            group.getInformation(),
                            group.getModel(),
                            group.getId());
                }
            }

            @Override
            public void onItemDelete(int position) {
                // A delete tap only shows the delete dialog; it removes nothing by itself.
                GroupListFragment.this.showDeleteDialog(position);
            }

            @Override
            public void onItemSelect(int position) {
                List<GroupInfoBean> list = groups;
                if (list != null && list.size() != 0 && groups.size() > position && parentListener != null) {
                    // Tapping the row that is already selected toggles power and passes its
                    // current open state. Tapping another row, say row 4 while row 2 is selected,
                    // sets selectedIndex to 4 before that group is loaded by id.
                    if (selectedIndex == position) {
                        boolean isOpen = groups.get(selectedIndex).isOpen();
                        parentListener.togglePower(isOpen);
                    } else {
                        selectedIndex = position;
                        long groupId = groups.get(position).getId();

                        showLoading();
                        addDisposable(Observable.just(groupId)
                                .map(GroupSelectMapper.INSTANCE)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new GroupListCallback(GroupListFragment.this, 5),
                                        new GroupListCallback(GroupListFragment.this, 6)
                                ));
                    }
                }
            }
        });
        return adapter;
    }

    @Override
    public void onLoadData() {
        showLoading();
        // The three GroupListCallback instances, steps 0, 1 and 2, handle the emitted groups, an
        // error and completion.
        addDisposable(Observable.create(GroupsOnSubscribe.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupListCallback(this, 0),
                        new GroupListCallback(this, 1),
                        new GroupListCallback(this, 2)));
    }

    @Override
    public void onAddClick() {
        DeviceListHost parent = parentListener;
        if (parent != null) {
            // Groups are built from devices, so when the host reports it has none only a hint is
            // shown.
            if (parent.isEmpty()) {
                ToastUtils.show(getString(R.string.add_device_hint));
            } else {
                Intent intent = new Intent(getContext(), GroupBuildActivity.class);
                // Uses the same request code as editing, so onActivityResult also reloads after a
                // group is built.
                startActivityForResult(intent, 424);
            }
        }
    }

    @Override
    public void onCountChanged(int count) {
        // The selected group takes the new online count, and the payload passed to
        // notifyItemChanged lets the adapter update that one row without a full rebind.
        if (groups != null && groups.size() != 0 && selectedIndex >= 0 && groups.size() > selectedIndex) {
            groups.get(selectedIndex).setOnline(count);
            adapter.notifyItemChanged(selectedIndex, selectedIndex);
        }
    }

    @Override
    public void onRefreshDevices() {
        List<GroupInfoBean> list = groups;
        // Marks the selected group offline and closed; nothing happens when the list is empty, no
        // group is selected, or the index is past the end.
        boolean empty = (list == null || list.size() == 0) || groups.size() <= selectedIndex || selectedIndex == -1;
        if (!empty) {
            groups.get(selectedIndex).setOnline(0);
            groups.get(selectedIndex).setOpen(false);
            adapter.notifyItemChanged(selectedIndex, selectedIndex);
        }
    }

    @Override
    public void onEditModeChanged(boolean isOpen) {
        List<GroupInfoBean> list = groups;
        // The last check skips the refresh when the group already has the requested open state.
        boolean empty = (list == null || list.size() == 0)
                || selectedIndex < 0
                || groups.size() <= selectedIndex
                || groups.get(selectedIndex).isOpen() == isOpen;
        if (!empty) {
            groups.get(selectedIndex).setOpen(isOpen);
            adapter.notifyItemChanged(selectedIndex, selectedIndex);
        }
    }

    @Override
    public void onItemDelete(int position) {
        if (position < 0 || position >= groups.size()) {
            return;
        }

        showLoading();

        // The position is what flows downstream: DeviceMapper, built with this fragment, maps it
        // on the IO scheduler, and GroupListCallback steps 3 and 4 receive the result and the
        // error.
        addDisposable(Observable.just(position)
                .map(new DeviceMapper(GroupListFragment.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupListCallback(this, 3),
                        new GroupListCallback(this, 4))
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The old selection index may not match the reloaded list, so it is cleared before the
        // reload.
        if (requestCode == 424 && resultCode == Activity.RESULT_OK) {
            selectedIndex = -1;
            onLoadData();
        }
    }

}
