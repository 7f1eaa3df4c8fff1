/*
 * Holds a LinearLayout root, a RadarView, a RecyclerView, a status TextView and a nested title
 * binding, all handed to the constructor. It does no inflating or lookups itself, so the caller
 * supplies every view.
 */
package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solnovik.widget.RadarView;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadarView radarView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final DefaultTitleLayoutBinding titleLayout;

  public ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull RadarView radarView,
      @NonNull RecyclerView recyclerView, @NonNull TextView statusText,
      @NonNull DefaultTitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.radarView = radarView;
    this.recyclerView = recyclerView;
    this.statusText = statusText;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the LinearLayout, not the nested title bar's root.
    return rootView;
  }
}
