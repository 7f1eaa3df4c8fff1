package callbacks;

import com.solnovik.hilighting.sky.SkyColorFragment;
import com.solnovik.widget.RGBWView;

import h4.OnScaleChangeListener;

/**
 * The sky colour page's listeners, chosen by sel: 0 the brightness scale, 1 the RGBW view. RGBWView
 * reads fragment and sends its colours to the host itself, so sel 1 has no method of its own.
 */
public class SkyColorScaleListener implements OnScaleChangeListener, RGBWView.OnChangeListener {
    public final SkyColorFragment fragment;
    public final int sel;

    public SkyColorScaleListener(SkyColorFragment fragment, int sel) {
        this.fragment = fragment;
        this.sel = sel;
    }

    @Override
    public void onScaleChange(int value) {
        if (sel == 0 && fragment.listener != null) {
            fragment.listener.setLevel(value);
        }
    }
}
