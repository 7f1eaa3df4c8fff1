/*
 * Wraps a FrameLayout dialog holding an ImageView and a LottieAnimationView. inflate builds it
 * from its layout resource, adds it to the parent if asked, and then calls bind, which looks up
 * the two children by id. A missing child becomes a NullPointerException naming its id; otherwise
 * the constructor stores both views, and getRoot returns the FrameLayout.
 */
package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.solnovik.hilighting.R;
import androidx.viewbinding.ViewBindings;

public final class ShakeDialogLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LottieAnimationView lottieView;

    /**
     * closeImageView is stored in the imageView field, and bind finds it under the imageView id.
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

    @NonNull
    public static ShakeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so the root joins parent only through the addView below;
        // with attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.shake_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShakeDialogLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The ImageView is checked before the animation view, so when both are absent the error
        // names the imageView id.
        missingId: {
            id = R.id.imageView;
            ImageView closeImageView = ViewBindings.findChildViewById(rootView, id);
            if (closeImageView == null) {
                break missingId;
            }

            id = R.id.lottieView;
            LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
            if (lottieView == null) {
                break missingId;
            }

            // The FrameLayout cast throws ClassCastException for any other root type, even with
            // both children present.
            return new ShakeDialogLayoutBinding((FrameLayout) rootView, closeImageView, lottieView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
