package consumers;

import android.view.View;

import com.solnovik.hilighting.entry.ColorSectionBean;
import com.solnovik.hilighting.section.ColorfulFragment;
import com.solnovik.hilighting.section.SectionAdapter;

import callback.ItemClickListener;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Two handlers of the colourful page. Built with the preset adapter, it is the preset grid's click:
 * the preset's colour set is sent as segments. Built with picked colours, it runs once they are
 * stored: the preview ring shows them and they are sent as segments.
 */
public class SegmentColorsListener implements ItemClickListener, Consumer<Object> {
    public final ColorfulFragment fragment;
    public final SectionAdapter adapter;
    public final int[] colors;

    public SegmentColorsListener(ColorfulFragment fragment, SectionAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.colors = null;
    }

    public SegmentColorsListener(ColorfulFragment fragment, int[] colors) {
        this.fragment = fragment;
        this.adapter = null;
        this.colors = colors;
    }

    @Override
    public void onClick(View view, int position) {
        if (fragment.callback == null || fragment.binding == null) {
            return;
        }
        int[] preset = fragment.getResources().getIntArray(ColorfulFragment.presetColorIds[position]);
        fragment.callback.applyColors(preset, fragment.binding.switchCompat.isChecked());
    }

    @Override
    public void accept(Object stored) {
        fragment.sectionBean = (ColorSectionBean) stored;
        if (fragment.binding == null) {
            return;
        }
        boolean continuity = fragment.binding.switchCompat.isChecked();
        fragment.binding.colorCircle.setColors(colors, continuity);
        if (fragment.callback != null) {
            fragment.callback.applyColors(colors, continuity);
        }
    }
}
