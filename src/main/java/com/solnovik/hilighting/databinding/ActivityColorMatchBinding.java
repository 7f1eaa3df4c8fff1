package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solnovik.widget.ColorMatchView;

/**
 * Holds the views of its layout. titleLayout is another binding rather than a View, so the title's
 * own views are reached through it.
 */
public final class ActivityColorMatchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ColorMatchView colorMatchView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DefaultTitleLayoutBinding titleLayout;

  public ActivityColorMatchBinding(@NonNull LinearLayout rootView,
      @NonNull ColorMatchView colorMatchView, @NonNull RecyclerView recyclerView,
      @NonNull DefaultTitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.colorMatchView = colorMatchView;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
