package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solnovik.widget.ColorBlockView;
import com.solnovik.widget.ColorPlateView;

public final class PickerColorDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ColorBlockView colorBlockView;


    @NonNull
    public final TextView textView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ColorPlateView colorPlateView;

    @NonNull
    public final TextView secondTextView;

    /**
     * textContainer is the second argument; firstColorBlockView becomes colorBlockView and
     * firstTextView becomes textView.
     */
    public PickerColorDialogBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull LinearLayout textContainer,
                                    @NonNull ColorBlockView firstColorBlockView,
                                    @NonNull TextView firstTextView,
                                    @NonNull RecyclerView recyclerView,
                                    @NonNull ColorPlateView colorPlateView,
                                    @NonNull TextView secondTextView
    ) {
        this.rootView = rootView;

        this.colorBlockView = firstColorBlockView;
        // textView and secondTextView are both TextViews, so swapping firstTextView and
        // secondTextView at the call site compiles without error.
        this.textView = firstTextView;
        this.recyclerView = recyclerView;
        this.colorPlateView = colorPlateView;
        this.secondTextView = secondTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
