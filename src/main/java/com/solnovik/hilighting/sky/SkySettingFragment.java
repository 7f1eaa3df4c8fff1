/*
 * Builds the sky settings page: createView requires nine views in the layout, and loadData wires
 * two scale views and three switches to SkySettingScaleListener and SkySettingCheckListener
 * instances. It then runs a short timed stream whose ticks and error go to two more
 * SkySettingScaleListener instances. binding links these steps; it is set only when every lookup
 * succeeds and is cleared in releaseResources.
 */
package com.solnovik.hilighting.sky;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import callbacks.SkySettingCheckListener;
import callbacks.SkySettingScaleListener;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.databinding.FragmentSkySettingBinding;
import com.solnovik.hilighting.main.BaseControlFragment;
import com.solnovik.widget.BottomScaleView;
import com.solnovik.widget.TopScaleView;

import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class SkySettingFragment extends BaseControlFragment {

    public static final int DEFAULT_VALUE = 0;

    public FragmentSkySettingBinding binding;

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_sky_setting, container, false);

        // Lookups run in order from controlIcon to thirdSwitch; the first null leaves the block
        // with id still on that view, so later views are not checked and the exception names the
        // first gap.
        int id = R.id.controlIcon;
        missingId:
        {
            ImageView controlIcon =
                ViewBindings.findChildViewById(rootView, id);

            if (controlIcon == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline =
                ViewBindings.findChildViewById(rootView, id);

            if (guideline == null) {
                break missingId;
            }

            id = R.id.firstSwitch;
            SwitchCompat firstSwitch =
                ViewBindings.findChildViewById(rootView, id);

            if (firstSwitch == null) {
                break missingId;
            }

            id = R.id.line1;
            // line1 and line2 are bound as plain View, so a view of any type with these IDs
            // passes.
            View line1 = ViewBindings.findChildViewById(rootView, id);

            if (line1 == null) {
                break missingId;
            }

            id = R.id.line2;
            View line2 = ViewBindings.findChildViewById(rootView, id);

            if (line2 == null) {
                break missingId;
            }

            id = R.id.bottomScaleView;
            BottomScaleView bottomScaleView =
                ViewBindings.findChildViewById(rootView, id);

            if (bottomScaleView == null) {
                break missingId;
            }

            id = R.id.topScaleView;
            TopScaleView topScaleView =
                ViewBindings.findChildViewById(rootView, id);

            if (topScaleView == null) {
                break missingId;
            }

            id = R.id.secondSwitch;
            SwitchCompat secondSwitch =
                ViewBindings.findChildViewById(rootView, id);

            if (secondSwitch == null) {
                break missingId;
            }

            id = R.id.thirdSwitch;
            SwitchCompat thirdSwitch =
                ViewBindings.findChildViewById(rootView, id);

            if (thirdSwitch == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned non-null; the root is cast to
            // ConstraintLayout, so a layout with another root type fails here with
            // ClassCastException.
            binding = new FragmentSkySettingBinding(
                (ConstraintLayout) rootView,
                controlIcon,
                guideline,
                firstSwitch,
                line1,
                line2,
                bottomScaleView,
                topScaleView,
                secondSwitch,
                thirdSwitch
            );
            return rootView;
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void loadData() {
        // Each widget gets its own listener, told apart by the second argument: the scales use 0
        // and 1, the switches 0, 1 and 2.
        binding.bottomScaleView.setOnScaleChangeListener(new SkySettingScaleListener(this, 0));

        binding.topScaleView.setOnScaleChangeListener(new SkySettingScaleListener(this, 1));

        binding.firstSwitch.setOnCheckedChangeListener(new SkySettingCheckListener(this, 0));

        binding.secondSwitch.setOnCheckedChangeListener(new SkySettingCheckListener(this, 1));

        binding.thirdSwitch.setOnCheckedChangeListener(new SkySettingCheckListener(this, 2));

        // interval(10, 10, ms) emits 0, 1 and 2 at about 10, 20 and 30 ms, and take(3) completes
        // the stream after the third, so the first consumer runs three times; addDisposable keeps
        // the subscription with the fragment.
        addDisposable(Observable.interval(10, 10, TimeUnit.MILLISECONDS)
            .take(3)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new SkySettingScaleListener(this, 2),
                new SkySettingScaleListener(this, 3)
            ));
    }

    @Override
    public void releaseResources() {
        this.binding = null;
    }

    @Override
    public void refresh() {

    }
}
