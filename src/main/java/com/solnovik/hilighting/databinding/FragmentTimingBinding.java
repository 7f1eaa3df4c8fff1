/*
 * Wraps a FrameLayout screen holding an ImageButton and a RecyclerView. inflate builds the layout
 * from its resource and hands the new root to bind, which looks up the two child ids in order and
 * either constructs the binding or throws a NullPointerException naming the first id without a
 * view. getRoot then gives the caller the root to display.
 */
package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.solnovik.hilighting.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentTimingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final RecyclerView recyclerView;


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

    /**
     * attachToParent true needs a non-null parent, since addView is then called on it; with false,
     * parent may be null and the root stays detached.
     */
    @NonNull
    public static FragmentTimingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply matching layout
        // params, while the explicit addView below controls whether the root is actually attached.
        View root = inflater.inflate(R.layout.fragment_timing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTimingBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks to the code after this block with id still set, so the message
        // names that view; a missing imageButton means recyclerView is never looked up.
        missingId: {
            id = R.id.imageButton;
            ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
            if (imageButton == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new FragmentTimingBinding((FrameLayout) rootView, imageButton, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
