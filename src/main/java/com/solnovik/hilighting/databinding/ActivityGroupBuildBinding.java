/*
 * Holds the group build screen's views: a LinearLayout root with a back button, a RecyclerView, a
 * name EditText and the included title bar. bind looks them up in that order, wraps the title bar
 * in its own DefaultTitleLayoutBinding, and throws with the resource name of the first missing id.
 * inflate adds only the creation of the view and optional attaching.
 */
package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.solnovik.hilighting.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityGroupBuildBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final DefaultTitleLayoutBinding titleLayout;

  public ActivityGroupBuildBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull RecyclerView recyclerView,
      @NonNull EditText nameEdit, @NonNull DefaultTitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.nameEdit = nameEdit;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupBuildBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupBuildBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching is wanted. The addView below does the
    // attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_group_build, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupBuildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup, so the error after the block reports the right view.
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.nameEdit;
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // The title bar only has to exist here; DefaultTitleLayoutBinding.bind checks its inner
      // views.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      DefaultTitleLayoutBinding binding_titleLayout = DefaultTitleLayoutBinding.bind(titleLayout);

      // The root must be a LinearLayout, or this cast throws.
      return new ActivityGroupBuildBinding((LinearLayout) rootView, backButton, recyclerView, nameEdit, binding_titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
