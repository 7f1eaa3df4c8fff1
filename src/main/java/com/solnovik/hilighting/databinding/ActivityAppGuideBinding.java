/*
 * Holds the guide screen's views: a FrameLayout root with a page indicator, a skip button and a
 * ViewPager2. inflate creates the activity_app_guide layout and hands it to bind. bind looks up
 * each child by id in order and builds the binding, or throws naming the first id it could not
 * find.
 */
package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.solnovik.widget.PageIndicatorView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.solnovik.hilighting.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityAppGuideBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final PageIndicatorView pageIndicator;

  @NonNull
  public final ImageButton skipButton;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityAppGuideBinding(@NonNull FrameLayout rootView,
      @NonNull PageIndicatorView pageIndicator, @NonNull ImageButton skipButton,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.pageIndicator = pageIndicator;
    this.skipButton = skipButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppGuideBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, with the parent used only for layout params; the addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.activity_app_guide, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the missing view's id.
      id = R.id.pageIndicator;
      PageIndicatorView pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.skipButton;
      ImageButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a layout with another root type fails here.
      return new ActivityAppGuideBinding((FrameLayout) rootView, pageIndicator, skipButton, viewPager);
    }
    // For example, a missing skip button yields a message ending in the resource name of
    // R.id.skipButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
