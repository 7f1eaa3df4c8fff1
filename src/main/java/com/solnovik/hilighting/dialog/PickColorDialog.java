/*
 * Full-screen colour picker dialog: a colour plate chooses a colour, a block view previews it, and
 * when more than one colour is allowed a seven-column grid holds picked colours that the user can
 * add to and remove from. newInstance packs the limit and any starting colours into the arguments,
 * and onCreate reads them back. onViewCreated wires the views once createDialogView has set the
 * binding. The host (the parent fragment if there is one, otherwise the activity) is cast to
 * ColorListener in onAttach and cleared in onDetach, together with the binding.
 */
package com.solnovik.hilighting.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.solnovik.hilighting.base.BaseMatchDialogFragment;
import com.solnovik.hilighting.databinding.PickerColorDialogBinding;

import callback.ColorSelectCallback;
import listener.PickColorButtonListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PickColorDialog extends BaseMatchDialogFragment {
    public static final int DEFAULT_VALUE = 0;
    public int maxCount;
    public List<Integer> selectedColors;
    public ColorListener listener;
    public PickerColorDialogBinding binding;
    public PickColorAdapter adapter;

    public interface ColorListener {
        void onColorPicked(int color);

        void onColorsUpdated(@Nullable List<Integer> colors);
    }

    /**
     * max and colors are stored under the keys "max" and "colors" that onCreate reads back; colors
     * may be null.
     */
    public static PickColorDialog newInstance(int max, @Nullable ArrayList<Integer> colors) {
        PickColorDialog dialog = new PickColorDialog();
        Bundle args = new Bundle();
        args.putInt("max", max);
        args.putIntegerArrayList("colors", colors);
        dialog.setArguments(args);
        return dialog;
    }


    @Override
    public View createDialogView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = PickerColorDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        if (parent != null) {
            // The parent fragment or activity must implement ColorListener, otherwise this cast
            // throws ClassCastException.
            listener = (ColorListener) parent;
        } else {
            listener = (ColorListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing "max" gives 0, which keeps onViewCreated from setting up the grid.
            maxCount = getArguments().getInt("max", DEFAULT_VALUE);
            ArrayList<Integer> colors = getArguments().getIntegerArrayList("colors");
            // A null or empty list leaves selectedColors null here; onViewCreated creates it only
            // when the grid is shown.
            if (colors != null && colors.size() != 0) {
                selectedColors = new ArrayList<>();
                selectedColors.addAll(colors);
            }
        }
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化颜色
        binding.colorBlockView.setColorAndSelected(binding.colorPlateView.getColor(), false);
        //设置监听
        binding.colorPlateView.setOnColorSelectListener(new ColorSelectCallback(this));
        //设置recycler
        if (maxCount > 1) {
            // Example: with maxCount 2 and no starting colours, the list starts empty so add taps
            // have a list to append to.
            if (selectedColors == null) {
                selectedColors = new ArrayList<>();
            }
            binding.recyclerView.setHasFixedSize(true);
            binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 7));
            adapter = new PickColorAdapter(maxCount, selectedColors);
            binding.recyclerView.setAdapter(adapter);
            adapter.setOnPickColorItemListener(new PickColorAdapter.OnPickColorItemListener() {
                @Override
                public void onItemRemove(int position) {
                    // position is an int, so List.remove(int) removes by index rather than by
                    // colour value; notifyDataSetChanged then rebinds every cell.
                    selectedColors.remove(position);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onAddClick() {
                    // The add slot takes the colour the plate shows.
                    selectedColors.add(binding.colorPlateView.getColor());
                    adapter.notifyDataSetChanged();
                }
            });
        }

        // Both buttons use PickColorButtonListener and are told apart by its second argument: 0
        // for secondTextView and 1 for textView.
        binding.secondTextView.setOnClickListener(new PickColorButtonListener(this, 0));
        binding.textView.setOnClickListener(new PickColorButtonListener(this, 1));
    }

}
