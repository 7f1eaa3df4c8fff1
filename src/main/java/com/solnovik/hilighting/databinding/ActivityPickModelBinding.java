package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a RecyclerView and a nested title binding. getRoot returns the LinearLayout root passed
 * in, not a copy.
 */
public final class ActivityPickModelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DefaultTitleLayoutBinding titleLayout;

  public ActivityPickModelBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull DefaultTitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
