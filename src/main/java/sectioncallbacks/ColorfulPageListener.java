package sectioncallbacks;

import com.solnovik.hilighting.entry.ColorSectionBean;
import com.solnovik.hilighting.section.ColorfulFragment;

import h4.OnScaleChangeListener;
import io.reactivex.rxjava3.functions.Consumer;
import util.ToastUtils;

/**
 * The colourful page's handlers, picked by which: 0 shows the stored colour set once it is read,
 * 1 the brightness scale, 2 reports a colour set that could not be stored.
 */
public class ColorfulPageListener implements Consumer<Object>, OnScaleChangeListener {
    public final ColorfulFragment fragment;
    public final int which;

    public ColorfulPageListener(ColorfulFragment fragment, int which) {
        this.fragment = fragment;
        this.which = which;
    }

    @Override
    public void accept(Object value) {
        if (which == 2) {
            ToastUtils.show(((Throwable) value).getMessage());
            return;
        }
        ColorSectionBean bean = (ColorSectionBean) value;
        fragment.sectionBean = bean;
        if (fragment.binding == null) {
            return;
        }
        if (!bean.isColorsEmpty()) {
            fragment.binding.colorCircle.setColors(bean.getColors(), bean.isGradient());
        }
        fragment.binding.switchCompat.setChecked(bean.isGradient());
    }

    @Override
    public void onScaleChange(int value) {
        if (fragment.callback != null) {
            fragment.callback.onBrightnessChanged(value);
        }
    }
}
