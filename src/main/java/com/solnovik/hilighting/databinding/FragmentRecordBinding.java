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

public final class FragmentRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final VoiceMenuView arcMenu;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final RecordWaveView waveView;

  // otherRadioButton and textView are accepted but not kept.
  public FragmentRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton otherRadioButton, @NonNull RadioButton radioButton,
      @NonNull VoiceMenuView arcMenu, @NonNull ImageButton imageButton,
      @NonNull SeekBar seekBar, @NonNull TextView textView, @NonNull RadioGroup radioGroup,
      @NonNull RecordWaveView waveView) {
    // The two RadioButton arguments come in a row. The first is dropped and the second is kept as
    // radioButton, so their order decides which button the field refers to. The dropped textView
    // is the seventh argument.
    this.rootView = rootView;
    this.arcMenu = arcMenu;
    this.imageButton = imageButton;
    this.radioButton = radioButton;
    this.radioGroup = radioGroup;
    this.seekBar = seekBar;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
