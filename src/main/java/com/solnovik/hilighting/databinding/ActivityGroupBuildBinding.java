package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds this layout's views as final fields set once in the constructor. titleLayout is a nested
 * binding, so its views are reached through that object, not directly.
 */
public final class ActivityGroupBuildBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final DefaultTitleLayoutBinding titleLayout;

  public ActivityGroupBuildBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull RecyclerView recyclerView,
      @NonNull EditText nameEdit, @NonNull DefaultTitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.nameEdit = nameEdit;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
