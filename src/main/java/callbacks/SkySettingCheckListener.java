/*
 * Forwards each switch change straight to the host listener, one setter per switch, with sel fixed
 * when the listener is built. Nothing is kept here. While the host listener is null the change is
 * dropped, although the switch itself still shows the new state.
 */
package callbacks;

import android.widget.CompoundButton;

import com.solnovik.hilighting.sky.SkySettingFragment;

/**
 * The sky background page's switches, chosen by sel: 0 static effects sync, 1 static effects,
 * 2 the ambient light.
 */
public class SkySettingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SkySettingFragment fragment;
    public final int sel;

    public SkySettingCheckListener(SkySettingFragment fragment, int sel) {
        this.fragment = fragment;
        this.sel = sel;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (fragment.listener == null) {
            return;
        }
        switch (sel) {
            case 0:
                fragment.listener.setStaticEffectsSync(isChecked);
                break;
            case 1:
                fragment.listener.setStaticEffects(isChecked);
                break;
            case 2:
                fragment.listener.setAmbientLight(isChecked);
                break;
            // Any other sel ignores the change.
            default:
                break;
        }
    }
}
