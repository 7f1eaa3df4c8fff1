package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VersionDialogLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;


    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final TextView thirdTextView;

    @NonNull
    public final ImageView imageView;

    /**
     * The parameters are three TextViews followed by two ImageViews, all positional; the first
     * ImageView becomes the imageView field, and swapping same-typed arguments compiles silently.
     */
    public VersionDialogLayoutBinding(@NonNull FrameLayout rootView,
                                      @NonNull TextView firstTextView,
                                      @NonNull TextView secondTextView,
                                      @NonNull TextView thirdTextView,
                                      @NonNull ImageView imageView,
                                      @NonNull ImageView imageView1,
                                      @NonNull TextView textView
    ) {
        this.rootView = rootView;

        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
