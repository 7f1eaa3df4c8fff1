/*
 * Declares a ViewBinding with nothing bound: no fields, no bind or inflate, and getRoot returns
 * null.
 */
package com.solnovik.hilighting.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GroupDeviceSelectItemLayoutBinding implements ViewBinding {
    @Override
    @NonNull
    public View getRoot() {
        return null;
    }

}
