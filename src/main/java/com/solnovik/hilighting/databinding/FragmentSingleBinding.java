package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solnovik.widget.BottomScaleView;
import com.solnovik.widget.ColorPlateView;
import com.solnovik.widget.HaloView;

public final class FragmentSingleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView firstRecyclerView;


    @NonNull
    public final RecyclerView secondRecyclerView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final BottomScaleView bottomScaleView;

    @NonNull
    public final ColorPlateView colorPlateView;


    @NonNull
    public final HaloView haloView;

    /**
     * Arguments are positional, and firstRecyclerView comes before secondRecyclerView; swapping
     * the two RecyclerViews compiles without error but exchanges which list each field points to.
     */
    public FragmentSingleBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull RecyclerView firstRecyclerView,
                                 @NonNull TextView textView,
                                 @NonNull RecyclerView secondRecyclerView,
                                 @NonNull CheckBox checkBox,
                                 @NonNull BottomScaleView bottomScaleView,
                                 @NonNull ColorPlateView colorPlateView,
                                 @NonNull View rectView,
                                 @NonNull HaloView haloView
    ) {
        // Every field is final and set only here, so references stay fixed for the life of the
        // binding.
        this.rootView = rootView;
        this.firstRecyclerView = firstRecyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.checkBox = checkBox;
        this.bottomScaleView = bottomScaleView;
        this.colorPlateView = colorPlateView;
        this.haloView = haloView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
