/*
 * Base activity for controlling one device or a group. initData reads deviceId, isGroup, type and
 * info flags from the intent, builds parallel lists of tab icons, titles and fragments according
 * to type, and wires them into a non-swipeable ViewPager2 with a TabLayout. It then loads control
 * data for deviceId on an io thread through ControlMapper, and ControlCallback handles results and
 * errors on the main thread. Subclasses supply loadDevices and onPowerChanged. Fragments reach
 * back through the AnimSelectListener methods for loading covers, model and version lookups, and
 * sound stepping. setColorMode greys the whole window when color is off.
 */
package com.solnovik.hilighting.main;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;
import com.solnovik.hilighting.R;
import com.solnovik.hilighting.audio.AudioFragment;
import com.solnovik.hilighting.base.BaseActivity;
import com.solnovik.hilighting.color.PaletteFragment;
import com.solnovik.hilighting.databinding.ActivityControlBinding;
import com.solnovik.hilighting.dialog.ConnectFailedDialog;
import com.solnovik.hilighting.dialog.ShakeDialog;
import com.solnovik.hilighting.entry.ControlInfoBean;
import com.solnovik.hilighting.entry.DeviceInfoBean;
import com.solnovik.hilighting.entry.GroupInfoBean;
import com.solnovik.hilighting.scene.SceneFragment;
import com.solnovik.hilighting.section.SectionPaletteFragment;
import com.solnovik.hilighting.sky.SkyColorFragment;
import com.solnovik.hilighting.sky.SkyMediasFragment;
import com.solnovik.hilighting.sky.SkySettingFragment;
import com.solnovik.hilighting.timing.TimingFragment;

import org.greenrobot.eventbus.EventBus;

import defaults.DefaultInfo;

import clicks.ViewClicks;
import io.reactivex.rxjava3.schedulers.Schedulers;

import listener.OwnerClickListener;

import util.ToastUtils;

import bluetooth.DeviceManager;

import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mapper.ControlMapper;

import control.AnimSelectListener;
import control.ControlCallback;

public abstract class BaseMainControl extends BaseActivity
        implements AnimSelectListener, ConnectFailedDialog.OnConnectFailedListener, ShakeDialog.ShakeListener {
    public static final int DEFAULT_PAGE = 0;
    /**
     * The index of the last selected page. pageChangeCallback reads it to find the page being left
     * before overwriting it.
     */
    public int currentPage = 0;
    public long deviceId;
    public boolean isGroup;// 是否是群
    /**
     * onRetry passes this list and its size back to loadDevices, so it must be set before a retry
     * can happen.
     */
    public List<DeviceInfoBean> devices;
    public DeviceInfoBean device;// 设备信息
    public GroupInfoBean group;// 群信息
    public ControlInfoBean controlInfo;
    /**
     * fragments, tabIcons and tabTitles are filled in lockstep in initData, so the same index
     * describes one tab in all three lists.
     */
    public List<BaseControlFragment> fragments;// 控制页面
    public List<Integer> tabIcons;// 标签图标
    public List<Integer> tabTitles;// 标签标题
    public boolean colorEnabled = true;// 是否是彩色模式

    public ControlViewModel viewModel;
    public ActivityControlBinding binding;

    @Override
    public void onRetry() {
        // Puts the loading cover back up and reloads the same device list. onConnectFinished takes
        // the cover down again.
        showLoading();
        loadDevices(devices.size(), devices);
    }

    public abstract void loadDevices(int deviceLength, @NonNull List<DeviceInfoBean> devices);

    /**
     * One device whose id equals deviceId shows online or offline, depending on whether realLength
     * is zero. Anything else shows the total and the responding count. Example: 3 devices with 2
     * answering formats control_filter_device with 3 and 2.
     */
    public void updateDeviceCount(int realLength) {
        if (devices == null || devices.size() == 0) {
            return;
        }
        if (devices.size() == 1 && deviceId == devices.get(0).getId()) {
            binding.subtitleView.setText(realLength == 0 ? R.string.device_offline : R.string.device_online);
        } else {
            binding.subtitleView.setText(getString(R.string.control_filter_device, devices.size(), realLength));
        }
    }

    public abstract void onPowerChanged(boolean isChecked);

    /**
     * Every device has answered the connect: the loading cover shown since the load is taken down.
     */
    public void onConnectFinished() {
        hideLoading();
    }

    @Override
    public void onShake() {
        ShakeDialog dialog = new ShakeDialog();
        dialog.show(getSupportFragmentManager(), "shake");
    }

    @Override
    public View createContentView() {
        binding = ActivityControlBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // -1 stands for a missing extra. The early return stops the rest of setup, including
        // EventBus registration, from running with no device.
        deviceId = getIntent().getLongExtra("deviceId", -1);
        if (deviceId == -1) {
            ToastUtils.show(getString(R.string.device_not_exist));
            finish();
            return;
        }
        isGroup = getIntent().getBooleanExtra("isGroup", false);
        int type = getIntent().getIntExtra("type", 0);
        int[] info = getIntent().getIntArrayExtra("info");
        tabIcons = new ArrayList<>();
        tabTitles = new ArrayList<>();
        fragments = new ArrayList<>();
        // Type 2 always gets the same five tabs: color, background, medias, scene and timing,
        // whatever info holds.
        if (type == 2) {
            tabIcons.add(R.drawable.ic_tab_color);
            tabTitles.add(R.string.color);
            fragments.add(new SkyColorFragment());
            tabIcons.add(R.drawable.ic_tab_background);
            tabTitles.add(R.string.background);
            fragments.add(new SkySettingFragment());
            tabIcons.add(R.drawable.ic_tab_music);
            tabTitles.add(R.string.medias);
            fragments.add(new SkyMediasFragment());
            tabIcons.add(R.drawable.ic_tab_scene);
            tabTitles.add(R.string.scene);
            fragments.add(SceneFragment.newInstance(false, type));
            tabIcons.add(R.drawable.ic_tab_timing);
            tabTitles.add(R.string.timing);
            fragments.add(TimingFragment.newInstance());
        } else if (type == 1) {
            tabIcons.add(R.drawable.ic_tab_color);
            tabTitles.add(R.string.color);
            // Picks 18 only when info has at least 12 entries, info[8] is 1, info[10] is not 1 and
            // info[11] is 1; otherwise 15. Example: info[8]=1, info[10]=0, info[11]=1 gives 18.
            int sectionParam = info.length >= 12 && info[8] == 1
                        && info[10] != 1 && info[11] == 1 ? 18 : 15;
            SectionPaletteFragment sectionFragment = new SectionPaletteFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("param", sectionParam);
            bundle.putLong("param1", deviceId);
            sectionFragment.setArguments(bundle);
            fragments.add(sectionFragment);
            tabIcons.add(R.drawable.ic_tab_music);
            tabTitles.add(R.string.medias);
            // This branch reads info[3], info[4] and info[6] directly, so it needs a non-null info
            // with at least seven entries.
            fragments.add(AudioFragment.newInstance(info[4] == 1, info[3] == 1, type));
            tabIcons.add(R.drawable.ic_tab_scene);
            tabTitles.add(R.string.scene);
            fragments.add(SceneFragment.newInstance(info[6] == 1, type));
            tabIcons.add(R.drawable.ic_tab_timing);
            tabTitles.add(R.string.timing);
            fragments.add(TimingFragment.newInstance());
        } else {
            // Missing or short info falls back to DefaultInfo.INFO. After that, info[2], info[3]
            // or info[4], info[5] and info[7] each decide whether their tab is added.
            if (info == null || info.length < 12) {
                info = DefaultInfo.INFO;
            }
            if (info[2] == 1) {
                tabIcons.add(R.drawable.ic_tab_color);
                tabTitles.add(R.string.color);
                fragments.add(new PaletteFragment());
            }
            if (info[3] == 1 || info[4] == 1) {
                tabIcons.add(R.drawable.ic_tab_music);
                tabTitles.add(R.string.medias);
                fragments.add(AudioFragment.newInstance(info[4] == 1, info[3] == 1, type));
            }
            if (info[5] == 1) {
                tabIcons.add(R.drawable.ic_tab_scene);
                tabTitles.add(R.string.scene);
                fragments.add(SceneFragment.newInstance(info[6] == 1, type));
            }
            if (info[7] == 1) {
                tabIcons.add(R.drawable.ic_tab_timing);
                tabTitles.add(R.string.timing);
                fragments.add(TimingFragment.newInstance());
            }
        }
        // Swiping is off, so pages change only through the tabs. The offscreen limit equals the
        // page count, so every page is kept alive once created.
        binding.viewPager.setUserInputEnabled(false);
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setAdapter(new MainFragmentAdapter(this, fragments));
        binding.viewPager.registerOnPageChangeCallback(pageChangeCallback);
        // The mediator keeps the tabs refreshed and switches pages without smooth scrolling.
        // ControlCallback with 0 is the tab configuration strategy.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, true, false, new ControlCallback(this, 0)).attach();

        binding.backButton.setOnClickListener(new OwnerClickListener(this));
        // throttleFirst passes the first tap and drops any further taps within the next 800 ms.
        addDisposable(
                ViewClicks.clicks(binding.actionButton)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(new ControlCallback(this, 1))
        );
        // NewInstanceFactory creates the view model with its no-argument constructor, scoped to
        // this activity.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(ControlViewModel.class);

        // onDestroy unregisters only if registered, because initData can return before reaching
        // this line.
        EventBus.getDefault().register(this);

        // This cover stays up until onConnectFinished or an error path hides it. ControlCallback 2
        // receives the mapped result and ControlCallback 3 receives errors, both on the main
        // thread.
        showLoading();
        addDisposable(Observable.just(deviceId)
                .map(new ControlMapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ControlCallback(this, 2), new ControlCallback(this, 3))
        );
    }

    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            // Acts only on a real page change. Audio on the page being left is stopped before
            // currentPage moves to the new position.
            if (currentPage != position) {
                if (fragments.get(currentPage) instanceof AudioFragment) {
                    ((AudioFragment) fragments.get(currentPage)).stopAllPages();
                }
                currentPage = position;
            }
        }
    };

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    /**
     * Reads the group when isGroup is true and the device otherwise, so the matching one must be
     * set first. getSoftVersion has the same rule.
     */
    @Override
    public String getModelName() {
        return isGroup ? group.getModel() : device.getModel();
    }

    @Override
    public String getSoftVersion() {
        return isGroup ? group.getSoft() : device.getSoft();
    }

    /** The sky sound pad's mode and volume (setVolume's 0..16000 scale), as last stepped. */
    public int soundMode;
    public int soundVolume = 8000;

    @Override
    public void stepHorizontal(boolean next) {
        // Clamped to 0..255. Example: stepping forward from 255 stays at 255, and stepping back
        // from 0 stays at 0.
        soundMode = Math.max(0, Math.min(255, soundMode + (next ? 1 : -1)));
        setMode(soundMode);
    }

    @Override
    public void stepVertical(boolean up) {
        // Steps of 1600 clamped to 0..16000, so the range is ten steps. Starting from 8000, five
        // steps up reach 16000.
        soundVolume = Math.max(0, Math.min(16000, soundVolume + (up ? 1600 : -1600)));
        setVolume(soundVolume);
    }

    @Override
    public void showControlLoading() {
        showLoading();
    }

    @Override
    public void hideControlLoading() {
        hideLoading();
    }

    @Override
    public void onDestroy() {
        // binding is null if createContentView never ran, so the callback is unregistered only
        // when it could have been registered.
        if (binding != null) {
            binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removes a shake dialog left from before, so it does not come back when the activity
        // returns to the foreground.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("shake");
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    public void showConnectFailedDialog() {
        DeviceManager manager = DeviceManager.Holder.manager;
        // Shows nothing unless DeviceManager asks for the reminder, or when the fragment manager
        // is already destroyed. commitAllowingStateLoss lets the dialog be added even after state
        // has been saved.
        if (manager.shouldRemindConnectFailed()) {
            if (getSupportFragmentManager().isDestroyed()) {
                return;
            }
            ConnectFailedDialog dialog = new ConnectFailedDialog();
            getSupportFragmentManager().beginTransaction().add(dialog, "connectRemark").commitAllowingStateLoss();
        }
    }

    @Override
    public void onCancel() {
        finish();
    }

    /**
     * Updates the view model's powerState and colorEnabled. It then draws the whole window through
     * a hardware layer with saturation 1 for color or 0 for grey, and shows maskView only in grey
     * mode.
     */
    public final void setColorMode(boolean enabled) {
        if (viewModel != null) {
            viewModel.powerState.setValue(enabled);
        }
        colorEnabled = enabled;
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(colorEnabled ? 1F : 0F);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        binding.maskView.setVisibility(colorEnabled ? View.GONE : View.VISIBLE);
    }
}
