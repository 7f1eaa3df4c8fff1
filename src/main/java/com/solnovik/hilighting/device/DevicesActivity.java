/*
 * Hosts the device and settings pages in a ViewPager2 driven only by its tabs, and keeps the user
 * informed of Bluetooth state. A broadcast receiver registered in initData reacts to adapter state
 * changes: turning on removes the fragment tagged "ble", and turning off adds a RemarkDialog under
 * that tag. initData also subscribes to two AnimService streams. The mapped state reaches
 * onResult, which enables Bluetooth and shows a BluetoothLoadingDialog tagged "ble" when it is
 * off; the device stream is mapped and saved. The activity also handles a two-press exit,
 * permission-denial toasts and opening the store page for updates.
 */
package com.solnovik.hilighting.device;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayoutMediator;
import com.solnovik.hilighting.R;
import com.solnovik.hilighting.base.BaseActivity;
import com.solnovik.hilighting.base.FragmentAdapter;
import com.solnovik.hilighting.databinding.ActivityDevicesBinding;
import com.solnovik.hilighting.dialog.BluetoothLoadingDialog;
import com.solnovik.hilighting.dialog.RemarkDialog;
import com.solnovik.hilighting.dialog.VersionDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import util.ToastUtils;
import bluetooth.DeviceManager;
import mappers.DeviceMapper;
import p3.ActionCallback;

import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

import callbacks.DevicePermissions;
import callbacks.ErrorHandler;
import callbacks.ErrorLogger;
import callbacks.DeviceModelsSaver;
import callbacks.DeviceModelsMapper;

import api.AnimService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

public class DevicesActivity extends BaseActivity implements ActionCallback,
        VersionDialog.UpdateListener, RemarkDialog.RemarkListener {
    /**
     * Set in createContentView; initData reads it, so it relies on that method having run first.
     */
    public ActivityDevicesBinding binding;
    /**
     * Starting at 0 means the first back press always shows the toast instead of finishing.
     */
    public long lastBackPressTime = 0;
    public BluetoothStateReceiver bluetoothReceiver;

    @Override
    public View createContentView() {
        binding = ActivityDevicesBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    /**
     * tabTitles and tabIcons are indexed by page position and must stay in step with the fragments
     * added in initData.
     */
    public static final int[] tabTitles = new int[]{R.string.device_title, R.string.setting_label};
    public static final int[] tabIcons = new int[]{R.drawable.icon_device, R.drawable.icon_settings};

    @Override
    public void initData() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new DeviceFragment());
        fragments.add(new SettingFragment());
        // Swiping is turned off, so pages change only through the tabs.
        binding.viewPager.setUserInputEnabled(false);
        // A limit equal to the page count keeps both page fragments alive while the other page is
        // shown.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setAdapter(new FragmentAdapter(this, fragments));
        new TabLayoutMediator(binding.groupTabLayout, binding.viewPager, (tab, position) -> {
            tab.setText(tabTitles[position]);
            tab.setIcon(tabIcons[position]);
        }).attach();

        // The receiver is registered here and unregistered in onDestroy. The null check there
        // covers a destroy before initData has run.
        bluetoothReceiver = new BluetoothStateReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bluetoothReceiver, intentFilter);
        // The state stream is mapped on the io scheduler, and its value is cast to Boolean on the
        // main thread before reaching onResult.
        Disposable disposable = AnimService.getInstance().observeState(1)
                .map(new DeviceMapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> onResult((Boolean) state), ErrorHandler.INSTANCE);
        addDisposable(disposable);

        // Device models are mapped by DeviceModelsMapper on the io scheduler and saved by
        // DeviceModelsSaver on the main thread; errors only go to ErrorLogger.
        Disposable devicesDisposable = AnimService.getInstance().
                observeDevices()
                .map(DeviceModelsMapper.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DeviceModelsSaver.INSTANCE, ErrorLogger.INSTANCE);
        addDisposable(devicesDisposable);
    }

    @Override
    public void setStatusBarTransparent(boolean showBar) {
        // The argument is ignored; the status bar is always made transparent.
        super.setStatusBarTransparent(true);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void onBackPressed() {
        // Two presses less than 2000 ms apart exit. For example, with lastBackPressTime 10000, a
        // press at 11500 (1500 ms later) finishes. A press at 12500 instead shows the toast again
        // and restarts the window from 12500.
        long millis = System.currentTimeMillis();
        if(millis - lastBackPressTime >= 2000L) {
            ToastUtils.show(getString(R.string.confirm_exit));
            lastBackPressTime = millis;
            return;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies before any view is inflated.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if(bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 2 is handled, and only when some permission was not granted; both
        // rationale branches show the same permission_denied toast.
        if(requestCode == 2) {
            if(!PermissionUtils.verifyPermissions(grantResults)){
                if(!PermissionUtils.shouldShowRequestPermissionRationale(this, DevicePermissions.PERMISSIONS)) {
                    ToastUtils.show(getString(R.string.permission_denied));
                } else{
                    ToastUtils.show(getString(R.string.permission_denied));
                }
            }
        }
    }

    @Override
    public void onUpdateClicked() {
        try {
            // Opens the app's page in the Play Store app through a market URI. If no activity can
            // take the intent, startActivity throws and the pull_market toast is shown instead.
            Uri uri = Uri.parse("market://details?id=com.solnovik.hilighting");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.show(getString(R.string.pull_market));
        }
    }

    @Override
    public void onResult(boolean discovering) {
        // Nothing happens while discovering is true or Bluetooth is already enabled.
        if(!discovering) {
            DeviceManager manager = DeviceManager.Holder.INSTANCE;
            if(!manager.isBluetoothEnabled()) {
                BluetoothAdapter adapter = manager.bluetoothAdapter;
                if (adapter != null) {
                    // When no adapter is held, enabling is skipped but the loading dialog is still
                    // shown.
                    adapter.enable();
                }
                // The "ble" tag lets BluetoothStateReceiver remove this dialog once the adapter
                // reports STATE_ON.
                new BluetoothLoadingDialog().show(getSupportFragmentManager(), "ble");
            }
        }
    }

    /**
     * Static, with a weak reference, so the registered receiver does not keep the activity
     * strongly reachable.
     */
    public static class BluetoothStateReceiver extends BroadcastReceiver {

        public final WeakReference<DevicesActivity> activityRef;

        public BluetoothStateReceiver(DevicesActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without an action throws here; only ACTION_STATE_CHANGED is acted on.
            switch (Objects.requireNonNull(intent.getAction())) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // A missing extra reads as 0, which matches neither STATE_ON nor STATE_OFF, so
                    // no dialog changes.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    if (state == BluetoothAdapter.STATE_ON) {
                        DevicesActivity activity = activityRef.get();
                        FragmentManager manager = activity.getSupportFragmentManager();
                        Fragment fragment = manager.findFragmentByTag("ble");
                        if (fragment != null && fragment.isAdded()) {
                            // The removal runs immediately and is allowed after state has been
                            // saved, so a following state change finds the tag already gone.
                            manager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
                        }
                    } else if (state == BluetoothAdapter.STATE_OFF) {
                        DevicesActivity activity = activityRef.get();
                        // Throws if the activity has already been collected.
                        Objects.requireNonNull(activity);
                        RemarkDialog dialog = RemarkDialog.newInstance(R.string.dialog_prompt_title, R.string.activate_bluetooth);
                        // Adding under the same "ble" tag means the next STATE_ON removes this
                        // prompt as well. Allowing state loss avoids an exception when the
                        // activity has already saved its state.
                        activity.getSupportFragmentManager().beginTransaction()
                                .add(dialog, "ble")
                                .commitAllowingStateLoss();
                    }
                    break;
            }
        }
    }
}
