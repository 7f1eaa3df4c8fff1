/*
 * Gives typed access to the views of one screen under a ConstraintLayout root. bind looks up eight
 * child ids in a fixed order and, only when every one resolves to a view, passes them all to the
 * constructor, which keeps references in final fields. The first id that finds no view stops the
 * search and turns into a NullPointerException naming that resource, so a caller gets either a
 * complete binding or an exception, never a partial one. getRoot returns the root that bind was
 * given, ready to serve as the fragment's view.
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

import com.solnovik.widget.FlowMenuLayout;
import com.solnovik.widget.RecordWaveView;
import com.solnovik.hilighting.R;
import androidx.viewbinding.ViewBindings;

/**
 * 录音
 */
public final class FragmentSectionRecordBinding implements ViewBinding {
    /**
     * The same view object that was passed to bind, cast to ConstraintLayout; getRoot returns it
     * unchanged.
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

    @NonNull
    public static FragmentSectionRecordBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id of the
        // view that was not found, which the error path below reads.
        int id;
        // A null from any lookup breaks out of this block, skipping the remaining lookups and the
        // return; for example, if no seekBar exists, id keeps seekBar's value and the exception
        // names seekBar.
        missingId: {
            id = R.id.menuLayout;
            FlowMenuLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
            if (menuLayout == null) {
                break missingId;
            }

            id = R.id.radioButton;
            RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            id = R.id.radioButton2;
            RadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
            if (radioButton2 == null) {
                break missingId;
            }

            id = R.id.imageButton;
            ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
            if (imageButton == null) {
                break missingId;
            }

            id = R.id.seekBar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.textView17;
            TextView textView17 = ViewBindings.findChildViewById(rootView, id);
            if (textView17 == null) {
                break missingId;
            }

            id = R.id.radioGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.waveView;
            RecordWaveView waveView = ViewBindings.findChildViewById(rootView, id);
            if (waveView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, even after
            // every child lookup has succeeded.
            return new FragmentSectionRecordBinding((ConstraintLayout) rootView, menuLayout, radioButton, radioButton2, imageButton, seekBar, textView17, radioGroup, waveView);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message reads like "Missing required view with ID: <package>:id/seekBar".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
