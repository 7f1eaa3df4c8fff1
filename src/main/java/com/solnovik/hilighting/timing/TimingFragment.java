/*
 * Shows the timings of the selected control and lets the user open, delete or toggle each one.
 * loadData builds the list and adapter over two lists it owns and routes row callbacks to
 * background work. refresh reloads only when the listener reports a different control id. Each
 * background task calls notifyControlStop first, runs its mapper on the io thread and delivers
 * results to consumers on the main thread, and addDisposable registers the task. When the settings
 * screen returns RESULT_OK under request code 142, the list is reloaded and the listener is asked
 * to send the timing list.
 */
package com.solnovik.hilighting.timing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import c4.BeanMapper;
import c4.ItemClickCallback;
import c4.ItemClickListener;
import c4.ResultConsumer;
import c4.TimingMapper;

import com.solnovik.hilighting.databinding.FragmentTimingBinding;
import com.solnovik.hilighting.entry.TimingInfoBean;
import com.solnovik.hilighting.main.BaseControlFragment;
import com.solnovik.widget.TimeAxisEntry;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class TimingFragment extends BaseControlFragment {
    public static final int DEFAULT_VALUE;

    public FragmentTimingBinding binding;
    public TimingAdapter adapter;
    public List<TimingInfoBean> infos;
    public List<TimeAxisEntry> axisEntries;

    /**
     * Starts at 0, the long default, so a listener that reports 0 causes no first load in refresh.
     */
    public long controlId;

    static {
        DEFAULT_VALUE = 0;
    }

    public TimingFragment() {
        super();
    }

    public static TimingFragment newInstance() {
        TimingFragment fragment = new TimingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentTimingBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void loadData() {
        binding.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);

        // The adapter keeps these exact instances, so they must be filled in place; assigning new
        // lists to these fields later would leave the adapter showing the old ones.
        infos = new ArrayList<>();
        axisEntries = new ArrayList<>();
        adapter = new TimingAdapter(axisEntries,infos);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnTimingClickListener(new ItemClickCallback() {
            @Override
            public void onItemClick(int position) {
                // The position is used directly as an index into infos, without the header shift
                // the adapter applies to its rows.
                openSettings(infos.get(position));
            }

            @Override
            public void onDelete(int position) {
                notifyControlStop();
                addDisposable(Observable.just(position)
                        .map(new TimingMapper(TimingFragment.this, 1))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultConsumer(TimingFragment.this, 2),
                                new ResultConsumer(TimingFragment.this, 3))
                );
            }

            @Override
            public void onSwitchChanged(int position, boolean checked) {
                TimingInfoBean info = infos.get(position);
                // The adapter's own setChecked while binding a row changes nothing.
                if (info.getState() == (checked ? 1 : 0)) {
                    return;
                }
                // The new state is written into the bean held in infos before that bean is passed
                // to the background mapper; the check above means an unchanged state, such as on
                // when state is already 1, starts no save.
                info.setState(checked ? 1 : 0);
                notifyControlStop();
                addDisposable(Observable.just(info)
                        .map(BeanMapper.INSTANCE)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ResultConsumer(TimingFragment.this, 4),
                                new ResultConsumer(TimingFragment.this, 5))
                );
            }
        });

        binding.imageButton.setOnClickListener(new ItemClickListener(this));
    }

    @Override
    public void releaseResources() {
        // After this the binding is null, so any later code that reaches views through it would
        // throw a NullPointerException.
        binding = null;
    }

    @Override
    public void refresh() {
        if (listener != null) {
            long newControlId = listener.getControlId();
            // The same id means the list already matches this control, so no query is made.
            if (controlId != newControlId) {
                controlId = newControlId;
                loadTimings();
            }
        }
    }

    public final void openSettings(TimingInfoBean info) {
        // Without a listener the extras fall back to "" and "0", the same defaults
        // PickModelActivity uses for missing extras.
        String model = "";
        String soft = "0";
        if (listener != null) {
            model = listener.getModelName();
            soft = listener.getSoftVersion();
        }
        Intent intent = new Intent(getContext(), TimingSettingActivity.class);
        intent.putExtra("controlId",controlId);
        intent.putExtra("data",info);
        intent.putExtra("model",model);
        intent.putExtra("soft",soft);
        // 142 is the request code onActivityResult checks; changing one requires changing the
        // other.
        startActivityForResult(intent,142);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void loadTimings() {
        // Called before the query, as in the delete and switch paths.
        notifyControlStop();
        addDisposable(Observable.just(controlId)
                .map(new TimingMapper(this, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer(this, 0), new ResultConsumer(this, 1))
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,@Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled settings screen or any other request code leaves the list as it is.
        if (requestCode == 142 && resultCode == Activity.RESULT_OK) {
            loadTimings();
            if (listener != null) {
                listener.sendTimingList();
            }
        }
    }
}
