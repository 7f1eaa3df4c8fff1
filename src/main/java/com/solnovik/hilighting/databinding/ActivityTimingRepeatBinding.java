/*
 * Binds the activity_timing_repeat layout to typed fields. inflate builds the view tree and hands
 * its root to bind. bind looks up seven check boxes and a nested title bar by id, and the
 * constructor stores them. The title bar's own children are wrapped by a nested
 * DefaultTitleLayoutBinding. If any view is absent bind throws, so a caller gets either every
 * field set or no binding.
 */
package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.solnovik.hilighting.R;
import androidx.viewbinding.ViewBindings;

public final class ActivityTimingRepeatBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox firstCheckBox;

  @NonNull
  public final CheckBox secondCheckBox;

  @NonNull
  public final CheckBox thirdCheckBox;

  @NonNull
  public final CheckBox fourthCheckBox;

  @NonNull
  public final CheckBox fifthCheckBox;

  @NonNull
  public final CheckBox sixthCheckBox;

  @NonNull
  public final CheckBox seventhCheckBox;

  @NonNull
  public final DefaultTitleLayoutBinding titleBinding;

  /**
   * The title binding arrives as the seventh argument, between the fifth and sixth check boxes, so
   * the call in bind must keep that order; the fields below are assigned by name, not by position.
   */
  public ActivityTimingRepeatBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull CheckBox checkBox2, @NonNull CheckBox checkBox3, @NonNull CheckBox checkBox4,
      @NonNull CheckBox checkBox5, @NonNull DefaultTitleLayoutBinding titleBinding,
      @NonNull CheckBox checkBox6, @NonNull CheckBox checkBox7) {
    this.rootView = rootView;
    this.firstCheckBox = checkBox;
    this.secondCheckBox = checkBox2;
    this.thirdCheckBox = checkBox3;
    this.fourthCheckBox = checkBox4;
    this.fifthCheckBox = checkBox5;
    this.sixthCheckBox = checkBox6;
    this.seventhCheckBox = checkBox7;
    this.titleBinding = titleBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimingRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout attributes are not applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimingRepeatBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that the parent only supplies layout params; attaching happens
    // below through addView. If attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_timing_repeat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimingRepeatBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break leaves id naming the first missing view.
    // For example, with firstCheckBox found but secondCheckBox absent, the message ends with a
    // name of the form package:id/secondCheckBox.
    missingId: {
      id = R.id.firstCheckBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.secondCheckBox;
      CheckBox checkBox2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox2 == null) {
        break missingId;
      }

      id = R.id.thirdCheckBox;
      CheckBox checkBox3 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox3 == null) {
        break missingId;
      }

      id = R.id.fourthCheckBox;
      CheckBox checkBox4 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox4 == null) {
        break missingId;
      }

      id = R.id.fifthCheckBox;
      CheckBox checkBox5 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox5 == null) {
        break missingId;
      }

      id = R.id.titleBinding;
      View titleBinding = ViewBindings.findChildViewById(rootView, id);
      if (titleBinding == null) {
        break missingId;
      }
      // The title bar is found as a plain View and then handed to DefaultTitleLayoutBinding.bind,
      // which needs its own children. If one of those is absent, that call throws its own
      // exception instead of reaching this label's exit.
      DefaultTitleLayoutBinding binding_titleBinding = DefaultTitleLayoutBinding.bind(titleBinding);

      id = R.id.sixthCheckBox;
      CheckBox checkBox6 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox6 == null) {
        break missingId;
      }

      id = R.id.seventhCheckBox;
      CheckBox checkBox7 = ViewBindings.findChildViewById(rootView, id);
      if (checkBox7 == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityTimingRepeatBinding((LinearLayout) rootView, checkBox, checkBox2, checkBox3, checkBox4, checkBox5, binding_titleBinding, checkBox6, checkBox7);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
