/*
 * Shows a picker of devices passed in through the launching intent's "data" parcelable list.
 * createContentView inflates the layout and builds the view binding by hand. initData then wires
 * the list, the title buttons and the click handlers, and sorts the incoming devices with
 * DeviceComparator off the main thread. The sorted list goes to a DeviceSelectCallback built with
 * mode 1, while a failure goes to a DeviceLoader that holds the unsorted list; when the intent
 * carries no list the activity finishes at once.
 */
package com.solnovik.hilighting.device;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.base.BaseActivity;
import com.solnovik.hilighting.databinding.ActivityGroupDevicesBinding;
import com.solnovik.hilighting.databinding.DefaultTitleLayoutBinding;
import com.solnovik.hilighting.entry.DeviceInfoBean;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.exceptions.Exceptions;

import handlers.DeviceComparator;
import handlers.DeviceLoader;
import handlers.DeviceSelectCallback;
import handlers.ViewClickListener;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import single.ObserveOnSingleObserver;
import single.SubscribeOnObserver;

public class GroupDevicesActivity extends BaseActivity {

    public ActivityGroupDevicesBinding binding;
    public ArrayList<DeviceInfoBean> devices;
    public GroupDeviceSelectAdapter adapter;

    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    @Override
    public View createContentView() {
        // missingId is advanced before each lookup, so the exception below names the first
        // required view the layout lacks; a layout with the list but no title_layout, for example,
        // reports title_layout.
        View view = getLayoutInflater().inflate(R.layout.activity_group_devices, null, false);
        int missingId = R.id.device_recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.device_recycler_view);
        if (recyclerView != null) {
            missingId = R.id.title_layout;
            View titleLayout = ViewBindings.findChildViewById(view, R.id.title_layout);
            if (titleLayout != null) {
                DefaultTitleLayoutBinding titleBinding = DefaultTitleLayoutBinding.bind(titleLayout);
                // The cast requires the inflated layout's root to be a LinearLayout.
                LinearLayout layout = (LinearLayout) view;
                binding = new ActivityGroupDevicesBinding(layout, recyclerView, titleBinding);
                return layout;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void initData() {
        ArrayList<DeviceInfoBean> extra = getIntent().getParcelableArrayListExtra("data");
        if (extra != null) {
            binding.titleLayout.titleView.setText(R.string.device_picker);
            binding.deviceRecyclerView.setHasFixedSize(true);
            binding.deviceRecyclerView.setLayoutManager(new LinearLayoutManager(GroupDevicesActivity.this));
            // devices starts empty and is the adapter's backing list; this method never adds the
            // sorted result to it, so the rows show nothing until other code fills the list and
            // notifies the adapter.
            devices = new ArrayList<>();
            adapter = new GroupDeviceSelectAdapter(devices);
            binding.deviceRecyclerView.setAdapter(adapter);
            // Item clicks and the sorted result both go through DeviceSelectCallback and are told
            // apart by the mode argument, 0 or 1.
            adapter.setOnItemClickListener(new DeviceSelectCallback(GroupDevicesActivity.this, 0));
            // 添加点击事件
            binding.titleLayout.firstImageButton.setOnClickListener(new ViewClickListener(GroupDevicesActivity.this, 0));
            binding.titleLayout.secondImageButton.setOnClickListener(new ViewClickListener(GroupDevicesActivity.this, 1));
            showLoading();
            // 加载数据
            
            Single<List<DeviceInfoBean>> single = Observable.fromIterable(extra)
                    .sorted(DeviceComparator.INSTANCE)
                    .toList();
            Objects.requireNonNull(single);
            Scheduler ioScheduler = Schedulers.io();

            Objects.requireNonNull(ioScheduler, "scheduler is null");
            Scheduler mainThreadScheduler = AndroidSchedulers.mainThread();


            DeviceSelectCallback onSuccess = new DeviceSelectCallback(this, 1);
            DeviceLoader onError = new DeviceLoader(this, extra);
            // ConsumerSingleObserver receives the outcome and is also the Disposable registered at
            // the end, so disposing it stops delivery of the sorted list.
            ConsumerSingleObserver<List<DeviceInfoBean>> observer = new
                    ConsumerSingleObserver<List<DeviceInfoBean>>(onSuccess, onError);

            // Sorts on the IO scheduler and delivers the result on the main thread
            try {
                // The chain is assembled by hand from the inside out: the consumer is wrapped by
                // the main-thread observer, which in turn is wrapped by the observer that
                // subscribes to the sort source.
                SingleObserver<List<DeviceInfoBean>> observeOnObserver =
                        new ObserveOnSingleObserver<List<DeviceInfoBean>>(observer, mainThreadScheduler);

                try {
                    SubscribeOnObserver<List<DeviceInfoBean>> subscribeOnObserver =
                            new SubscribeOnObserver<List<DeviceInfoBean>>(observeOnObserver, single);
                    // onSubscribe is called before the task is scheduled, so the downstream
                    // already holds the handle that can cancel the work.
                    observeOnObserver.onSubscribe(subscribeOnObserver);
                    Disposable directTask = ioScheduler.scheduleDirect(subscribeOnObserver);

                    // The Disposable returned by scheduleDirect is stored in the observer's task,
                    // which ties cancelling the chain to the scheduled IO work.
                    subscribeOnObserver.task.replace(directTask);
                } catch (NullPointerException e) {
                    // A NullPointerException passes through unchanged; for any other Throwable,
                    // Exceptions.throwIfFatal rethrows fatal errors first, and the rest are
                    // wrapped in a NullPointerException whose cause is the original.
                    throw e;
                } catch (Throwable t) {
                    Exceptions.throwIfFatal(t);
                    NullPointerException npe = new NullPointerException("subscribeActual failed");
                    npe.initCause(t);
                    throw npe;
                }
            } catch (NullPointerException e) {
                throw e;
            } catch (Throwable t) {
                Exceptions.throwIfFatal(t);
                NullPointerException npe = new NullPointerException("subscribeActual failed");
                npe.initCause(t);
                throw npe;
            }
            // Registering the observer through addDisposable puts the pending sort alongside the
            // activity's other subscriptions.
            addDisposable(observer);
        } else {
            finish();
        }
    }

}
