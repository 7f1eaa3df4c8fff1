package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.solnovik.widget.SpecialSeekBar;

public final class FragmentSceneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final SpecialSeekBar specialSeekBar;

  /**
   * specialSeekBar is the second argument, though it is declared last among the fields.
   * recyclerView and refreshLayout follow it in field order.
   */
  public FragmentSceneBinding(@NonNull LinearLayout rootView,
      @NonNull SpecialSeekBar specialSeekBar, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.specialSeekBar = specialSeekBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
