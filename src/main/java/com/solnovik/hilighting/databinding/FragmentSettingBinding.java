/*
 * Binds the settings page views to typed fields by id. bind looks up the version view and the two
 * item views under the given root, and returns a binding only when all three exist.
 */
package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnovik.hilighting.R;

/**
 * Settings page of SettingFragment: the app version and two setting items.
 */
public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView versionView;

  @NonNull
  public final TextView firstItemView;

  @NonNull
  public final TextView secondItemView;

  public FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView versionView,
      @NonNull TextView firstItemView, @NonNull TextView secondItemView) {
    this.rootView = rootView;
    this.versionView = versionView;
    this.firstItemView = firstItemView;
    this.secondItemView = secondItemView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so when a view is missing and the labelled block is left,
    // id still names that view for the error below.
    int id;
    missingId: {
      id = R.id.versionView;
      TextView versionView = ViewBindings.findChildViewById(rootView, id);
      if (versionView == null) {
        break missingId;
      }

      id = R.id.firstItemView;
      TextView firstItemView = ViewBindings.findChildViewById(rootView, id);
      if (firstItemView == null) {
        break missingId;
      }

      id = R.id.secondItemView;
      TextView secondItemView = ViewBindings.findChildViewById(rootView, id);
      if (secondItemView == null) {
        break missingId;
      }

      // Reaching this line means all three views were found; the root itself must be a
      // LinearLayout or the cast throws.
      return new FragmentSettingBinding((LinearLayout) rootView, versionView, firstItemView,
          secondItemView);
    }
    // getResourceName turns the numeric id into its full name, such as
    // com.solnovik.hilighting:id/secondItemView, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
