/*
 * Wraps one public, non-final LinearLayout field that getRoot returns as is; until some caller
 * assigns it, getRoot yields null.
 */
package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MicRemarkDialogBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
