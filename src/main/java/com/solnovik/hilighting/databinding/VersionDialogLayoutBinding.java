/*
 * Binds a FrameLayout dialog made of text views and image views. inflate builds the layout and
 * forwards the root to bind, which resolves six child ids one after another. The first id that
 * yields no view ends the search and is reported through a NullPointerException, and the
 * constructor runs only when all six are present. The resulting object exposes three text views
 * and one image view as final fields, plus getRoot for the root.
 */
package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.solnovik.hilighting.R;
import androidx.viewbinding.ViewBindings;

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
     * The three TextView parameters come first and in a row, so their order alone decides which
     * view lands in firstTextView, secondTextView and thirdTextView.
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

    @NonNull
    public static VersionDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets it shape the layout params, while attaching
        // is left to the addView call below.
        View root = inflater.inflate(R.layout.version_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VersionDialogLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.firstTextView;
            TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }

            id = R.id.secondTextView;
            TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            id = R.id.thirdTextView;
            TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
            if (thirdTextView == null) {
                break missingId;
            }

            // imageView and imageView1 are separate ids; imageView is checked first, so a layout
            // missing both reports imageView.
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.imageView1;
            ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
            if (imageView1 == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // Every lookup must succeed to reach here; the FrameLayout cast can still throw
            // ClassCastException for another root type.
            return new VersionDialogLayoutBinding((FrameLayout) rootView, firstTextView, secondTextView, thirdTextView, imageView, imageView1, textView);
        }
        // id still holds the failed lookup's id, so getResourceName yields its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
