package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the name field, the list and a nested title binding. getRoot returns the LinearLayout
 * passed as rootView.
 */
public final class ActivitySingleSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DefaultTitleLayoutBinding titleLayout;

  public ActivitySingleSettingBinding(@NonNull LinearLayout rootView,
      @NonNull EditText nameEdit, @NonNull RecyclerView recyclerView,
      @NonNull DefaultTitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.nameEdit = nameEdit;
    this.recyclerView = recyclerView;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
