/*
 * Each handler writes straight into the fragment's shared state: the halo view, the optional
 * listener, the two adapters' selectedPosition and the colours list. Picking a colour on the plate
 * or the preset grid colours the halo and sends it on, and the scale passes its level on. Loading
 * saved colours takes two steps: subscribe reads them and emits them, and accept then adds them to
 * fragment.colors and redraws the saved-colour grid.
 */
package action;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnovik.hilighting.color.PaletteFragment;
import com.solnovik.widget.ColorPlateView;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import callback.ItemClickListener;
import h4.OnScaleChangeListener;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import preset.PresetColors;

/**
 * The palette page's handlers, picked by which: 0 the colour plate, 1 the brightness scale, 2 the
 * preset grid, 3 reads the saved colours (MMKV "CommonColor", JSON) and 4 shows them.
 */
public class PaletteAction implements ColorPlateView.OnColorSelectListener, OnScaleChangeListener,
        ItemClickListener, ObservableOnSubscribe<List<Integer>>, Consumer<List<Integer>> {

    public final PaletteFragment fragment;
    public final int which;

    public PaletteAction(PaletteFragment fragment, int which) {
        this.fragment = fragment;
        this.which = which;
    }

    /** The saved colours, oldest first; empty when none are stored. */
    public static List<Integer> loadCommonColors() {
        List<Integer> colors = new ArrayList<>();
        String content = MMKV.defaultMMKV().decodeString("CommonColor", "");
        // An empty stored string means nothing was saved, so nothing is parsed. Gson can also
        // return null, for example for the text "null", which is why saved is checked. Either way
        // the caller gets a new list it may change.
        if (!TextUtils.isEmpty(content)) {
            List<Integer> saved = new Gson().fromJson(content, new TypeToken<List<Integer>>() {
            }.getType());
            if (saved != null) {
                colors.addAll(saved);
            }
        }
        return colors;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onColorSelected(int color) {
        fragment.binding.haloView.setColor(color);
        if (fragment.listener != null) {
            // A single picked colour still goes out as a one-element array, because setColors
            // takes an array.
            fragment.listener.setColors(new int[]{color});
        }
        // A plate colour is neither a preset nor a saved colour, so both highlights go.
        fragment.classicAdapter.selectedPosition = RecyclerView.NO_POSITION;
        // Without these refreshes the grids would keep drawing their old highlight until they next
        // redraw.
        fragment.classicAdapter.notifyDataSetChanged();
        fragment.commonAdapter.selectedPosition = RecyclerView.NO_POSITION;
        fragment.commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onScaleChange(int value) {
        if (fragment.listener != null) {
            fragment.listener.setLevel(value);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onClick(View view, int position) {
        // position indexes the preset table directly, so a tap at position 3 sends
        // PresetColors.COLORS[3]. Only the saved-colour highlight is cleared below, and the preset
        // grid's own selection is left alone.
        int color = PresetColors.COLORS[position];
        fragment.binding.haloView.setColor(color);
        if (fragment.listener != null) {
            fragment.listener.setColors(new int[]{color});
        }
        fragment.commonAdapter.selectedPosition = RecyclerView.NO_POSITION;
        fragment.commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<Integer>> emitter) {
        // Exactly one list is emitted and the stream then completes, so accept runs once per
        // subscription.
        emitter.onNext(loadCommonColors());
        emitter.onComplete();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void accept(List<Integer> saved) {
        // The loaded colours are appended after any entries the list already holds.
        fragment.colors.addAll(saved);
        fragment.commonAdapter.notifyDataSetChanged();
    }
}
