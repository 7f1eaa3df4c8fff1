/*
 * Binds the alert_dialog_layout views to typed fields by id. inflate builds the layout and passes
 * its root to bind, which looks up the message view and the two button views and throws as soon as
 * one is absent.
 */
package com.solnovik.hilighting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnovik.hilighting.R;

/**
 * Prompt box of RemarkDialog: a message and the sure and cancel buttons.
 */
public final class AlertDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView sureView;

  @NonNull
  public final TextView cancelView;

  public AlertDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView contentView,
      @NonNull TextView sureView, @NonNull TextView cancelView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.sureView = sureView;
    this.cancelView = cancelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the root gets layout params from parent but is only
    // added below. parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.alert_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogLayoutBinding bind(@NonNull View rootView) {
    // id holds the id currently being looked up, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.contentView;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.sureView;
      TextView sureView = ViewBindings.findChildViewById(rootView, id);
      if (sureView == null) {
        break missingId;
      }

      id = R.id.cancelView;
      TextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a root of another type throws
      // ClassCastException.
      return new AlertDialogLayoutBinding((LinearLayout) rootView, contentView, sureView,
          cancelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
