/*
 * Holds a ConstraintLayout root with a BottomScaleView, a CheckedTextView and a SoundView, built
 * only through the public constructor since no lookup method exists; getRoot returns the root
 * given there.
 */
package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.solnovik.widget.BottomScaleView;
import com.solnovik.widget.SoundView;

public final class FragmentSkySoundBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BottomScaleView bottomScaleView;


    /**
     * A CheckedTextView keeps its own checked flag; this binding only exposes the view and never
     * toggles it.
     */
    @NonNull
    public final CheckedTextView checkedTextView;

    @NonNull
    public final SoundView soundView;


    public FragmentSkySoundBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull BottomScaleView bottomScaleView,
                                   @NonNull Guideline guideline,
                                   @NonNull CheckedTextView checkedTextView,
                                   @NonNull SoundView soundView
    ) {
        this.rootView = rootView;
        this.bottomScaleView = bottomScaleView;

        this.checkedTextView = checkedTextView;
        this.soundView = soundView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
