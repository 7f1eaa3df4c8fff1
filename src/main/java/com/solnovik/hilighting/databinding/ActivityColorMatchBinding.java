/*
 * Holds the color match screen's views: a LinearLayout root, a ColorMatchView, a RecyclerView and
 * the included title bar as its own DefaultTitleLayoutBinding. bind checks the three children in
 * order and throws naming the first missing one. The title bar is found as a plain View and then
 * bound separately.
 */
package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solnovik.widget.ColorMatchView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.solnovik.hilighting.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityColorMatchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ColorMatchView colorMatchView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DefaultTitleLayoutBinding titleLayout;

  public ActivityColorMatchBinding(@NonNull LinearLayout rootView,
      @NonNull ColorMatchView colorMatchView, @NonNull RecyclerView recyclerView,
      @NonNull DefaultTitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.colorMatchView = colorMatchView;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityColorMatchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityColorMatchBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true, parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.activity_color_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityColorMatchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first writes its id, which the throw after the block reads.
      id = R.id.colorMatchView;
      ColorMatchView colorMatchView = ViewBindings.findChildViewById(rootView, id);
      if (colorMatchView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // Only the included view's presence is checked here; DefaultTitleLayoutBinding.bind resolves
      // its inner views.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      DefaultTitleLayoutBinding binding_titleLayout = DefaultTitleLayoutBinding.bind(titleLayout);

      // Casts the root to LinearLayout, so activity_color_match must have one at its root.
      return new ActivityColorMatchBinding((LinearLayout) rootView, colorMatchView, recyclerView, binding_titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
