/*
 * Binds a screen holding two RecyclerViews, a CheckBox and three custom views under a
 * ConstraintLayout root. bind resolves eight child ids in order, stops at the first one with no
 * view and reports it as a NullPointerException, and otherwise builds the binding through the
 * constructor. The constructor only stores references, so the binding shares the live views of the
 * hierarchy it was bound to, and getRoot hands back the root.
 */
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
import com.solnovik.hilighting.R;
import androidx.viewbinding.ViewBindings;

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
     * Parameter order must match the call at the end of bind; firstRecyclerView and
     * secondRecyclerView share a type, so swapping them would compile and quietly exchange the two
     * fields.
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

    @NonNull
    public static FragmentSingleBinding bind(@NonNull View rootView) {
        // Lives outside the labeled block so the error path after it can still read the last id
        // that was tried.
        int id;
        missingId: {
            id = R.id.firstRecyclerView;
            RecyclerView firstRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (firstRecyclerView == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.secondRecyclerView;
            RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (secondRecyclerView == null) {
                break missingId;
            }

            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.bottomScaleView;
            BottomScaleView bottomScaleView = ViewBindings.findChildViewById(rootView, id);
            if (bottomScaleView == null) {
                break missingId;
            }

            id = R.id.colorPlateView;
            ColorPlateView colorPlateView = ViewBindings.findChildViewById(rootView, id);
            if (colorPlateView == null) {
                break missingId;
            }

            // Typed as plain View, so any widget with this id passes; the other lookups assign the
            // generic result to a narrower type and throw ClassCastException if the layout holds a
            // different widget under that id.
            id = R.id.rectView;
            View rectView = ViewBindings.findChildViewById(rootView, id);
            if (rectView == null) {
                break missingId;
            }

            id = R.id.haloView;
            HaloView haloView = ViewBindings.findChildViewById(rootView, id);
            if (haloView == null) {
                break missingId;
            }

            // Reached only when all eight lookups found a view; the root cast to ConstraintLayout
            // is the last step that can fail.
            return new FragmentSingleBinding((ConstraintLayout) rootView, firstRecyclerView, textView, secondRecyclerView, checkBox, bottomScaleView, colorPlateView, rectView, haloView);
        }
        // Lookup order decides which id is reported when several are missing: with both textView
        // and haloView absent, only textView is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
