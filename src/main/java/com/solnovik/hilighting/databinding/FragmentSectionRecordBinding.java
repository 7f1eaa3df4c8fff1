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

import com.solnovik.widget.FlowMenuLayout;
import com.solnovik.widget.RecordWaveView;

/**
 * 录音
 */
public final class FragmentSectionRecordBinding implements ViewBinding {
    /**
     * All view fields are final and assigned once in the constructor, so each keeps the view it
     * was built with.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FlowMenuLayout menuLayout;

    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final SeekBar seekBar;


    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RecordWaveView waveView;


    /**
     * Both RadioButton parameters share a type, so swapping them at the call site still compiles
     * but binds a different button.
     */
    public FragmentSectionRecordBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull FlowMenuLayout menuLayout,
                                        @NonNull RadioButton radioButton,
                                        @NonNull RadioButton radioButton2,
                                        @NonNull ImageButton imageButton,
                                        @NonNull SeekBar seekBar,
                                        @NonNull TextView textView17,
                                        @NonNull RadioGroup radioGroup,
                                        @NonNull RecordWaveView waveView
    ) {
        this.rootView = rootView;
        this.menuLayout = menuLayout;
        // The radioButton field takes the second RadioButton argument, radioButton2, not the first
        // one.
        this.radioButton = radioButton2;
        this.imageButton = imageButton;

        this.seekBar = seekBar;


        this.radioGroup = radioGroup;
        this.waveView = waveView;

    }

    @Override
    @NonNull

    public View getRoot() {
        return rootView;
    }

}
