/*
 * Binds the fragment_device_list layout, whose root is itself a RecyclerView; inflate builds it,
 * and bind casts the root without any id lookup.
 */
package com.solnovik.hilighting.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.solnovik.hilighting.R;

public final class FragmentDeviceListBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView secondRecyclerView;

  public FragmentDeviceListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.secondRecyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceListBinding bind(@NonNull View rootView) {
    // The same root object fills both rootView and secondRecyclerView, so instances built here
    // hold one view in both fields. A root that is not a RecyclerView throws ClassCastException
    // here.
    return new FragmentDeviceListBinding((RecyclerView) rootView, (RecyclerView) rootView);
  }
}
