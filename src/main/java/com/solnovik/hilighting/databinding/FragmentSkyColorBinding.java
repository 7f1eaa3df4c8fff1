/*
 * Keeps the root ConstraintLayout, a BottomScaleView and an RGBWView in final fields for one
 * screen; there is no bind or inflate here, so callers find the views themselves and pass them to
 * the constructor.
 */
package com.solnovik.hilighting.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.solnovik.widget.BottomScaleView;
import com.solnovik.widget.RGBWView;

public final class FragmentSkyColorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BottomScaleView bottomScaleView;


    @NonNull
    public final RGBWView rgbwView;

    public FragmentSkyColorBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull BottomScaleView bottomScaleView,
                                   @NonNull RGBWView rgbwView,
                                   @NonNull Guideline guideline
    ) {
        this.rootView = rootView;
        this.bottomScaleView = bottomScaleView;
        this.rgbwView = rgbwView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
