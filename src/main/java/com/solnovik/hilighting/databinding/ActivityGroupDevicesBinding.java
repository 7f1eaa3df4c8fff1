/*
 * Holds a LinearLayout root, a device RecyclerView and a nested title binding, all passed to the
 * constructor. It has no inflate or bind of its own, so the caller must find the views.
 */
package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityGroupDevicesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView deviceRecyclerView;

  @NonNull
  public final DefaultTitleLayoutBinding titleLayout;

  public ActivityGroupDevicesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView deviceRecyclerView, @NonNull DefaultTitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.deviceRecyclerView = deviceRecyclerView;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
