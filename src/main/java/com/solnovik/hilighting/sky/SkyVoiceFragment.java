/*
 * Builds the sky voice page, which loads animation entries, draws them in a chart and sends a
 * chosen entry to the host listener. createView binds five required views, and loadData wires the
 * chart, scales and check box, fills the session values from the listener when needed, and starts
 * a mapped stream seeded with the token plus a delayed tick. fetchEntries requests the list from
 * AnimService, and refreshChart and onItemSelected pass entries from animList to the listener's
 * sendAnim.
 */
package com.solnovik.hilighting.sky;

import listeners.CheckedChangeListener;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import callbacks.ChartClickHandler;
import callbacks.SkyVoiceMapper;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.databinding.FragmentSkyVoiceBinding;
import com.solnovik.hilighting.dialog.BaseBottomSheetDialog;
import com.solnovik.hilighting.entry.AnimEntry;
import com.solnovik.hilighting.main.BaseControlFragment;
import com.solnovik.widget.BottomScaleView;
import com.solnovik.widget.ChartView;
import com.solnovik.widget.TopScaleView;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import api.AnimService;

public class SkyVoiceFragment extends BaseControlFragment implements
    BaseBottomSheetDialog.OnItemSelectListener {
    public static final int DEFAULT_VALUE = 0;
    public FragmentSkyVoiceBinding binding;
    /**
     * List handed to the bottom sheet by getItems and indexed by refreshChart and onItemSelected.
     */
    public ArrayList<AnimEntry> animList;
    /**
     * Entries drawn by the chart in refreshChart.
     */
    public List<AnimEntry> entries;
    /**
     * Last position accepted by onItemSelected; left unchanged when a selection is rejected.
     */
    public int selectedIndex;
    /**
     * Both session values are passed to getAnimList in fetchEntries; loadData fills them from the
     * host listener when either is null or empty.
     */
    public String sessionKey;
    public String sessionToken;

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_sky_voice, container, false);

        // Each failed lookup leaves id on the view that was missing, so the exception names it.
        int id = R.id.guideline;
        missingId:
        {
            Guideline guideline =
                ViewBindings.findChildViewById(rootView, id);

            if (guideline == null) {
                break missingId;
            }

            id = R.id.chartView;
            ChartView chartView =
                ViewBindings.findChildViewById(rootView, id);

            if (chartView == null) {
                break missingId;
            }

            id = R.id.checkBox;
            CheckBox checkBox =
                ViewBindings.findChildViewById(rootView, id);

            if (checkBox == null) {
                break missingId;
            }

            id = R.id.topScaleView;
            TopScaleView topScaleView =
                ViewBindings.findChildViewById(rootView, id);

            if (topScaleView == null) {
                break missingId;
            }

            id = R.id.bottomScaleView;
            BottomScaleView bottomScaleView =
                ViewBindings.findChildViewById(rootView, id);

            if (bottomScaleView == null) {
                break missingId;
            }

            ConstraintLayout layoutRoot = (ConstraintLayout) rootView;
            // layoutRoot is passed twice, as the binding's root and as a second field that refers
            // to the same view.
            this.binding = new FragmentSkyVoiceBinding(
                layoutRoot,
                guideline,
                chartView,
                checkBox,
                topScaleView,
                bottomScaleView,
                layoutRoot
            );

            return layoutRoot;
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * flag is ignored, and the same list is returned for every call. The result is null until
     * animList is assigned.
     */
    @Override
    public List<? extends Parcelable> getItems(int flag) {
        return this.animList;
    }

    @Override
    public void loadData() {
        // The second argument tells the ChartClickHandler instances apart: 0 to 2 serve the chart
        // and the two scales, and 3 to 8 are the stream consumers below and in fetchEntries.
        binding.chartView.setOnChartClickListener(new ChartClickHandler(this, 0));

        this.binding.bottomScaleView.setOnScaleChangeListener(new ChartClickHandler(this, 1));

        this.binding.topScaleView.setOnScaleChangeListener(new ChartClickHandler(this, 2));

        this.binding.checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this));

        // notifyControlStop runs before the loads start; refreshChart later calls
        // notifyControlStart.
        notifyControlStop();

        // Example: with a stored key but an empty token, both values are replaced from the
        // listener; with no listener they stay as they are.
        if (TextUtils.isEmpty(this.sessionKey) || TextUtils.isEmpty(this.sessionToken)) {
            if (this.listener != null) {
                this.sessionKey = this.listener.getDeviceVersion();
                this.sessionToken = this.listener.getTargetVersion();
            }
        }

        // The token passes through two SkyVoiceMapper steps on the io scheduler, then the result
        // and any error reach handlers 3 and 4 on the main thread.
        addDisposable(Observable.just(this.sessionToken)
            .map(new SkyVoiceMapper(this, 0))
            .map(new SkyVoiceMapper(this, 1))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new ChartClickHandler(this, 3),
                new ChartClickHandler(this, 4)
            ));

        // timer emits one 0 after 10 ms and completes, so take(3) lets that single item through to
        // handler 5; handler 6 gets any error.
        addDisposable(Observable.timer(10, TimeUnit.MILLISECONDS)
            .take(3)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new ChartClickHandler(this, 5),
                new ChartClickHandler(this, 6)
            ));
    }

    @Override
    public void releaseResources() {
        this.binding = null;
    }

    @Override
    public void refresh() {
        if (this.listener != null) {
            int brightness = this.listener.getLevel();
            // Needs binding, so while a listener is set, refresh must be called between createView
            // and releaseResources.
            this.binding.bottomScaleView.setBrightness(brightness);

            int interval = this.listener.getInterval();
            this.binding.topScaleView.setValue(interval);

            // Only the key is refreshed here; sessionToken keeps the value it was given in
            // loadData.
            this.sessionKey = listener.getDeviceVersion();
        }
    }

    public final void fetchEntries() {
        String serialNumber = HLApplication.instance.getSerialNumber();
        // The serial number from the application instance goes with both session values; the reply
        // is mapped by SkyVoiceMapper 2 off the main thread, and handler 7 gets the result and
        // handler 8 any error on the main thread.
        addDisposable(AnimService.getInstance()
            .getAnimList(serialNumber, this.sessionKey, this.sessionToken)
            .map(new SkyVoiceMapper(this, 2))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new ChartClickHandler(this, 7),
                new ChartClickHandler(this, 8)
            ));
    }

    public final void refreshChart() {
        notifyControlStart();

        this.binding.chartView.setData(this.entries);

        if (this.listener != null) {
            // An empty list sends nothing; otherwise only the first entry goes to sendAnim.
            if (this.animList.size() != 0) {
                AnimEntry entry = this.animList.get(0);
                this.listener.sendAnim(entry);
            }
        }
    }

    @Override
    public void onItemSelected(int flag, int position) {
        // Rejects the selection when there is no listener, no list, or a position outside 0 to
        // size minus 1; for size 3, position 3 returns early while position 2 sets selectedIndex
        // to 2 and sends animList.get(2). flag is not read.
        if (this.listener == null) {
            return;
        }

        if (this.animList == null) {
            return;
        }

        if (position < 0) {
            return;
        }

        if (this.animList.size() <= position) {
            return;
        }

        this.selectedIndex = position;

        AnimEntry animEntry = this.animList.get(position);
        this.listener.sendAnim(animEntry);
    }

}
