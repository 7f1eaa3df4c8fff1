/*
 * Binds a title-bar layout with a FrameLayout root, two ImageButtons and a title TextView, and
 * bind locates the three children by id. ActivityTimingRepeatBinding calls bind on an included
 * view to wrap that view's children.
 */
package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnovik.hilighting.R;

public final class DefaultTitleLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageButton firstImageButton;

  @NonNull
  public final ImageButton secondImageButton;

  @NonNull
  public final TextView titleView;

  /**
   * Fields follow parameter position: the view found as R.id.imageButton becomes firstImageButton,
   * and the one found as R.id.imageButton2 becomes secondImageButton.
   */
  public DefaultTitleLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton imageButton, @NonNull ImageButton imageButton2,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.firstImageButton = imageButton;
    this.secondImageButton = imageButton2;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id keeps the id of the first missing child. A lookup that finds the right id but
    // the wrong class throws ClassCastException instead.
    missingId: {
      id = R.id.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.imageButton2;
      ImageButton imageButton2 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton2 == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout, or this cast throws.
      return new DefaultTitleLayoutBinding((FrameLayout) rootView, imageButton, imageButton2,
          titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
