/*
 * Routes the single-colour page's events to its preview, its two colour lists and the host
 * callback. Each colour event first paints fragment.binding.haloView, then reports to
 * fragment.callback when one is set. A colour from the plate clears the highlight in both lists. A
 * preset tap clears only the saved list, because OwnerClickListener has already marked the tapped
 * preset cell. subscribe and accept form a load pair: subscribe emits the saved colours once, and
 * accept appends them to fragment.colors before redrawing commonAdapter.
 */
package helper;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;

import com.solnovik.hilighting.section.SingleFragment;
import com.solnovik.widget.ColorPlateView;

import java.util.List;

import action.PaletteAction;
import callback.ItemClickListener;
import h4.OnScaleChangeListener;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import preset.PresetColors;

/**
 * The single-colour page's handlers, picked by which: 0 the colour plate, 1 the brightness scale,
 * 2 the preset grid, 3 reads the saved colours and 4 shows them. Colours and brightness go to the
 * section host (SectionCallback).
 */
public class SingleFragmentListener implements ColorPlateView.OnColorSelectListener,
        OnScaleChangeListener, ItemClickListener, ObservableOnSubscribe<List<Integer>>,
        Consumer<List<Integer>> {

    public final SingleFragment fragment;
    public final int which;

    public SingleFragmentListener(SingleFragment fragment, int which) {
        this.fragment = fragment;
        this.which = which;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onColorSelected(int color) {
        fragment.binding.haloView.setColor(color);
        if (fragment.callback != null) {
            fragment.callback.onColorChanged(color);
        }
        // A -1 position highlights no cell, since a colour picked freely on the plate need not
        // match any preset or saved entry.
        fragment.classicAdapter.selectedPosition = -1;
        fragment.classicAdapter.notifyDataSetChanged();
        fragment.commonAdapter.selectedPosition = -1;
        fragment.commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScaleChange(int value) {
        if (fragment.callback != null) {
            fragment.callback.onBrightnessChanged(value);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onClick(View view, int position) {
        // The grid position indexes PresetColors.COLORS directly, so position 3 gives COLORS[3];
        // the grid's order must match the array.
        int color = PresetColors.COLORS[position];
        fragment.binding.haloView.setColor(color);
        if (fragment.callback != null) {
            fragment.callback.onColorChanged(color);
        }
        // The preset adapter is left alone here, because OwnerClickListener sets its
        // selectedPosition before calling this.
        fragment.commonAdapter.selectedPosition = -1;
        fragment.commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<Integer>> emitter) {
        // The saved colours are emitted as one list and the stream then completes.
        emitter.onNext(PaletteAction.loadCommonColors());
        emitter.onComplete();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void accept(List<Integer> saved) {
        // The saved colours are appended without clearing the list first.
        fragment.colors.addAll(saved);
        fragment.commonAdapter.notifyDataSetChanged();
    }
}
