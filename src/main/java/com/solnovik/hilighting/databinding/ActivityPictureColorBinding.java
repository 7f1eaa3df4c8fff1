package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of its layout as final fields, set once. backButton and saveButton share the
 * ImageButton type, so only the field name tells them apart. getRoot returns the FrameLayout root.
 */
public final class ActivityPictureColorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView pictureView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton saveButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final RecyclerView colorList;

  public ActivityPictureColorBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView pictureView, @NonNull ImageButton backButton,
      @NonNull ImageButton saveButton, @NonNull TextView hintText,
      @NonNull RecyclerView colorList) {
    this.rootView = rootView;
    this.pictureView = pictureView;
    this.backButton = backButton;
    this.saveButton = saveButton;
    this.hintText = hintText;
    this.colorList = colorList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
