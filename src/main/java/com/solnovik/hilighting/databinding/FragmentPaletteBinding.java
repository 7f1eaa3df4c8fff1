package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solnovik.widget.BottomScaleView;
import com.solnovik.widget.ColorPlateView;
import com.solnovik.widget.HaloView;

public final class FragmentPaletteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView firstRecyclerView;

  @NonNull
  public final BottomScaleView bottomScaleView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ColorPlateView colorPlateView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final HaloView haloView;

  @NonNull
  public final RecyclerView secondRecyclerView;

  // labelText and divider are accepted but not kept.
  public FragmentPaletteBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView firstRecyclerView, @NonNull TextView labelText,
      @NonNull RecyclerView secondRecyclerView, @NonNull CheckBox checkBox,
      @NonNull BottomScaleView bottomScaleView, @NonNull ColorPlateView colorPlateView,
      @NonNull ImageButton imageButton, @NonNull HaloView haloView, @NonNull View divider) {
    // firstRecyclerView is the second argument and secondRecyclerView the fourth. Both are
    // RecyclerView, so swapping them compiles and binds each list to the other's view. The dropped
    // labelText is third and the dropped divider is tenth.
    this.rootView = rootView;
    this.firstRecyclerView = firstRecyclerView;
    this.bottomScaleView = bottomScaleView;
    this.checkBox = checkBox;
    this.colorPlateView = colorPlateView;
    this.imageButton = imageButton;
    this.haloView = haloView;
    this.secondRecyclerView = secondRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
