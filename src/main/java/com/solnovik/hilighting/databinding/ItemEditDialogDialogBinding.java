/*
 * Binds a LinearLayout dialog row with two TextViews. bind finds them by id, first then second,
 * passes them to the constructor, and throws a NullPointerException naming the first id that
 * resolves to no view; getRoot returns the LinearLayout.
 */
package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.solnovik.hilighting.R;
import androidx.viewbinding.ViewBindings;

public final class ItemEditDialogDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final TextView secondTextView;

    /**
     * textView becomes firstTextView and textView2 becomes secondTextView; both are TextView, so
     * swapped arguments would compile and exchange the fields.
     */
    public ItemEditDialogDialogBinding(@NonNull LinearLayout rootView,
                                       @NonNull TextView textView,
                                       @NonNull TextView textView2

    ) {
        this.rootView = rootView;
        this.firstTextView = textView;
        this.secondTextView = textView2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemEditDialogDialogBinding bind(@NonNull View rootView) {
        // Kept outside the block so the failing id survives the break and can be named in the
        // exception.
        int id;
        missingId: {
            id = R.id.firstTextView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.secondTextView;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root given to bind is not a
            // LinearLayout.
            return new ItemEditDialogDialogBinding((LinearLayout) rootView, textView, textView2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
