/*
 * Binds the fragment_record layout. inflate builds the tree, and bind finds eight child views by
 * id, among them two RadioButtons, a RadioGroup, a SeekBar, a VoiceMenuView and a RecordWaveView.
 * The constructor keeps six of them with the ConstraintLayout root. A missing child makes bind
 * throw with that child's resource name.
 */
package com.solnovik.hilighting.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.solnovik.widget.RecordWaveView;
import com.solnovik.widget.VoiceMenuView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.solnovik.hilighting.R;
import androidx.viewbinding.ViewBindings;

public final class FragmentRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final VoiceMenuView voiceMenuView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final RecordWaveView recordWaveView;

  // otherRadioButton and textView are accepted but not kept.
  public FragmentRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton otherRadioButton, @NonNull RadioButton radioButton,
      @NonNull VoiceMenuView arcMenu, @NonNull ImageButton imageButton,
      @NonNull SeekBar seekBar, @NonNull TextView textView, @NonNull RadioGroup radioGroup,
      @NonNull RecordWaveView waveView) {
    // arcMenu is stored as voiceMenuView and waveView as recordWaveView. Of the two RadioButton
    // parameters, only the second, found as R.id.radioButton, is kept.
    this.rootView = rootView;
    this.voiceMenuView = arcMenu;
    this.imageButton = imageButton;
    this.radioButton = radioButton;
    this.radioGroup = radioGroup;
    this.seekBar = seekBar;
    this.recordWaveView = waveView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params to the unattached root. When attachToParent is true,
    // addView attaches it and parent must not be null.
    View root = inflater.inflate(R.layout.fragment_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bind requires the view found by R.id.first_radio_button. Because it is searched first, a
      // layout lacking it reports that id even if other views are missing too.
      id = R.id.first_radio_button;
      RadioButton otherRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (otherRadioButton == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.voiceMenuView;
      VoiceMenuView arcMenu = ViewBindings.findChildViewById(rootView, id);
      if (arcMenu == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.seekBar;
      // The variable is typed as android.widget.SeekBar, so a view under this id of any SeekBar
      // subclass matches, while other classes throw ClassCastException.
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // textView is null-checked, so the layout must contain it, though the constructor drops it.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.recordWaveView;
      RecordWaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // The argument order must follow the constructor: both RadioButtons lead, and swapping them
      // would still compile because they share a type. The root must be a ConstraintLayout.
      return new FragmentRecordBinding((ConstraintLayout) rootView, otherRadioButton, radioButton, arcMenu, imageButton, seekBar, textView, radioGroup, waveView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
