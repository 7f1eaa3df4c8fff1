package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds the two views of its layout plus the FrameLayout root that getRoot returns. All are final
 * and set once.
 */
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
}
