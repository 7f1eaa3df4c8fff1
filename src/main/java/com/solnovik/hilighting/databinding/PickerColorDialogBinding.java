/*
 * Gives typed access to a dialog layout holding a ColorBlockView, a ColorPlateView, a RecyclerView
 * and two TextViews under a ConstraintLayout root. inflate creates the layout from its resource
 * and passes the root to bind; bind resolves six child ids in a fixed order and either calls the
 * constructor with all of them or throws a NullPointerException for the first one missing. The
 * binding only keeps references, so changes made through its fields act on the inflated views
 * directly.
 */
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
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.solnovik.hilighting.R;
import androidx.viewbinding.ViewBindings;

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
     * firstTextView is stored in the textView field and secondTextView in secondTextView, so code
     * using the binding reads the first label through textView.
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

    /**
     * parent may be null only when attachToParent is false; otherwise addView is called on it and
     * would throw.
     */
    @NonNull
    public static PickerColorDialogBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.picker_color_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PickerColorDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // textContainer is looked up first, so a layout missing it fails here before any of
            // the color views are checked.
            id = R.id.textContainer;
            LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
            if (textContainer == null) {
                break missingId;
            }

            id = R.id.colorBlockView;
            ColorBlockView firstColorBlockView = ViewBindings.findChildViewById(rootView, id);
            if (firstColorBlockView == null) {
                break missingId;
            }

            // The two TextView lookups are told apart only by id: this one fills the textView
            // field, while secondTextView has its own id further down.
            id = R.id.textView;
            TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.colorPlateView;
            ColorPlateView colorPlateView = ViewBindings.findChildViewById(rootView, id);
            if (colorPlateView == null) {
                break missingId;
            }

            id = R.id.secondTextView;
            TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            // Argument order matches the constructor's parameters; the root must be a
            // ConstraintLayout or the cast throws ClassCastException.
            return new PickerColorDialogBinding((ConstraintLayout) rootView, textContainer, firstColorBlockView, firstTextView, recyclerView, colorPlateView, secondTextView);
        }
        // Runs only after a break, when id holds the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
