/*
 * Drives the device screens end to end under Robolectric, against a StandInServer and a
 * StandInLight started for each test. Each test launches an activity and idles the main looper. It
 * then polls with await until background work shows up in fragment fields, list rows or the
 * light's record of received commands. Helpers find ViewPager2 pages by their fragment tags and
 * force a RecyclerView layout pass so that holders exist. They also hand the result of an activity
 * started for result back to its launcher. The DeviceManager singleton is shared by every test, so
 * tearDown releases it and clears its context.
 */
package com.solnovik.hilighting.device;

import static com.solnovik.hilighting.HostLoop.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.ble.data.BleDevice;
import com.solnovik.hilighting.R;
import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.dialog.BluetoothLoadingDialog;
import com.solnovik.hilighting.dialog.ItemEditDialog;
import com.solnovik.hilighting.dialog.RemarkDialog;
import com.solnovik.hilighting.dialog.VersionDialog;
import com.solnovik.hilighting.entry.DeviceInfoBean;
import com.solnovik.hilighting.entry.GroupInfoBean;
import com.solnovik.hilighting.entry.TimingInfoBean;
import com.solnovik.hilighting.guide.AppGuideActivity;
import com.solnovik.hilighting.timing.TimingSettingActivity;
import com.solnovik.widget.PageIndicatorView;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import api.AnimService;
import bluetooth.DeviceManager;
import gatt.StoredDevice;
import light.StandInLight;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DevicesActivityTest {

    /**
     * Created fresh in setUp for each test; server is stopped again in tearDown.
     */
    private StandInServer server;
    private StandInLight light;
    private HLApplication app;

    @Before
    public void setUp() throws IOException {
        server = StandInServer.start();
        // Written before any activity is built, so code that reads AnimService.KEY_SERVER_URL from
        // the default MMKV gets this test's server URL.
        MMKV.defaultMMKV().encode(AnimService.KEY_SERVER_URL, server.url());
        light = StandInLight.start();
        app = (HLApplication) RuntimeEnvironment.getApplication();
        // Granted on the shadow application, so permission checks for fine location succeed
        // without a system prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        // Holder.INSTANCE is static and outlives the test. Releasing it, draining the cleanup
        // posted to the main looper, and then clearing its context keeps the next test from
        // inheriting this test's connections or application.
        DeviceManager.Holder.INSTANCE.release();
        shadowOf(Looper.getMainLooper()).idle();
        DeviceManager.Holder.INSTANCE.context = null;
        server.stop();
    }


    private DevicesActivity launch() {
        // setup() takes the activity through create, start and resume. The idle then runs posted
        // work, such as ViewPager2 attaching its first page fragment.
        DevicesActivity activity = Robolectric.buildActivity(DevicesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A ViewPager2 page: FragmentStateAdapter tags its fragments "f" and the position. */
    private static <T extends Fragment> T page(FragmentManager manager, int position) {
        // The cast is unchecked, so a page of another type fails with a ClassCastException at the
        // caller. A page ViewPager2 has not created yet fails the assertNotNull below.
        @SuppressWarnings("unchecked")
        T fragment = (T) manager.findFragmentByTag("f" + position);
        assertNotNull(fragment);
        return fragment;
    }

    private static DeviceFragment deviceFragment(DevicesActivity activity) {
        // Page 0 of the activity's outer pager is the DeviceFragment. The lights and groups lists
        // are pages of its own inner pager, found through its child fragment manager.
        return page(activity.getSupportFragmentManager(), 0);
    }

    private static DeviceListFragment lights(DevicesActivity activity) {
        return page(deviceFragment(activity).getChildFragmentManager(), 0);
    }

    /** Shows the Groups page and waits for its list. */
    private static GroupListFragment groups(DevicesActivity activity) {
        // Passing false switches without smooth scrolling. The idle lets ViewPager2 create page 1,
        // and the await covers its adapter being set later.
        deviceFragment(activity).binding.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        GroupListFragment fragment = page(deviceFragment(activity).getChildFragmentManager(), 1);
        await(() -> fragment.adapter != null);
        return fragment;
    }

    /** The list's holder at the position, after a layout pass. */
    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // Lists are laid out only on demand here. Measuring and laying out at 1080 by 1920 creates
        // holders for the positions that fit on screen, so a position beyond that fails the
        // assertNotNull.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        return holder;
    }

    private static BaseDeviceAdapter.DeviceViewHolder row(BasicDeviceListFragment fragment, int position) {
        return (BaseDeviceAdapter.DeviceViewHolder) holder(fragment.binding.secondRecyclerView, position);
    }

    /**
     * An empty list shows a single EmptyViewHolder at position 0, so this returns either its
     * message or a device row's name.
     */
    private static String text(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = holder(list, position);
        if (holder instanceof BaseDeviceAdapter.EmptyViewHolder) {
            return ((BaseDeviceAdapter.EmptyViewHolder) holder).messageView.getText().toString();
        }
        return ((BaseDeviceAdapter.DeviceViewHolder) holder).nameView.getText().toString();
    }

    private DeviceInfoBean savedLight() {
        // Reads the DAO directly rather than the screen. get(0) throws if nothing was saved.
        List<DeviceInfoBean> saved = app.getDaoSession().getDeviceInfoBeanDao().loadAll();
        return saved.get(0);
    }

    private DeviceInfoBean saveLight() {
        // A null key lets the DAO assign one. The MAC comes from the StandInLight, so tapping this
        // row connects to it; the 16 values match those SearchActivityTest expects a search to
        // save.
        DeviceInfoBean bean = new DeviceInfoBean(null, 7L, 0L, "Desk", "L7160", "1.2", light.address,
                new int[]{0, 0, 0, 1, 1, 1, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0});
        app.getDaoSession().getDeviceInfoBeanDao().insert(bean);
        return bean;
    }

    /** Runs the activity that the launcher started last and gives its result back to the launcher. */
    private static <T extends AppCompatActivity> T follow(Activity from, Class<T> type) {
        // Peeking leaves the request queued, so returnResult can later take the same request and
        // its request code.
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void returnResult(Activity from, Activity finished) {
        // This consumes the launcher's next started-for-result request, so calls must pair with
        // follow in the same order on the same launcher. The finished activity must already have
        // called finish. Its result is delivered with the original intent so the request code
        // matches, and the idle runs what onActivityResult posts.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertTrue(finished.isFinishing());
        shadowOf(from).receiveResult(started.intent, shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainScreenOpensWithItsTabs() {
        DevicesActivity activity = launch();

        // The outer pager has user input turned off, so pages change only through the tabs.
        assertEquals(2, activity.binding.groupTabLayout.getTabCount());
        assertEquals("Devices", activity.binding.groupTabLayout.getTabAt(0).getText().toString());
        assertEquals("Settings", activity.binding.groupTabLayout.getTabAt(1).getText().toString());
        assertFalse(activity.binding.viewPager.isUserInputEnabled());
        DeviceFragment devices = deviceFragment(activity);
        TextView selected = (TextView) devices.binding.tabLayout.getTabAt(0).getCustomView();
        TextView other = (TextView) devices.binding.tabLayout.getTabAt(1).getCustomView();
        assertEquals("Lights", selected.getText().toString());
        assertEquals(0xFF3766FF, selected.getCurrentTextColor());
        assertEquals("Groups", other.getText().toString());
        assertEquals(0xFF808080, other.getCurrentTextColor());
        // With no saved lights, the loaded list shows one empty row carrying MSG_DEVICE_NOT_FOUND.
        await(() -> lights(activity).adapter != null);
        assertEquals(activity.getString(R.string.MSG_DEVICE_NOT_FOUND),
                text(lights(activity).binding.secondRecyclerView, 0));
    }

    @Test
    public void searchAddsTheStandInLightWhichIsThenListed() {
        DevicesActivity activity = launch();
        DeviceListFragment lights = lights(activity);

        // On the Lights page the add button starts SearchActivity for a result.
        deviceFragment(activity).binding.imageButton.performClick();
        SearchActivity search = follow(activity, SearchActivity.class);
        // The scan finds the one StandInLight started in setUp. Tapping its row must set RESULT_OK
        // before the title button finishes the search.
        await(() -> search.scannedDevices.size() == 1);
        holder(search.binding.recyclerView, 0).itemView.performClick();
        await(() -> shadowOf(search).getResultCode() == Activity.RESULT_OK);
        search.binding.titleLayout.firstImageButton.performClick();
        returnResult(activity, search);

        // The list reloads from the returned result. The light is listed as not connected, so its
        // brightness seek is disabled.
        await(() -> lights.devices.size() == 1);
        BaseDeviceAdapter.DeviceViewHolder row = row(lights, 0);
        assertEquals("L7160", row.nameView.getText().toString());
        assertEquals(activity.getString(R.string.not_connected), row.statusView.getText().toString());
        assertFalse(row.seekView.isEnabled());
    }

    /** Taps the saved light's row and waits until the light is on. */
    private DeviceListFragment connect(DevicesActivity activity) {
        // The row must be listed before it can be tapped. isOpen becoming true is the only signal
        // that the connection finished and the light's state was read.
        DeviceListFragment lights = lights(activity);
        await(() -> lights.devices.size() == 1);
        row(lights, 0).itemView.performClick();
        await(() -> lights.devices.get(0).isOpen());
        return lights;
    }

    @Test
    public void rowTapConnectsTheLightAndReadsItsState() {
        saveLight();
        DevicesActivity activity = launch();

        DeviceListFragment lights = connect(activity);

        // The light's command log must contain this exact string, and its power field reads 1
        // after the connection.
        assertTrue(light.commands.contains("55010201"));
        assertEquals(1, light.power);
        BaseDeviceAdapter.DeviceViewHolder row = row(lights, 0);
        assertEquals(activity.getString(R.string.connected), row.statusView.getText().toString());
        assertTrue(row.checkBox.isChecked());
        assertTrue(row.seekView.isEnabled());
    }

    @Test
    public void seekBarSendsTheBrightness() {
        saveLight();
        DevicesActivity activity = launch();
        DeviceListFragment lights = connect(activity);

        com.solnovik.widget.SeekView seek = row(lights, 0).seekView;
        // A down and an up at the same point halfway along the track act as a tap at 50%, which
        // must reach the light as level 50.
        float x = seek.trackRect.left + seek.trackLength * 0.5f;
        long now = SystemClock.uptimeMillis();
        seek.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 1, 0));

        await(() -> light.commands.contains("55030132"));
        assertEquals(50, light.level);
    }

    /** Opens the row's edit dialog and presses its edit (true) or delete (false) button. */
    private static void editOrDelete(BasicDeviceListFragment list, boolean edit) {
        // The row's delete button opens an ItemEditDialog tagged "delete" in the list fragment's
        // child manager. Its first text view means edit and its second means delete.
        row(list, 0).deleteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ItemEditDialog dialog = (ItemEditDialog) list.getChildFragmentManager().findFragmentByTag("delete");
        assertNotNull(dialog);
        (edit ? dialog.binding.firstTextView : dialog.binding.secondTextView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lightAndGroupAreEditedAndDeleted() {
        DeviceInfoBean member = saveLight();
        // The light's groupId 9 matches the group's second constructor value, which makes the
        // light a member; the group editor later lists exactly one device.
        member.setGroupId(9L);
        app.getDaoSession().getDeviceInfoBeanDao().update(member);
        app.getDaoSession().getGroupInfoBeanDao().insert(
                new GroupInfoBean(null, 9L, "Room", "L7160", "1.2", 1, member.getInformation()));
        DevicesActivity activity = launch();
        DeviceListFragment lights = lights(activity);
        await(() -> lights.devices.size() == 1);

        editOrDelete(lights, true);
        SingleSettingActivity single = follow(activity, SingleSettingActivity.class);
        await(() -> single.device != null);
        single.binding.nameEdit.setText("Lamp");
        single.binding.titleLayout.secondImageButton.performClick();
        returnResult(activity, single);
        // After the result, the row must show the new name, so the list reloads from storage.
        await(() -> "Lamp".equals(text(lights.binding.secondRecyclerView, 0)));

        GroupListFragment groups = groups(activity);
        await(() -> groups.groups.size() == 1);
        editOrDelete(groups, true);
        GroupSettingActivity setting = follow(activity, GroupSettingActivity.class);
        await(() -> setting.group != null);
        assertEquals(1, setting.devices.size());
        setting.binding.nameEdit.setText("Hall");
        setting.binding.titleLayout.secondImageButton.performClick();
        returnResult(activity, setting);
        await(() -> groups.groups.size() == 1 && "Hall".equals(groups.groups.get(0).getName()));

        // Deleting the group leaves the empty row with no_group and resets the member light's
        // groupId to 0.
        editOrDelete(groups, false);
        await(() -> groups.groups.isEmpty());
        assertEquals(activity.getString(R.string.no_group), text(groups.binding.secondRecyclerView, 0));
        assertEquals(0L, savedLight().getGroupId());

        // The Lights page is shown again before the light is deleted. The deletion must also
        // remove the record from the DAO.
        deviceFragment(activity).binding.viewPager.setCurrentItem(0, false);
        editOrDelete(lights, false);
        await(() -> lights.devices.isEmpty());
        assertEquals(0, app.getDaoSession().getDeviceInfoBeanDao().loadAll().size());
    }

    @Test
    public void groupIsBuiltWithMembers() {
        saveLight();
        DevicesActivity activity = launch();
        await(() -> lights(activity).devices.size() == 1);
        GroupListFragment groups = groups(activity);

        // On the Groups page the same add button starts GroupBuildActivity instead of the search.
        deviceFragment(activity).binding.imageButton.performClick();
        GroupBuildActivity build = follow(activity, GroupBuildActivity.class);
        await(() -> build.resultDevices != null);
        build.binding.nameEdit.setText("Desk lights");
        // The build screen's backButton opens the GroupDevicesActivity picker. Its result returns
        // to the build screen, not to the main activity.
        build.binding.backButton.performClick();
        GroupDevicesActivity picker = follow(build, GroupDevicesActivity.class);
        await(() -> picker.devices.size() == 1);
        holder(picker.binding.deviceRecyclerView, 0).itemView.performClick();
        assertTrue(picker.devices.get(0).isSelected());
        picker.binding.titleLayout.secondImageButton.performClick();
        returnResult(build, picker);
        assertEquals(1, build.selected.size());
        build.binding.titleLayout.secondImageButton.performClick();
        returnResult(activity, build);

        await(() -> groups.groups.size() == 1);
        GroupInfoBean group = groups.groups.get(0);
        assertEquals("Desk lights", group.getName());
        assertEquals(1, group.getTotal());
        // The row status is the group_devices string formatted with 1 and 0, and the light's
        // groupId now holds the new group's id.
        assertEquals(activity.getString(R.string.group_devices, 1, 0), row(groups, 0).statusView.getText().toString());
        assertEquals(group.getId(), savedLight().getGroupId());
    }

    @Test
    public void addingAGroupWithoutLightsOnlyToasts() {
        DevicesActivity activity = launch();
        // The lights list is loaded, and empty, before the Groups page is shown and the add button
        // is pressed.
        await(() -> lights(activity).adapter != null);
        groups(activity);

        deviceFragment(activity).binding.imageButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // With no lights saved, adding a group only shows add_device_hint and starts no activity.
        assertEquals(activity.getString(R.string.add_device_hint), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
    }

    @Test
    public void settingsTabOpensTheGuideAndTheVersionDialog() throws Exception {
        DevicesActivity activity = launch();
        activity.binding.groupTabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        SettingFragment settings = page(activity.getSupportFragmentManager(), 1);
        // The expected label is "v" followed by the versionName read from the package info.
        String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        assertEquals("v" + versionName, settings.binding.versionView.getText().toString());

        settings.binding.firstItemView.performClick();
        // The guide is started without a result, so it is read with getNextStartedActivity. It
        // loads three image URLs, and its skip button finishes it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppGuideActivity.class.getName(), started.getComponent().getClassName());
        AppGuideActivity guide = Robolectric.buildActivity(AppGuideActivity.class, started).setup().get();
        await(() -> guide.imageUrls.size() == 3);
        assertEquals(3, guide.adapter.getItemCount());
        guide.binding.skipButton.performClick();
        assertTrue(guide.isFinishing());

        settings.binding.secondItemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VersionDialog dialog = (VersionDialog) activity.getSupportFragmentManager().findFragmentByTag("version");
        assertNotNull(dialog);
        assertEquals("v" + versionName, dialog.binding.firstTextView.getText().toString());
        // The dialog's third text view starts an ACTION_VIEW intent for the app's store page.
        dialog.binding.thirdTextView.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.solnovik.hilighting", store.getDataString());
    }

    @Test
    public void bluetoothOffAsksToTurnItOnAndShowsLoadingUntilItIsOn() {
        DevicesActivity activity = launch();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The shadow adapter is turned off, and the state broadcast is sent by hand, so the
        // activity's receiver sees the change.
        shadowOf(adapter).setEnabled(false);

        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        RemarkDialog remark = (RemarkDialog) activity.getSupportFragmentManager().findFragmentByTag("ble");
        assertNotNull(remark);
        // Confirming enables the adapter and replaces the prompt with a BluetoothLoadingDialog
        // under the same "ble" tag. The STATE_ON broadcast then removes it.
        remark.binding.sureView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(adapter.isEnabled());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("ble") instanceof BluetoothLoadingDialog);

        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ble"));
    }

    private static TimingInfoBean timer(long id, long parentId, int hour) {
        // Builds a TimingInfoBean with the given id, the name "Timer " plus the id, the given hour
        // and parent id, seven 1s and the "Every day" label.
        return new TimingInfoBean(null, id, "Timer " + id, hour, 0, parentId, 0, 1, 0, 0, "", "",
                new int[]{1, 1, 1, 1, 1, 1, 1}, "Every day", 0);
    }

    @Test
    public void groupTimerEditorHasItsOwnRequestAndItsResultReloadsTheTimers() {
        // Group 9 has no members and null information. Both timers name 9 as their parent, so the
        // setting screen started with id 9 lists two timings.
        app.getDaoSession().getGroupInfoBeanDao().insert(new GroupInfoBean(null, 9L, "Room", "L7160", "1.2", 0, null));
        app.getDaoSession().getTimingInfoBeanDao().insert(timer(1L, 9L, 7));
        app.getDaoSession().getTimingInfoBeanDao().insert(timer(2L, 9L, 8));
        GroupSettingActivity setting = Robolectric.buildActivity(GroupSettingActivity.class,
                new Intent(app, GroupSettingActivity.class).putExtra("id", 9L)).setup().get();
        await(() -> setting.timings.size() == 2);

        // Row 0 is the header, so row 2 is the second timer.
        holder(setting.binding.memberList, 2).itemView.performClick();
        ShadowActivity.IntentForResult editor = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(TimingSettingActivity.class.getName(), editor.intent.getComponent().getClassName());
        // The editor receives the tapped timer as the "data" parcelable, and its id must be 2.
        assertEquals(2L, ((TimingInfoBean) editor.intent.getParcelableExtra("data")).getId());
        setting.binding.backButton.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(GroupDevicesActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The timer editor and the device picker must use different request codes, so each result
        // reaches its own handler.
        assertTrue(editor.requestCode != picker.requestCode);

        // The third timer is inserted behind the screen's back. It appears only if a RESULT_OK for
        // the editor's request makes the screen reload its timings.
        app.getDaoSession().getTimingInfoBeanDao().insert(timer(3L, 9L, 9));
        shadowOf(setting).receiveResult(editor.intent, Activity.RESULT_OK, new Intent());
        await(() -> setting.timings.size() == 3);
    }

    @Test
    public void secondBackPressWithinTwoSecondsExits() {
        DevicesActivity activity = launch();

        // The first back press only shows the confirm_exit toast. An immediate second press
        // finishes the activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.confirm_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stateReplyAfterTheDeviceFragmentIsCollectedIsDropped() {
        saveLight();
        DevicesActivity activity = launch();
        connect(activity);
        DeviceFragment devices = deviceFragment(activity);
        // The command count is taken after the connection, so the command sent by togglePower is
        // the first entry at index sent.
        int sent = light.commands.size();

        // What the collector does once nothing else holds the fragment.
        devices.handler.fragmentRef.clear();
        devices.togglePower(false);
        await(() -> light.commands.size() > sent);
        // The idle delivers the light's reply to a handler whose fragment reference is empty. The
        // test passes only if that delivery throws nothing.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("55010201", light.commands.get(sent));
    }

    private static List<String> connectedAddresses() {
        // Addresses come back in the store's order, so get(0) and get(1) are the first and second
        // stored lights.
        List<String> addresses = new ArrayList<>();
        for (StoredDevice stored : DeviceManager.Holder.INSTANCE.deviceStore.getStoredDevices()) {
            if (stored.connected) addresses.add(stored.device.getAddress());
        }
        return addresses;
    }

    private static DeviceInfoBean bean(String address) {
        // Every record built here has key 0 and the same name and model; only the address differs.
        return new DeviceInfoBean(null, 0L, 0L, "L7160", "L7160", "1.2", address,
                new int[]{0, 0, 0, 1, 1, 1, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0});
    }

    /** Connects the records through the device page and waits until they are all connected. */
    private static void connectRecords(DeviceFragment devices, DeviceInfoBean... records) {
        // The wait ends when the page's device list holds as many entries as records were passed
        // in this call.
        devices.connectDevices(false, records);
        await(() -> devices.devices.size() == records.length);
    }

    @Test
    public void connectingOverSevenLightsLetsGoOnlyUnrequestedOnesAndOnlyAsManyAsNeeded() {
        DevicesActivity activity = launch();
        DeviceFragment devices = deviceFragment(activity);
        DeviceInfoBean[] beans = new DeviceInfoBean[8];
        beans[0] = bean(light.address);
        for (int i = 1; i < beans.length; i++) {
            // Suffixes 11 to 17 give seven more lights with distinct addresses, eight in all
            // together with the light from setUp.
            String address = "A4:C1:38:71:60:1" + i;
            new StandInLight("L7160", "L7160", address, "V1.2", 0x78, 0x01).powerOn();
            beans[i] = bean(address);
        }
        connectRecords(devices, Arrays.copyOf(beans, 7));
        // Seven connected lights fill the limit this test asserts on.
        List<String> stored = connectedAddresses();
        assertEquals(7, stored.size());

        // The first stored light and a new one: only the second stored light makes room.
        connectRecords(devices, bean(stored.get(0)), beans[7]);
        List<String> now = connectedAddresses();
        assertEquals(7, now.size());
        assertTrue(now.contains(stored.get(0)));
        assertFalse(now.contains(stored.get(1)));

        // Six stored and two new: one more is let go, not two.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Dropping the eighth light leaves six connected. The second stored light is no longer
        // connected, so both records are new: 6 + 2 = 8, which is one over seven, so exactly one
        // light must be let go.
        DeviceManager.Holder.INSTANCE.disconnect(new BleDevice(adapter.getRemoteDevice(beans[7].getMac())));
        connectRecords(devices, bean(stored.get(1)), beans[7]);
        assertEquals(7, connectedAddresses().size());
    }

    @Test
    public void guideIndicatorDrawsTheSelectedBarAtItsSize() {
        AppGuideActivity guide = Robolectric.buildActivity(AppGuideActivity.class).setup().get();
        await(() -> guide.imageUrls.size() == 3);
        PageIndicatorView indicator = guide.binding.pageIndicator;
        indicator.setIndex(1);
        // At index 1 the second bar is drawn at selectedSize, and the gap to the next bar stays at
        // spacing.
        assertEquals(indicator.selectedSize, indicator.rects.get(1).width(), 0.01F);
        assertEquals(indicator.spacing, indicator.rects.get(2).left - indicator.rects.get(1).right, 0.01F);
    }

    @Test
    public void seekBarOfALightNotConnectedStaysPutAndKeepsItsTrackInsideThePadding() {
        saveLight();
        DeviceListFragment lights = lights(launch());
        await(() -> lights.devices.size() == 1);
        com.solnovik.widget.SeekView seek = row(lights, 0).seekView;
        assertFalse(seek.isEnabled());
        float x = seek.trackRect.left + seek.trackLength * 0.5f;
        long now = SystemClock.uptimeMillis();
        seek.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 1, 0));
        // A tap on a disabled seek must leave the progress rectangle with zero width.
        assertEquals(0F, seek.progressRect.width(), 0F);

        // With a top padding the track sits in the middle of the space below it.
        seek.setPadding(0, 20, 0, 0);
        seek.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // Padding 20 in a height of 100 leaves 80 below it. The track centre is 20 + 80 / 2 = 60.
        assertEquals(60F, seek.trackRect.centerY(), 0.01F);
    }
}
