/*
 * Hosts the lights and groups pages in a tabbed ViewPager2 and serves as their DeviceListHost.
 * Page actions come back here, and most of them use the page under the current tab. Opening the
 * control screen or adding a device first goes through the generated location-permission
 * dispatcher. connectDevices trims stored connections so at most 7 remain, then connects the
 * chosen records and fills devices from the callbacks. Brightness and power commands are written
 * to devices, with replies going to DeviceHandler, which updates the current page unless the
 * fragment is stopped.
 */
package com.solnovik.hilighting.device;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.solnovik.ble.data.BleDevice;
import com.solnovik.hilighting.R;
import com.solnovik.hilighting.base.BaseLoadingFragment;
import com.solnovik.hilighting.databinding.FragmentDeviceBinding;
import com.solnovik.hilighting.entry.DeviceInfoBean;
import com.solnovik.hilighting.main.ControlActivity;

import listener.OwnerClickListener;
import util.ToastUtils;

import bluetooth.DeviceManager;

import i3.DeviceStore;
import gatt.StoredDevice;

import callback.DeviceOperationCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import p3.ActionCallback;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import deviceui.DeviceListHost;
import deviceui.DeviceTabConfigurator;
import permissions.dispatcher.OnPermissionDenied;

import command.ColorHex;

/**
 * PermissionsDispatcher generates DeviceFragmentPermissionsDispatcher from this annotation and the
 * annotated methods; addDevice, requestControlPermission and onRequestPermissionsResult call into
 * it.
 */
@RuntimePermissions
public class DeviceFragment extends BaseLoadingFragment implements DeviceListHost {

    /**
     * Order must match pages in loadData: lights first, then groups.
     */
    public static final int[] TAB_TITLE_RES_IDS = {
            R.string.LIGHTS, R.string.GROUP
    };

    public FragmentDeviceBinding binding;
    /**
     * Indexed by the pager's current item wherever the current page is needed.
     */
    public List<BasicDeviceListFragment> pages;
    /**
     * Created on the first connectDevices and reused afterwards; sendBrightness does nothing until
     * it exists.
     */
    public DeviceHandler handler;
    /**
     * Rebuilt by each connectDevices from its connect callbacks, and used as the target list for
     * every write.
     */
    public List<BleDevice> devices;
    public boolean emptyState;

    @Override
    public View createView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentDeviceBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void loadData() {
        pages = new ArrayList<>();
        pages.add(new DeviceListFragment());
        pages.add(new GroupListFragment());

        // A limit equal to the page count keeps both pages created while off screen.
        binding.viewPager.setOffscreenPageLimit(pages.size());
        binding.viewPager.setAdapter(new DeviceFragmentAdapter(this, pages));

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs without a custom view are skipped. Selected and reselected tabs get 18sp
                // blue text, and an unselected tab gets 14sp grey.
                TextView textView = (TextView) tab.getCustomView();
                if (textView != null) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                    textView.setTextColor(0xFF3766FF);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                if (textView != null) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
                    textView.setTextColor(0xFF808080);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                if (textView != null) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                    textView.setTextColor(0xFF3766FF);
                }
            }
        });
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, DeviceTabConfigurator.INSTANCE).attach();
        binding.imageButton.setOnClickListener(new OwnerClickListener(this));
    }

    @Override
    public void releaseResources() {
        binding = null;
    }

    @NeedsPermission("android.permission.ACCESS_FINE_LOCATION")
    public void openControlScreen(int state, int[] info, String type, long id) {
        // Stops with a toast before any add or open action while the device manager is not ready.
        if (!DeviceManager.Holder.INSTANCE.isReady()) {
            ToastUtils.showToast(getString(R.string.MSG_UNABLE_DETECT_GLASSES));
            return;
        }
        // The add path from addDevice passes state 0 with null info and type, so it must return
        // before info is read.
        if (state == 0) {
            BasicDeviceListFragment page = pages.get(binding.viewPager.getCurrentItem());
            page.onAddClick();
            return;
        }
        // A type of "L7260" gives 2; otherwise info[8] decides, for example type "X" with info[8]
        // == 1 gives 1. info must then have at least 9 elements.
        int controlType = "L7260".equals(type) ? 2 : (info[8] == 1 ? 1 : 0);
        Context context = getContext();
        Objects.requireNonNull(context);
        // requestControlPermission passes 2 for group mode and 1 otherwise.
        boolean isGroup = state == 2;
        Intent intent = new Intent(context, ControlActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("type", controlType);
        intent.putExtra("isGroup", isGroup);
        intent.putExtra("deviceId", id);
        context.startActivity(intent);
    }

    @Override
    public void sendBrightness(int brightness) {
        if (handler == null) return;
        // Brightness is dropped when nothing has been connected yet; it is written with message
        // code 0.
        if (devices == null || devices.size() == 0) return;
        String data = ColorHex.toHexCommand(brightness, "550301");
        ColorHex.write(0, data, handler, devices);
    }

    @Override
    public void connectDevices(boolean isOpen, @NonNull @NotNull DeviceInfoBean... records) {
        ActionCallback action = this.actionCallback;
        if (action != null) action.showLoading();
        if (handler == null) {
            this.handler = new DeviceHandler(this);
        }
        if (devices == null) {
            devices = new ArrayList<>();
        }
        // Cleared so only devices connected in this round count toward the summary below.
        devices.clear();
        // 先清除已断开的连接，再取出仍连接着的设备
        DeviceStore store = DeviceManager.Holder.INSTANCE.deviceStore;
        List<BleDevice> storedList;
        if (store != null) {
            // Removal and the snapshot happen under the store's lock, so storedList reflects one
            // consistent pass.
            synchronized (store) {
                List<StoredDevice> storedDevices = store.getStoredDevices();
                for (int k = 0; k < storedDevices.size(); k++) {
                    StoredDevice storedDevice = storedDevices.get(k);
                    if (!DeviceManager.Holder.INSTANCE.isConnected(storedDevice.device)) {
                        store.remove(storedDevice);
                    }
                }
                List<BleDevice> connected = new ArrayList<>();
                for (StoredDevice storedDevice : store.getStoredDevices()) {
                    // Null entries are left out of the snapshot.
                    if (storedDevice != null) {
                        connected.add(storedDevice.device);
                    }
                }
                storedList = connected;
            }
        } else {
            storedList = null;
        }
        // Trimming is considered only if something is stored and the total passes 7, for example 5
        // stored plus 3 records gives 8.
        if (storedList != null && storedList.size() != 0 && (records.length + storedList.size()) > 7) {
            SparseArray<BleDevice> disconnected = new SparseArray<>();
            // Every stored device may be disconnected until a record names it.
            for (int i = 0; i < storedList.size(); i++) {
                disconnected.put(i, storedList.get(i));
            }
            // Counts the records not already connected. With 6 stored and 2 records of which 1 is
            // stored, this ends at 1, and 6 + 1 = 7 so nothing is disconnected.
            int needDisconnectCount = records.length;
            for (DeviceInfoBean record : records) {
                for (int i = 0; i < storedList.size(); i++) {
                    if (record.getMac().equals(storedList.get(i).getAddress())) {
                        needDisconnectCount--;
                        disconnected.remove(i);
                    }
                }
            }
            // Skipped when every record is already among the stored devices.
            if (needDisconnectCount != 0 && storedList.size() + needDisconnectCount > 7) {
                // Only as many as go over 7: 6 stored and 2 new records disconnect 1.
                int size = Math.min(disconnected.size(), storedList.size() + needDisconnectCount - 7);
                // SparseArray values come in key order, so devices with the lowest stored
                // positions are disconnected first.
                for (int j = 0; j < size; j++) {
                    BleDevice device = disconnected.valueAt(j);
                    DeviceManager manager = DeviceManager.Holder.INSTANCE;
                    // The connection is checked again so a device that has already dropped is not
                    // disconnected twice.
                    if (manager.isConnected(device)) {
                        manager.disconnect(device);
                    }
                }
            }
        }
        // Each record's outcome arrives through onStateChanged; the loading indicator shown above
        // stays up until all have reported.
        ColorHex.connect(Arrays.asList(records), new DeviceOperationCallback() {
            // Counts results for this call only; each connectDevices creates its own counter.
            public int completed = 0;

            @Override
            public void onStateChanged(int code, @NonNull BleDevice device) {
                if (devices == null) devices = new ArrayList<>();
                // DISCONNECTED removes the device from the connected list and refreshes the page
                // without counting toward completion.
                if (code == ColorHex.DISCONNECTED) {
                    // An empty list means nothing to remove, and in that case the page is not
                    // refreshed.
                    if (devices.size() == 0) return;
                    for (int i = 0; i < devices.size(); i++) {
                        // Matches by name and address and removes only the first match.
                        if (devices.get(i).getNameAndAddress().equals(device.getNameAndAddress())) {
                            devices.remove(i);
                            break;
                        }
                    }
                    BasicDeviceListFragment page = pages.get(binding.viewPager.getCurrentItem());
                    page.onRefreshDevices();
                    return;
                }
                // Every other code counts once, and only CONNECTED adds the device. The summary
                // below runs when the count reaches records.length.
                completed++;
                if (code == ColorHex.CONNECTED) {
                    devices.add(device);
                }
                // For example, with 3 records where 2 report CONNECTED and 1 reports another code,
                // the summary runs after the third report with 2 devices.
                if (completed == records.length) {
                    hideLoading();
                    BasicDeviceListFragment page = pages.get(binding.viewPager.getCurrentItem());
                    page.onCountChanged(devices.size());
                    if (devices.size() == 0) {
                        ToastUtils.showToast(getString(R.string.not_connected));
                        return;
                    }
                    ToastUtils.showToast(getString(R.string.connected));
                    // After a successful connect, the power state passed to connectDevices is
                    // applied to every connected device.
                    sendStateRequest(isOpen);
                }
            }
        });
    }

    /**
     * Hides loading itself because both connectDevices and togglePower route through here.
     */
    public final void sendStateRequest(boolean isOpen) {
        hideLoading();
        // Off and on requests use different message codes. DeviceHandler dispatches on the
        // same two values, so change them together.
        int commandId = 0x3840A14;
        String data = "55010200";
        if (!isOpen) {
            commandId = 0x3840A15;
            data = "55010201";
        }
        // Replies to these writes go to handler, which DeviceHandler matches on the same
        // commandId.
        ColorHex.write(commandId, data, handler, devices);
    }

    @Override
    public void togglePower(boolean isOpen) {
        sendStateRequest(isOpen);
    }

    @Override
    public void showHostLoading() {
        ActionCallback action = this.actionCallback;
        if (action != null) action.showLoading();
    }

    @Override
    public void hideHostLoading() {
        hideLoading();
    }

    @Override
    public void setEmptyState(boolean empty) {
        this.emptyState = empty;
    }

    @Override
    public boolean isEmpty() {
        return emptyState;
    }

    @Override
    public void setPagerScrollEnabled(boolean enabled) {
        // Turns off user swiping between the pages; the tabs remain usable.
        binding.viewPager.setUserInputEnabled(enabled);
    }

    /**
     * True between onStop and the next onResume; DeviceHandler ignores replies while it is set.
     */
    public boolean paused;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The generated dispatcher then runs openControlScreen on a grant or onLocationDenied on a
        // denial.
        DeviceFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnPermissionDenied("android.permission.ACCESS_FINE_LOCATION")
    public void onLocationDenied() {
        ToastUtils.showToast(getString(R.string.need_location_permission));
    }

    @Override
    public void onResume() {
        super.onResume();
        this.paused = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        this.paused = true;
    }

    /** "+": asks for the location permission, then runs the current page's add action. */
    public void addDevice() {
        // State 0 selects the add branch, so info, type and id are placeholders.
        DeviceFragmentPermissionsDispatcher.openControlScreenWithPermissionCheck(this, 0, null, null, 0L);
    }

    @Override
    public void requestControlPermission(boolean isGroupMode, int[] info, String type, long id) {
        // Group mode maps to state 2, which openControlScreen turns into isGroup; any other mode
        // maps to 1.
        DeviceFragmentPermissionsDispatcher.openControlScreenWithPermissionCheck(
                this, isGroupMode ? 2 : 1, info, type, id);
    }

    /**
     * Static with a WeakReference, so queued replies do not keep the fragment alive.
     */
    public static class DeviceHandler extends Handler {
        public final WeakReference<DeviceFragment> fragmentRef;

        public DeviceHandler(DeviceFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // The fragment may have been collected before a late reply arrives.
            if (fragmentRef.get() == null || fragmentRef.get().paused) return;
            // Each branch hands the on state it derives from arg1 to the current page's
            // onEditModeChanged.
            if (msg.what == 0x3840A14) {
                DeviceFragment fragment = fragmentRef.get();
                // For the off request's replies an arg1 of 1 means off; for the on request's replies
                // below, an arg1 of 1 means on.
                boolean isOn = msg.arg1 != 1;
                BasicDeviceListFragment page = fragment.pages.get(fragment.binding.viewPager.getCurrentItem());
                page.onEditModeChanged(isOn);
            } else if (msg.what == 0x3840A15) {
                DeviceFragment fragment = fragmentRef.get();
                // For example, arg1 == 1 on this code tells the page the devices are on, whereas
                // the same arg1 under the other code means off.
                boolean isOn = msg.arg1 == 1;
                BasicDeviceListFragment page = fragment.pages.get(fragment.binding.viewPager.getCurrentItem());
                page.onEditModeChanged(isOn);
            }
        }
    }
}
