package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds this layout's views. groupDeviceRecyclerView and memberList are both RecyclerViews and are
 * told apart only by field name. titleLayout is a nested binding whose views are reached through it.
 */
public final class ActivityGroupSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RecyclerView groupDeviceRecyclerView;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final DefaultTitleLayoutBinding titleLayout;

  public ActivityGroupSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull RecyclerView groupDeviceRecyclerView,
      @NonNull EditText nameEdit, @NonNull RecyclerView memberList,
      @NonNull DefaultTitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.groupDeviceRecyclerView = groupDeviceRecyclerView;
    this.nameEdit = nameEdit;
    this.memberList = memberList;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
