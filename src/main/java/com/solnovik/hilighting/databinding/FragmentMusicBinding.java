/*
 * Binds the fragment_music layout. inflate builds the tree from that resource, and bind looks up
 * seventeen child views by id in a fixed order: a seek bar, a MusicView, a constraint Group, five
 * ImageButtons, six TextViews and three plain Views. The constructor keeps fifteen of them, plus
 * the ConstraintLayout root, as public fields. A missing view stops bind with an exception naming
 * that view's resource.
 */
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
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.solnovik.hilighting.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentMusicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageButton secondImageButton;

  @NonNull
  public final ImageButton imageButton3;

  @NonNull
  public final ImageButton imageButton4;

  @NonNull
  public final ImageButton fifthImageButton;

  @NonNull
  public final MusicView musicView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView fifthTextView;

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
    // Parameter names follow lookup order, while fields follow ids. textView becomes
    // firstTextView, textView2 becomes secondTextView, textView5 becomes fifthTextView,
    // imageButton2 becomes secondImageButton and imageButton5 becomes fifthImageButton. Many
    // parameters share a type, so the argument order in bind is what ties each view to its field.
    this.rootView = rootView;
    this.group = group;
    this.imageButton = imageButton;
    this.secondImageButton = imageButton2;
    this.imageButton3 = imageButton3;
    this.imageButton4 = imageButton4;
    this.fifthImageButton = imageButton5;
    this.musicView = musicView;
    this.firstTextView = textView;
    this.secondTextView = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.fifthTextView = textView5;
    this.view = view;
    this.view2 = view2;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only lends layout params. With attachToParent true,
    // addView needs a non-null parent or it throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMusicBinding bind(@NonNull View rootView) {
    int id;
    // Each of the seventeen steps writes its id before searching, so a break leaves id at the
    // first view not found. For example, if seekBar, firstTextView and imageButton are present but
    // secondTextView is absent, the exception names R.id.secondTextView even when later views are
    // also absent.
    missingId: {
      id = R.id.seekBar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.firstTextView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.secondTextView;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.group;
      // A constraint Group is a View subclass, so it is located by id like the other children.
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // bind requires otherTextView and otherView, since a missing one throws here, but the
      // constructor drops both.
      id = R.id.otherTextView;
      TextView otherTextView = ViewBindings.findChildViewById(rootView, id);
      if (otherTextView == null) {
        break missingId;
      }

      id = R.id.otherView;
      View otherView = ViewBindings.findChildViewById(rootView, id);
      if (otherView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.secondImageButton;
      // The view with id secondImageButton is held in imageButton2 and later stored in the
      // secondImageButton field.
      ImageButton imageButton2 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton2 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.musicView;
      MusicView musicView = ViewBindings.findChildViewById(rootView, id);
      if (musicView == null) {
        break missingId;
      }

      id = R.id.imageButton3;
      ImageButton imageButton3 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton3 == null) {
        break missingId;
      }

      id = R.id.imageButton4;
      ImageButton imageButton4 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton4 == null) {
        break missingId;
      }

      id = R.id.fifthTextView;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.fifthImageButton;
      ImageButton imageButton5 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton5 == null) {
        break missingId;
      }

      // The argument order must match the constructor's: seekBar second, then firstTextView,
      // imageButton and secondTextView. The cast also requires a ConstraintLayout root.
      return new FragmentMusicBinding((ConstraintLayout) rootView, seekBar, textView, imageButton, textView2, group, view, otherTextView, otherView, textView3, imageButton2, textView4, view2, musicView, imageButton3, imageButton4, textView5, imageButton5);
    }
    // Reached only through a break; getResourceName turns the pending id into a name such as
    // package:id/musicView for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
