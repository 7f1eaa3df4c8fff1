package audiopage;

import androidx.lifecycle.Observer;

import com.solnovik.hilighting.audio.AudioFragment;

/**
 * Stops music and recording when the light is switched off.
 */
public class PowerStateObserver implements Observer<Boolean> {
    public final AudioFragment fragment;

    public PowerStateObserver(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Boolean on) {
        if (on != null && !on && fragment.fragments != null) {
            fragment.stopAllPages();
        }
    }
}
