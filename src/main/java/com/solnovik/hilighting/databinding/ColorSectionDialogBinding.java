package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solnovik.widget.PaletteBarView;
import com.solnovik.widget.PaletteBlockView;
import com.solnovik.widget.SegmentView;

/**
 * Binding for a ConstraintLayout dialog built from palette widgets plus two text views.
 */
public final class ColorSectionDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PaletteBarView barView;

  @NonNull
  public final ImageButton buttonView;

  @NonNull
  public final PaletteBlockView paletteBlockView;

  @NonNull
  public final SegmentView segmentView;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textView;

  /**
   * buttonView comes before barView in the arguments, although barView is declared first.
   * textDescription and textView are both TextView and must stay in this order; swapping them
   * compiles and binds each field to the other view.
   */
  public ColorSectionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonView, @NonNull PaletteBarView barView,
      @NonNull PaletteBlockView paletteBlockView, @NonNull SegmentView segmentView,
      @NonNull TextView textDescription, @NonNull TextView textView) {
    this.rootView = rootView;
    this.barView = barView;
    this.buttonView = buttonView;
    this.paletteBlockView = paletteBlockView;
    this.segmentView = segmentView;
    this.textDescription = textDescription;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
