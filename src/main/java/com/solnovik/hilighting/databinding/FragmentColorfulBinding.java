/*
 * Binds the fragment_colorful layout. inflate builds the tree from that resource. bind then looks
 * up seven views by id, namely a BottomScaleView, a SectionCircleView, a TextView, a SwitchCompat,
 * a RecyclerView and two plain Views, and passes them to the constructor. The constructor keeps
 * the root and five of them, and bind throws if any of the seven is absent.
 */
package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solnovik.widget.BottomScaleView;
import com.solnovik.widget.SectionCircleView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.solnovik.hilighting.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentColorfulBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BottomScaleView bottomScaleView;

  @NonNull
  public final SectionCircleView colorCircle;

  @NonNull
  public final TextView textView;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final RecyclerView recyclerView;

  // view and view2 are accepted but not kept.
  public FragmentColorfulBinding(@NonNull ConstraintLayout rootView,
      @NonNull View view, @NonNull BottomScaleView brightnessScaleView,
      @NonNull View view2, @NonNull SectionCircleView colorCircle, @NonNull TextView textView,
      @NonNull SwitchCompat switchCompat, @NonNull RecyclerView recyclerView) {
    // brightnessScaleView is stored under the name bottomScaleView; it is the view found as
    // R.id.bottomScaleView.
    this.rootView = rootView;
    this.bottomScaleView = brightnessScaleView;
    this.colorCircle = colorCircle;
    this.textView = textView;
    this.switchCompat = switchCompat;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColorfulBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent forced to false, so only addView below attaches the root. A
    // true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_colorful, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentColorfulBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and each sets id first, so the thrown message names the first
    // absent view. For example, a layout missing both view2 and recyclerView reports view2.
    missingId: {
      // R.id.view and R.id.view2 are looked up and null-checked like the others, so the layout
      // must contain both even though the binding keeps neither.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.bottomScaleView;
      BottomScaleView brightnessScaleView = ViewBindings.findChildViewById(rootView, id);
      if (brightnessScaleView == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.colorCircle;
      SectionCircleView colorCircle = ViewBindings.findChildViewById(rootView, id);
      if (colorCircle == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.switchCompat;
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new FragmentColorfulBinding((ConstraintLayout) rootView, view, brightnessScaleView, view2, colorCircle, textView, switchCompat, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
