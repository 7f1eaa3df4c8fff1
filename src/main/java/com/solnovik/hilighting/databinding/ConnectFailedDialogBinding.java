/*
 * Binds a dialog layout with a LinearLayout root and three TextViews. bind finds the TextViews by
 * id, and the constructor keeps two of them along with the root.
 */
package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.solnovik.hilighting.R;
import androidx.viewbinding.ViewBindings;

public final class ConnectFailedDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textView;

  // otherTextView is accepted but not kept.
  public ConnectFailedDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView otherTextView, @NonNull TextView textDescription,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textDescription = textDescription;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectFailedDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This lookup makes the view required: without it bind throws at this step, even though the
      // constructor drops it.
      id = R.id.otherTextView;
      TextView otherTextView = ViewBindings.findChildViewById(rootView, id);
      if (otherTextView == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ConnectFailedDialogBinding((LinearLayout) rootView, otherTextView, textDescription, textView);
    }
    // Reached only through a break, with id holding the last id tried; getResourceName turns it
    // into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
