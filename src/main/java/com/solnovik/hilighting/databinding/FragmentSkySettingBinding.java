/*
 * Holds final references to three SwitchCompat toggles plus a top and a bottom scale view under a
 * ConstraintLayout root. No bind or inflate exists, so callers look every view up themselves and
 * hand them to the constructor; getRoot returns the root given there.
 */
package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.solnovik.widget.BottomScaleView;
import com.solnovik.widget.TopScaleView;

public final class FragmentSkySettingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * First of three SwitchCompat fields; nothing in this class reads or sets their checked state,
     * so toggle handling lives with whoever uses the binding.
     */
    @NonNull
    public final SwitchCompat firstSwitch;


    @NonNull
    public final BottomScaleView bottomScaleView;


    @NonNull
    public final TopScaleView topScaleView;


    @NonNull
    public final SwitchCompat secondSwitch;

    @NonNull
    public final SwitchCompat thirdSwitch;


    /**
     * The three switches are same-typed parameters separated by other views, so argument order
     * alone decides which one becomes firstSwitch, secondSwitch and thirdSwitch; no type check
     * catches a mix-up.
     */
    public FragmentSkySettingBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull ImageView cloudImageView,
                                     @NonNull Guideline guideline,
                                     @NonNull SwitchCompat firstSwitch,
                                     @NonNull View firstRect,
                                     @NonNull View light,
                                     @NonNull BottomScaleView bottomScaleView,
                                     @NonNull TopScaleView topScaleView,
                                     @NonNull SwitchCompat secondSwitch,
                                     @NonNull SwitchCompat thirdSwitch
    ) {
        this.rootView = rootView;
        this.firstSwitch = firstSwitch;
        this.bottomScaleView = bottomScaleView;
        this.topScaleView = topScaleView;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
