package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class ShakeDialogLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LottieAnimationView lottieView;

    /**
     * closeImageView, the second argument, is stored as imageView, so code reading imageView gets
     * that view.
     */
    public ShakeDialogLayoutBinding(@NonNull FrameLayout rootView,
                                    @NonNull ImageView closeImageView,
                                    @NonNull LottieAnimationView lottieView
    ) {
        this.rootView = rootView;
        this.imageView = closeImageView;

        this.lottieView = lottieView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
