/*
 * Holds typed references to the views of a timing-setting layout under a ConstraintLayout root,
 * and getRoot hands back that root. The class declares no static factory, so every instance comes
 * from the public constructor, and its caller must pass each view in parameter order.
 */
package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solnovik.widget.ColorBlockView;

public final class ActivityTimingSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox colorCheck;

  @NonNull
  public final ColorBlockView colorBlock;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final RelativeLayout colorItem;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final RecyclerView hourList;

  @NonNull
  public final RecyclerView minuteList;

  @NonNull
  public final CheckBox themeCheck;

  @NonNull
  public final RelativeLayout secondRelativeLayout;

  @NonNull
  public final TextView repeatText;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final SwitchCompat actionSwitch;

  @NonNull
  public final TextView themeText;

  @NonNull
  public final DefaultTitleLayoutBinding titleBar;

  // otherTextView is accepted but not kept.
  public ActivityTimingSettingBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText,
      @NonNull RelativeLayout firstRelativeLayout, @NonNull RelativeLayout secondRelativeLayout,
      @NonNull TextView firstTextView, @NonNull CheckBox checkBox,
      @NonNull ColorBlockView colorBlockView, @NonNull RecyclerView firstRecyclerView,
      @NonNull RecyclerView secondRecyclerView, @NonNull TextView otherTextView,
      @NonNull TextView secondTextView, @NonNull LinearLayout linearLayout,
      @NonNull SwitchCompat switchCompat, @NonNull TextView thirdTextView,
      @NonNull CheckBox secondCheckBox, @NonNull DefaultTitleLayoutBinding titleBinding) {
    // Parameter names and field names differ, so this assignment list is the mapping. checkBox
    // becomes colorCheck, secondCheckBox becomes themeCheck, firstRecyclerView becomes hourList,
    // secondRecyclerView becomes minuteList, firstRelativeLayout becomes colorItem, secondTextView
    // becomes repeatText and thirdTextView becomes themeText. Two arguments of the same type
    // passed in each other's place still compile but land in the wrong fields.
    this.rootView = rootView;
    this.colorCheck = checkBox;
    this.colorBlock = colorBlockView;
    this.nameInput = editText;
    this.colorItem = firstRelativeLayout;
    this.firstTextView = firstTextView;
    this.hourList = firstRecyclerView;
    this.minuteList = secondRecyclerView;
    this.themeCheck = secondCheckBox;
    this.secondRelativeLayout = secondRelativeLayout;
    this.repeatText = secondTextView;
    this.linearLayout = linearLayout;
    this.actionSwitch = switchCompat;
    this.themeText = thirdTextView;
    // titleBar is a nested binding whose root is a FrameLayout; its views are reached through
    // titleBar, not through rootView.
    this.titleBar = titleBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
