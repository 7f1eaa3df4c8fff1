package listeners;

import android.widget.CompoundButton;

import com.solnovik.hilighting.sky.SkyVoiceFragment;

/**
 * The sky voice page's check box: it switches the light's effect on or off.
 */
public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SkyVoiceFragment fragment;

    public CheckedChangeListener(SkyVoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (fragment.listener != null) {
            fragment.listener.setEffectEnabled(isChecked);
        }
    }
}
