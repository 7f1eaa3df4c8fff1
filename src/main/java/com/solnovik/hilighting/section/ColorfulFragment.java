/*
 * Colourful section page. It shows a six-column grid of preset images, a brightness scale and a
 * switch, and it receives colours from ColorSectionDialog. On each refresh it reads the section
 * count, timestamp and brightness from the SectionCallback, and it reloads the page on an io
 * thread only when the timestamp differs from the last one seen. Picked colours are mapped in the
 * background and delivered on the main thread. Applied colours go back to the callback together
 * with the switch state.
 */
package com.solnovik.hilighting.section;

import sectioncallbacks.CheckedChangeListener;
import sectioncallbacks.ColorfulPageListener;
import sectioncallbacks.ColorfulPageMapper;
import sectioncallbacks.SectionCallback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.databinding.FragmentColorfulBinding;
import com.solnovik.hilighting.entry.ColorSectionBean;

import clickhandlers.SectionClickListener;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import consumers.ErrorConsumer;
import consumers.SegmentColorsListener;

public class ColorfulFragment extends BaseSectionFragment implements ColorSectionDialog.ColorListener {

    /**
     * Six entries, which fill exactly one row of the six-column grid set up in loadData.
     */
    public static final int[] colorIds = new int[] {
            R.mipmap.colorful_ocean, R.mipmap.colorful_sunset, R.mipmap.colorful_spring,
            R.mipmap.colorful_forest, R.mipmap.colorful_autumn, R.mipmap.colorful_rainbow
    };

    /**
     * Resource arrays that match colorIds in the same order, so position i in the grid and
     * position i here describe the same preset.
     */
    public static final int[] presetColorIds = new int[] {
            R.array.colorful_ocean, R.array.colorful_sunset, R.array.colorful_spring,
            R.array.colorful_forest, R.array.colorful_autumn, R.array.colorful_rainbow
    };

    public FragmentColorfulBinding binding;

    public int section = 15;

    /**
     * Zero until a timestamp is first recorded. refresh compares against it to skip reloading when
     * nothing has changed.
     */
    public long lastTimestamp;
    public ColorSectionBean sectionBean;

    @Override
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = FragmentColorfulBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void releaseResources() {
        binding = null;
    }

    @Override
    public void refresh() {
        // Reads the callback once into a local so that the null check and the calls below use the
        // same reference.
        final SectionCallback callback = this.callback;
        if (callback == null) {
            return;
        }
        section = callback.getSection();
        final long timestamp = callback.getTimestamp();
        final int brightness = callback.getBrightness();
        // Brightness is pushed to the scale on every refresh, even when the timestamp is
        // unchanged.
        binding.bottomScaleView.setBrightness(brightness);
        // Example: lastTimestamp 0 and callback timestamp 5 starts a reload and stores 5. A later
        // refresh that still sees 5 updates only the brightness.
        if (lastTimestamp != timestamp) {
            lastTimestamp = timestamp;
            // The mapping runs on an io thread and its result reaches the listener on the main
            // thread. Errors go to ErrorConsumer.INSTANCE.
            addDisposable(Observable.just(timestamp).map(new ColorfulPageMapper(this, 0))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ColorfulPageListener(this, 0), ErrorConsumer.INSTANCE));
        }
    }

    @Override
    public void loadData() {
        binding.bottomScaleView.setOnScaleChangeListener(new ColorfulPageListener(this, 1));
        binding.textView.setOnClickListener(new SectionClickListener(this));
        binding.switchCompat.setOnCheckedChangeListener(new CheckedChangeListener(this));
        binding.recyclerView.setHasFixedSize(true);
        // Six columns, so the six entries of colorIds fill exactly one row.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        final SectionAdapter adapter = new SectionAdapter(colorIds);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SegmentColorsListener(this, adapter));
    }

    @Override
    public void onColorsPicked(@Nullable int[] colors) {
        final SectionCallback callback = this.callback;
        if (callback == null) {
            return;
        }
        // Recording the timestamp here stops a later refresh with the same timestamp from starting
        // a reload that would replace the picked colours.
        if (lastTimestamp == 0) {
            lastTimestamp = callback.getTimestamp();
        }
        // A null or empty pick does nothing further, but the timestamp above is still recorded.
        if (colors == null || colors.length == 0) {
            return;
        }
        addDisposable(Observable.just(colors).map(new ColorfulPageMapper(this, 1))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SegmentColorsListener(this, colors), new ColorfulPageListener(this, 2)));
    }

    @Override
    public void onColorsApplied(@Nullable int[] colors) {
        if (callback == null || colors == null || colors.length == 0) {
            return;
        }
        // The switch state is passed as the continuity flag of applyColors.
        callback.applyColors(colors, binding.switchCompat.isChecked());
    }

}
