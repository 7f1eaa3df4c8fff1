/*
 * Holds the DIY edit screen's views: a LinearLayout root, five text labels, a section layout, two
 * RecyclerViews, two SpecialSeekBars, a name field, a RadioMenuView and the included title bar.
 * bind looks up eighteen children by id in a fixed order, binds the title bar separately, and
 * throws naming the first id it cannot find. Only some of the views it finds end up in fields.
 */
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
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.solnovik.hilighting.R;
import androidx.viewbinding.ViewBindings;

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

  @NonNull
  public final DefaultTitleLayoutBinding titleLayout;

  /**
   * dividerOne, dividerTwo, iconOne, hintLabel and iconTwo are taken but not kept in fields, so
   * callers cannot reach them through the binding.
   */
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

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDIYEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the unattached binding.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDIYEditBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_diy_edit, parent, false);
    // When true, parent must not be null; the view is added after inflation, not by the inflater.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDIYEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the view being looked up; after a break it names the missing one for the message
      // below.
      id = R.id.labelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.sectionLayout;
      LinearLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      // dividerOne is checked like the rest even though no field keeps it, and the same holds for
      // dividerTwo, iconOne, hintLabel and iconTwo. Removing any of them from activity_diy_edit
      // makes bind throw.
      id = R.id.dividerOne;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.colorList;
      RecyclerView colorList = ViewBindings.findChildViewById(rootView, id);
      if (colorList == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.dividerTwo;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.presetList;
      RecyclerView presetList = ViewBindings.findChildViewById(rootView, id);
      if (presetList == null) {
        break missingId;
      }

      id = R.id.labelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      // Order decides the message: if both sizeSeekBar and radioMenu were missing, the message
      // names sizeSeekBar, the earlier lookup.
      id = R.id.sizeSeekBar;
      SpecialSeekBar sizeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (sizeSeekBar == null) {
        break missingId;
      }

      id = R.id.iconOne;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.nameEdit;
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.hintLabel;
      TextView hintLabel = ViewBindings.findChildViewById(rootView, id);
      if (hintLabel == null) {
        break missingId;
      }

      id = R.id.labelFour;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.labelFive;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.opacitySeekBar;
      SpecialSeekBar opacitySeekBar = ViewBindings.findChildViewById(rootView, id);
      if (opacitySeekBar == null) {
        break missingId;
      }

      id = R.id.iconTwo;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.radioMenu;
      RadioMenuView radioMenu = ViewBindings.findChildViewById(rootView, id);
      if (radioMenu == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // Found as a plain View; DefaultTitleLayoutBinding.bind then resolves the title bar's own
      // children.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      DefaultTitleLayoutBinding binding_titleLayout = DefaultTitleLayoutBinding.bind(titleLayout);

      // Arguments must follow the constructor's order. Two parameters of the same type, such as
      // labelTwo and labelThree, would still compile if swapped here.
      return new ActivityDIYEditBinding((LinearLayout) rootView, labelOne, sectionLayout, dividerOne, colorList, labelTwo, dividerTwo, presetList, labelThree, sizeSeekBar, iconOne, nameEdit, hintLabel, labelFour, labelFive, opacitySeekBar, iconTwo, radioMenu, binding_titleLayout);
    }
    // getResourceName produces the package:type/entry name appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
