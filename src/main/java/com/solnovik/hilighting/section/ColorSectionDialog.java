/*
 * Dialog that shows a segmented colour view, sized by a section count and filled with colours, and
 * lets the user pick colours from a bar and a palette. Both the count and the colours come from
 * the arguments in onCreate, so they are set before onViewCreated reads them. A ColorListener is
 * resolved on attach, first from the parent fragment and otherwise from the host context. The bar,
 * the palette and three clickable views are handed to handler objects that receive this dialog.
 */
package com.solnovik.hilighting.section;

import colorpicker.ColorSelectHandler;
import sectioncallbacks.SectionDialogClickListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solnovik.hilighting.base.BaseMatchDialogFragment;
import com.solnovik.hilighting.databinding.ColorSectionDialogBinding;

import org.jetbrains.annotations.NotNull;

public class ColorSectionDialog extends BaseMatchDialogFragment {

    public static final int NO_SECTION = 0;

    @Nullable
    public int[] colors;

    /**
     * Default segment count, used when the arguments have no "section" entry or there are no
     * arguments.
     */
    public int section = 15;

    @Nullable
    public ColorSectionDialogBinding binding;
    public ColorListener listener;

    public interface ColorListener {
        void onColorsPicked(@Nullable final int[] colors);

        void onColorsApplied(@Nullable final int[] colors);
    }

    @Override
    public View createDialogView(@NotNull final LayoutInflater inflater, @Nullable final ViewGroup container) {
        binding = ColorSectionDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        final Fragment fragment = getParentFragment();
        if (fragment != null) {
            listener = (ColorListener) fragment;
        } else {
            listener = (ColorListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The current value is passed as the fallback, so a missing key keeps 15. "colors"
            // stays null when absent, and setColors receives that null as-is.
            section = getArguments().getInt("section", section);
            colors = getArguments().getIntArray("colors");
        }
    }

    @Override
    public void onDetach() {
        // The listener is cleared before the superclass detaches, and the binding is dropped
        // afterwards, so views are only touched between onViewCreated and detach.
        listener = null;
        super.onDetach();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The segment count is set before the colours, so the colour array is applied to a view
        // that already has its final number of segments.
        binding.segmentView.setSegmentCount(section);
        binding.segmentView.setColors(colors);
        // Each handler is built with this dialog and an index, so one handler class can serve both
        // colour pickers and the three clickable views.
        binding.barView.setOnColorSelectListener(new ColorSelectHandler(this, 0));
        binding.paletteBlockView.setOnColorSelectListener(new ColorSelectHandler(this, 1));
        binding.buttonView.setOnClickListener(new SectionDialogClickListener(this, 0));
        binding.textDescription.setOnClickListener(new SectionDialogClickListener(this, 1));
        binding.textView.setOnClickListener(new SectionDialogClickListener(this, 2));
    }

}
