/*
 * Lists the timers of one device, whose id comes from the launching Intent. initData builds the
 * list and its adapter, then loads the device on the io thread through the numbered load and
 * result actions. loadTimings fetches the timers of that device the same way. Rows open
 * TimingSettingActivity with request code 145, and a successful result from it reloads the timers.
 */
package com.solnovik.hilighting.device;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import c4.ItemClickCallback;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.base.BaseActivity;
import com.solnovik.hilighting.databinding.ActivitySingleSettingBinding;
import com.solnovik.hilighting.entry.DeviceInfoBean;
import com.solnovik.hilighting.entry.TimingInfoBean;
import com.solnovik.hilighting.timing.TimingSettingActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import actions.SingleSettingLoadAction;
import actions.SingleSettingResultAction;
import actions.SingleSettingTitleAction;

public class SingleSettingActivity extends BaseActivity {

    public static final int INITIAL_STATE = 0;

    public long deviceId;
    public DeviceInfoBean device;
    public DeviceTimingAdapter adapter;
    public List<TimingInfoBean> timings;

    public ActivitySingleSettingBinding binding;

    @Override
    public View createContentView() {
        binding = ActivitySingleSettingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        // -1 is the default when the Intent has no "id"; the activity then closes and returns
        // before any view or load is set up, so device stays null.
        deviceId = getIntent().getLongExtra("id",-1);
        if(deviceId == -1){
            finish();
            return;
        }

        binding.titleLayout.titleView.setText(R.string.device_setting);

        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds this same list instance, so removing or changing entries here and then
        // calling notifyDataSetChanged is enough to refresh the rows.
        timings = new ArrayList<>();
        adapter = new DeviceTimingAdapter(timings);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnTimingClickListener(new ItemClickCallback() {
            @Override
            public void onItemClick(int position) {
                TimingInfoBean timing = timings.get(position);
                // This reads device, so a tap must come after device has been set. Request code
                // 145 must match the check in onActivityResult for the reload to happen.
                TimingSettingActivity.start(SingleSettingActivity.this,device.getId(),device.getModel(),device.getSoft(),timing,145);
            }

            @Override
            public void onDelete(int position) {
                // The timer is only removed from the list shown here; nothing in this callback
                // stores the change elsewhere.
                timings.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSwitchChanged(int position, boolean state) {
                TimingInfoBean timing = timings.get(position);
                // Binding a row sets its switch too; that reports the state the timer has.
                if (timing.getState() == (state ? 1 : 0)) return;
                // The adapter reports the switch as a boolean, but the timer stores its state as 1
                // for on and 0 for off.
                timing.setState(state ? 1 : 0);
                adapter.notifyDataSetChanged();
            }
        });

        binding.titleLayout.firstImageButton.setOnClickListener(new SingleSettingTitleAction(this,0));
        binding.titleLayout.secondImageButton.setOnClickListener(new SingleSettingTitleAction(this,1));


        // The loading indicator is shown before the background lookup starts.
        showLoading();

        // The lookup for deviceId uses load action 1 and runs on the io thread. Results are
        // observed on the main thread. Codes 2 and 3 pick the success and error handlers.
        addDisposable(Observable.just(deviceId)
                .map(new SingleSettingLoadAction(this,1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSettingResultAction(this,2),new SingleSettingResultAction(this,3)));


    }

    /**
     * Requires device to be set already, since device.getId() throws otherwise. It uses load
     * action 0, and results go to result codes 0 for success and 1 for error, on the main thread.
     */
    public final void loadTimings(){
        addDisposable(Observable.just(device.getId())
                .map(new SingleSettingLoadAction(this,0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSettingResultAction(this,0),new SingleSettingResultAction(this,1)));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the request started with code 145 triggers a reload. A cancelled
        // edit leaves the list as it is.
        if(requestCode == 145 && resultCode == RESULT_OK){
            showLoading();
            loadTimings();
        }
    }

}
