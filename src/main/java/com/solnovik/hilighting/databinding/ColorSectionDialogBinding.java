/*
 * Binds the color_section_dialog layout. inflate creates the view tree from that resource and
 * passes the root to bind. bind finds six child views by id, among them a palette bar, a palette
 * block and a segment view, and builds the binding around the ConstraintLayout root. If any child
 * is absent, bind throws and no binding is made.
 */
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
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.solnovik.hilighting.R;
import androidx.viewbinding.ViewBindings;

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
   * The parameter order, buttonView then barView, differs from the field order. Those two have
   * different types, so swapping them fails to compile, but the two TextViews at the end share a
   * type and would not.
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

  @NonNull
  public static ColorSectionDialogBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. When attachToParent is true, addView
    // attaches the root, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.color_section_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorSectionDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so the exception names the first missing view.
    // For example, with buttonView and barView found but paletteBlockView absent, id still holds
    // R.id.paletteBlockView when the break leaves the block.
    missingId: {
      id = R.id.buttonView;
      ImageButton buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      id = R.id.barView;
      // findChildViewById is generic, so a view that has this id but is of another class throws
      // ClassCastException at this assignment rather than returning null.
      PaletteBarView barView = ViewBindings.findChildViewById(rootView, id);
      if (barView == null) {
        break missingId;
      }

      id = R.id.paletteBlockView;
      PaletteBlockView paletteBlockView = ViewBindings.findChildViewById(rootView, id);
      if (paletteBlockView == null) {
        break missingId;
      }

      id = R.id.segmentView;
      SegmentView segmentView = ViewBindings.findChildViewById(rootView, id);
      if (segmentView == null) {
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

      return new ColorSectionDialogBinding((ConstraintLayout) rootView, buttonView, barView, paletteBlockView, segmentView, textDescription, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
