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

/**
 * Binding for a ConstraintLayout screen. Only six of the eight constructor arguments are kept as
 * fields.
 */
public final class FragmentColorfulBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BottomScaleView brightnessScaleView;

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
    // The dropped views are the second and fourth arguments, both typed as plain View. Any view
    // can be passed in those slots without a compile error.
    this.rootView = rootView;
    this.brightnessScaleView = brightnessScaleView;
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

}
