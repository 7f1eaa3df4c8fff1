package callbacks;

import com.solnovik.hilighting.sky.SkySettingFragment;

import h4.OnScaleChangeListener;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * The sky background page's scales and its start-up ticks, chosen by sel: 0 the bottom scale
 * (delay), 1 the top scale (offset), 2 a tick, 3 the ticks' error.
 */
public class SkySettingScaleListener implements OnScaleChangeListener, Consumer<Object> {
    public final SkySettingFragment fragment;
    public final int sel;

    public SkySettingScaleListener(SkySettingFragment fragment, int sel) {
        this.fragment = fragment;
        this.sel = sel;
    }

    @Override
    public void onScaleChange(int value) {
        if (fragment.listener == null) {
            return;
        }
        if (sel == 0) {
            fragment.listener.setDelay(value);
        } else if (sel == 1) {
            fragment.listener.setOffset(value);
        }
    }

    @Override
    public void accept(Object value) {
        if (sel == 2) {
            // The views are laid out by now; a tick after releaseResources finds no binding.
            if (fragment.binding != null) {
                fragment.refresh();
            }
        } else if (sel == 3) {
            ((Throwable) value).printStackTrace();
        }
    }
}
