/*
 * Shared base for the device and group list pages. When the view is created it inflates the list
 * layout, and loadData gives the recycler view a linear layout manager and the subclass's adapter
 * before calling onLoadData. On attach it finds its host (parent fragment first, otherwise the
 * activity) and sends loading show and hide requests to it. Subclasses react to host events
 * through the abstract hooks and can open the delete dialog.
 */
package com.solnovik.hilighting.device;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.base.BaseFragment;
import com.solnovik.hilighting.databinding.FragmentDeviceListBinding;
import com.solnovik.hilighting.dialog.ItemEditDialog;

import deviceui.DeviceListHost;

/**
 * 设备列表基类。
 * 封装 DeviceListFragment 和 GroupListFragment 的共通逻辑，
 * 各子类只需实现差异化的抽象方法。
 */
public abstract class BasicDeviceListFragment extends BaseFragment implements ItemEditDialog.OnItemEditListener {

    public FragmentDeviceListBinding binding;
    public DeviceListHost parentListener;

    public int selectedIndex = -1;

    // ---- 抽象方法（子类必须实现）----

    @NonNull
    public abstract RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter();

    public abstract void onLoadData();

    public abstract void onAddClick();

    public abstract void onRefreshDevices();

    public abstract void onEditModeChanged(boolean enabled);

    public abstract void onCountChanged(int count);

    // ---- Fragment 生命周期 ----

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentDeviceListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void loadData() {
        // The list's own size does not depend on its items, so item changes need not trigger a
        // relayout of the view itself.
        binding.secondRecyclerView.setHasFixedSize(true);
        binding.secondRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = createAdapter();
        binding.secondRecyclerView.setAdapter(adapter);
        // Runs after the adapter is attached, so the subclass can fill data and notify that
        // adapter.
        onLoadData();
    }

    @Override
    public void releaseResources() {
        // Both are dropped on release, so later showLoading or hideLoading calls become no-ops.
        binding = null;
        parentListener = null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A parent fragment takes precedence over the activity; whichever is used must implement
        // DeviceListHost or the cast throws ClassCastException.
        Fragment parent = getParentFragment();
        if (parent != null) {
            parentListener = (DeviceListHost) parent;
        } else {
            parentListener = (DeviceListHost) context;
        }
    }

    // ---- 工具方法 ----

    public void showLoading() {
        if (parentListener != null) {
            parentListener.showHostLoading();
        }
    }

    public void hideLoading() {
        if (parentListener != null) {
            parentListener.hideHostLoading();
        }
    }

    /**
     * The id is passed under the "index" argument key, and the dialog is shown in this page's
     * child fragment manager under the tag "delete".
     */
    public void showDeleteDialog(int id) {
        ItemEditDialog editDialog = new ItemEditDialog();
        Bundle args = new Bundle();
        args.putInt("index", id);
        editDialog.setArguments(args);
        editDialog.show(getChildFragmentManager(), "delete");
    }
}
