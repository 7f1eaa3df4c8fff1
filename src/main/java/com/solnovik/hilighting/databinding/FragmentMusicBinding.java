package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.solnovik.widget.MusicView;

/**
 * group is a ConstraintLayout Group. It changes the visibility of the views it references and
 * holds no children of its own.
 */
public final class FragmentMusicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageButton imageButton2;

  @NonNull
  public final ImageButton imageButton3;

  @NonNull
  public final ImageButton imageButton4;

  @NonNull
  public final ImageButton imageButton5;

  @NonNull
  public final MusicView musicView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final AppCompatSeekBar seekBar;

  // otherTextView and otherView are accepted but not kept.
  public FragmentMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatSeekBar seekBar, @NonNull TextView textView,
      @NonNull ImageButton imageButton, @NonNull TextView textView2, @NonNull Group group,
      @NonNull View view, @NonNull TextView otherTextView, @NonNull View otherView,
      @NonNull TextView textView3, @NonNull ImageButton imageButton2, @NonNull TextView textView4,
      @NonNull View view2, @NonNull MusicView musicView, @NonNull ImageButton imageButton3,
      @NonNull ImageButton imageButton4, @NonNull TextView textView5,
      @NonNull ImageButton imageButton5) {
    // Arguments follow neither the field order nor any grouping by type. Five ImageButtons, seven
    // TextViews and three Views are interleaved, and otherTextView (eighth) and otherView (ninth)
    // are dropped. Any swap of same-typed arguments compiles and binds the wrong widget, so check
    // each position when editing.
    this.rootView = rootView;
    this.group = group;
    this.imageButton = imageButton;
    this.imageButton2 = imageButton2;
    this.imageButton3 = imageButton3;
    this.imageButton4 = imageButton4;
    this.imageButton5 = imageButton5;
    this.musicView = musicView;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.view = view;
    this.view2 = view2;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
