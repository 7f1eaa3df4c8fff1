package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentTimingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final RecyclerView recyclerView;


    /**
     * The root is a FrameLayout; the three arguments map one to one onto the final fields in the
     * same order.
     */
    public FragmentTimingBinding(@NonNull FrameLayout rootView,
                                 @NonNull ImageButton imageButton,
                                 @NonNull RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.imageButton = imageButton;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
