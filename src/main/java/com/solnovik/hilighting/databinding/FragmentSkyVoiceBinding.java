/*
 * Holds a ConstraintLayout root with a ChartView, a CheckBox and a top and a bottom scale view in
 * final fields. Callers supply every view through the constructor, since there is no bind or
 * inflate, and getRoot returns the root passed there.
 */
package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.solnovik.widget.BottomScaleView;
import com.solnovik.widget.ChartView;
import com.solnovik.widget.TopScaleView;

public final class FragmentSkyVoiceBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ChartView chartView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TopScaleView topScaleView;


    @NonNull
    public final BottomScaleView bottomScaleView;


    /**
     * rootView and backgroundConstraintLayout share a type, so passing them in swapped order would
     * compile; only the first argument becomes rootView, and that is what getRoot returns.
     */
    public FragmentSkyVoiceBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull Guideline guideline,
                                   @NonNull ChartView chartView,
                                   @NonNull CheckBox checkBox,
                                   @NonNull TopScaleView topScaleView,
                                   @NonNull BottomScaleView bottomScaleView,
                                   @NonNull ConstraintLayout backgroundConstraintLayout
    ) {
        this.rootView = rootView;

        // Plain reference assignment, so the fields alias the caller's views rather than copying
        // any state.
        this.chartView = chartView;
        this.checkBox = checkBox;
        this.topScaleView = topScaleView;
        this.bottomScaleView = bottomScaleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
