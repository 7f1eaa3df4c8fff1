/*
 * Builds the palette screen: a row of preset colors, a row of user-saved colors with an add cell,
 * a color plate, a scale control, a check box and a halo preview. createView binds the views by
 * hand. loadData then wires the listeners, sets up both grids and starts an Observable on the io
 * scheduler whose items are handled on the main thread. The saved colors live in one ArrayList
 * shared with CommonColorAdapter. Adding through the remark dialog and removing through the
 * adapter listener each change that list, notify the adapter and write the whole list as JSON to
 * MMKV under "CommonColor".
 */
package com.solnovik.hilighting.color;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.databinding.FragmentPaletteBinding;
import com.solnovik.hilighting.dialog.RemarkDialog;
import com.solnovik.hilighting.main.BaseControlFragment;
import com.solnovik.widget.BottomScaleView;
import com.solnovik.widget.ColorPlateView;
import com.solnovik.widget.HaloView;
import com.tencent.mmkv.MMKV;

import action.ClickAction;
import consumers.ErrorConsumer;
import action.PaletteAction;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import preset.PresetColors;

import com.google.gson.Gson;

public class PaletteFragment extends BaseControlFragment implements RemarkDialog.RemarkListener {

    /**
     * Set only by createView and cleared by releaseResources.
     */
    public FragmentPaletteBinding binding;

    public ClassicColorAdapter classicAdapter;

    public CommonColorAdapter commonAdapter;

    /**
     * Same instance as commonAdapter.colors, created in loadData; every change to it is followed
     * by notifyDataSetChanged and a save.
     */
    public List<Integer> colors;

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onResult(boolean canceled) {
        // A canceled dialog leaves both the list and the stored JSON untouched.
        if (canceled) {
            return;
        }
        // The color saved is whatever the plate holds when the dialog closes. An equal color
        // already in the list is appended again, since nothing here checks for it.
        int color = binding.colorPlateView.getColor();
        colors.add(color);
        commonAdapter.notifyDataSetChanged();
        // The full list is rewritten each time; for example, three saved ints become a
        // three-element JSON array, so the stored value matches the list after each change.
        MMKV.defaultMMKV().encode("CommonColor", new Gson().toJson(colors));
    }

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View root = inflater.inflate(R.layout.fragment_palette, container, false);
        // Holds the id being looked up so that, after a break out of the block, it names the view
        // that was missing.
        int id;
        missingId: {
            id = R.id.firstRecyclerView;
            RecyclerView firstRecyclerView = ViewBindings.findChildViewById(root, id);
            if (firstRecyclerView == null) {
                break missingId;
            }

            id = R.id.labelText;
            TextView labelText = ViewBindings.findChildViewById(root, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.secondRecyclerView;
            RecyclerView secondRecyclerView = ViewBindings.findChildViewById(root, id);
            if (secondRecyclerView == null) {
                break missingId;
            }

            id = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(root, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.bottomScaleView;
            BottomScaleView bottomScaleView = ViewBindings.findChildViewById(root, id);
            if (bottomScaleView == null) {
                break missingId;
            }

            id = R.id.colorPlateView;
            ColorPlateView colorPlateView = ViewBindings.findChildViewById(root, id);
            if (colorPlateView == null) {
                break missingId;
            }

            id = R.id.imageButton;
            ImageButton imageButton = ViewBindings.findChildViewById(root, id);
            if (imageButton == null) {
                break missingId;
            }

            id = R.id.haloView;
            HaloView haloView = ViewBindings.findChildViewById(root, id);
            if (haloView == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(root, id);
            if (divider == null) {
                break missingId;
            }

            // The root of fragment_palette is cast to ConstraintLayout; a different root type
            // fails here with a ClassCastException.
            ConstraintLayout layout = (ConstraintLayout) root;
            binding = new FragmentPaletteBinding(layout, firstRecyclerView, labelText,
                    secondRecyclerView, checkBox, bottomScaleView, colorPlateView, imageButton,
                    haloView, divider);
            return layout;
        }
        // getResourceName turns the id into its package:type/entry name for the message.
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public void loadData() {
        // Created fresh on each loadData and passed into the new CommonColorAdapter below, so both
        // refer to the same list; it starts empty here.
        colors = new ArrayList<>();
        // Each PaletteAction and ClickAction gets this fragment plus an integer code, so one class
        // serves several of the listeners set here.
        binding.colorPlateView.setOnColorSelectListener(new PaletteAction(this, 0));
        binding.imageButton.setOnClickListener(new ClickAction(this, 0));
        binding.bottomScaleView.setOnScaleChangeListener(new PaletteAction(this, 1));
        binding.checkBox.setOnClickListener(new ClickAction(this, 1));
        binding.secondRecyclerView.setHasFixedSize(true);
        // The span equals the preset count L. The preset row therefore fits on one line, and the
        // saved row also stays within L cells while at most L colors are saved: below L saved
        // colors it shows size+1 cells, and at L it shows L.
        binding.secondRecyclerView
                .setLayoutManager(new GridLayoutManager(getContext(), PresetColors.COLORS.length));
        commonAdapter = new CommonColorAdapter(colors);
        binding.secondRecyclerView.setAdapter(commonAdapter);
        commonAdapter.setOnCommonColorItemListener(new CommonColorAdapter.OnCommonColorItemListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemClick(int index) {
                // Without a listener the color is neither shown nor sent, but the preset
                // highlight is still cleared below.
                if (listener != null) {
                    int color = colors.get(index);
                    binding.haloView.setColor(color);
                    // The halo shows the clicked color, and the listener receives it as a
                    // one-element array.
                    listener.setColors(new int[]{color});
                }
                // classicAdapter is assigned later in loadData. The field is read only when a cell
                // is clicked.
                classicAdapter.selectedPosition = RecyclerView.NO_POSITION;
                // With selectedPosition at NO_POSITION, the rebind draws no preset cell as
                // selected.
                classicAdapter.notifyDataSetChanged();
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onItemRemove(int index) {
                // colors is a List<Integer> and index is an int, so this removes by position, not
                // by value.
                colors.remove(index);
                commonAdapter.notifyDataSetChanged();
                // Saved after the notify, with the same key and format as onResult.
                MMKV.defaultMMKV().encode("CommonColor", new Gson().toJson(colors));
            }

            @Override
            public void onAddClick() {
                // The fragment itself implements RemarkDialog.RemarkListener, and onResult handles
                // the dialog's outcome.
                RemarkDialog.newInstance(R.string.save_common_color, R.string.add)
                        .show(getChildFragmentManager(), "remark");
            }
        });
        binding.firstRecyclerView.setHasFixedSize(true);
        binding.firstRecyclerView
                .setLayoutManager(new GridLayoutManager(getContext(), PresetColors.COLORS.length));
        // The preset array is passed directly; both the span counts and the saved row's add-cell
        // limit depend on its length.
        classicAdapter = new ClassicColorAdapter(PresetColors.COLORS);
        binding.firstRecyclerView.setAdapter(classicAdapter);
        classicAdapter.setOnItemClickListener(new PaletteAction(this, 2));
        // The work in PaletteAction(this, 3) runs on the io scheduler, its items reach
        // PaletteAction(this, 4) on the main thread, and errors go to ErrorConsumer.INSTANCE.
        // addDisposable registers the subscription with the base fragment.
        addDisposable(Observable.create(new PaletteAction(this, 3))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PaletteAction(this, 4), ErrorConsumer.INSTANCE));
    }

    @Override
    public void releaseResources() {
        // After this, binding is null; onResult and onItemClick read it, so they depend on
        // createView having run again.
        binding = null;
    }

    /**
     * Nothing to do here; the grids update through their own notify calls.
     */
    @Override
    public void refresh() {

    }
}
