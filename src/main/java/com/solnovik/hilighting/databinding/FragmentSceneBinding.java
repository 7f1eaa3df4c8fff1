/*
 * Binds the fragment_scene layout, a LinearLayout root with a SpecialSeekBar, a RecyclerView and a
 * SwipeRefreshLayout. inflate builds the tree, bind finds the three views by id, and the
 * constructor stores them. A missing view makes bind throw, naming the first absent one in lookup
 * order.
 */
package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.solnovik.widget.SpecialSeekBar;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.solnovik.hilighting.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentSceneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final SpecialSeekBar specialSeekBar;

  public FragmentSceneBinding(@NonNull LinearLayout rootView,
      @NonNull SpecialSeekBar specialSeekBar, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    // refreshLayout is kept as swipeRefreshLayout. specialSeekBar comes first in the parameter
    // list but is assigned last, which changes nothing since the fields are independent.
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = refreshLayout;
    this.specialSeekBar = specialSeekBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSceneBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params. A true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSceneBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run specialSeekBar, recyclerView, then swipeRefreshLayout. With only the
    // RecyclerView absent, id holds R.id.recyclerView when the break exits.
    missingId: {
      id = R.id.specialSeekBar;
      SpecialSeekBar specialSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (specialSeekBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or the cast throws ClassCastException.
      return new FragmentSceneBinding((LinearLayout) rootView, specialSeekBar, recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
