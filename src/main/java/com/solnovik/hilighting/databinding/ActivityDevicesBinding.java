/*
 * Holds the devices screen's views: a FrameLayout root with a TabLayout and a ViewPager2. inflate
 * builds activity_devices and passes it to bind. bind requires both children and throws a
 * NullPointerException naming whichever one is found missing first.
 */
package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.solnovik.hilighting.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityDevicesBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TabLayout groupTabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityDevicesBinding(@NonNull FrameLayout rootView,
      @NonNull TabLayout groupTabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.groupTabLayout = groupTabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevicesBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_devices, parent, false);
    // A true flag needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevicesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // groupTabLayout is checked first, so if both views are missing the message names it.
      id = R.id.groupTabLayout;
      TabLayout groupTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupTabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, matching the field type.
      return new ActivityDevicesBinding((FrameLayout) rootView, groupTabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
