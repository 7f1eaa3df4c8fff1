package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solnovik.widget.RadioMenuView;
import com.solnovik.widget.SpecialSeekBar;

/**
 * Holds references to the views of its layout, one final field each, set once and never
 * reassigned. Nothing is copied, so the binding is valid only while that view tree is.
 */
public final class ActivityDIYEditBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final LinearLayout sectionLayout;

  @NonNull
  public final RecyclerView colorList;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final RecyclerView presetList;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final SpecialSeekBar sizeSeekBar;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final SpecialSeekBar opacitySeekBar;

  @NonNull
  public final RadioMenuView radioMenu;

  /**
   * titleLayout is a nested binding, not a View. The title's views are reached through its own
   * fields.
   */
  @NonNull
  public final DefaultTitleLayoutBinding titleLayout;

  public ActivityDIYEditBinding(@NonNull LinearLayout rootView, @NonNull TextView labelOne,
      @NonNull LinearLayout sectionLayout, @NonNull View dividerOne,
      @NonNull RecyclerView colorList, @NonNull TextView labelTwo, @NonNull View dividerTwo,
      @NonNull RecyclerView presetList, @NonNull TextView labelThree,
      @NonNull SpecialSeekBar sizeSeekBar, @NonNull ImageView iconOne, @NonNull EditText nameEdit,
      @NonNull TextView hintLabel, @NonNull TextView labelFour, @NonNull TextView labelFive,
      @NonNull SpecialSeekBar opacitySeekBar, @NonNull ImageView iconTwo,
      @NonNull RadioMenuView radioMenu, @NonNull DefaultTitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.labelOne = labelOne;
    this.sectionLayout = sectionLayout;
    this.colorList = colorList;
    this.labelTwo = labelTwo;
    this.presetList = presetList;
    this.labelThree = labelThree;
    this.sizeSeekBar = sizeSeekBar;
    this.nameEdit = nameEdit;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.opacitySeekBar = opacitySeekBar;
    this.radioMenu = radioMenu;
    this.titleLayout = titleLayout;
  }

  /**
   * Returns the LinearLayout given as rootView, the top of the bound tree.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
