/*
 * Holds the picture color screen's views: a FrameLayout root with an ImageView, back and save
 * buttons, a hint TextView and a color RecyclerView. inflate creates activity_picture_color
 * unattached and hands it to bind. bind finds the five children in order and throws a
 * NullPointerException naming the first one missing.
 */
package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.solnovik.hilighting.R;
import androidx.viewbinding.ViewBindings;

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

  @NonNull
  public static ActivityPictureColorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureColorBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_picture_color, parent, false);
    // attachToParent true is valid only with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureColorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id holds the id of the current lookup, which lets the throw below name the view that broke
      // out of the block.
      id = R.id.pictureView;
      ImageView pictureView = ViewBindings.findChildViewById(rootView, id);
      if (pictureView == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // backButton and saveButton share the ImageButton type and are told apart only by id.
      id = R.id.saveButton;
      ImageButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.colorList;
      RecyclerView colorList = ViewBindings.findChildViewById(rootView, id);
      if (colorList == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; another root type fails here.
      return new ActivityPictureColorBinding((FrameLayout) rootView, pictureView, backButton, saveButton, hintText, colorList);
    }
    // getResourceName yields the package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
