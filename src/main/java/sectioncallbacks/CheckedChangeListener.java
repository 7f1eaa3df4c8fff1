package sectioncallbacks;

import android.widget.CompoundButton;

import com.solnovik.hilighting.section.ColorfulFragment;

/**
 * The colourful page's continuity switch: the preview ring is drawn blended or in separate
 * segments, and the next colours sent carry the switch state.
 */
public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ColorfulFragment fragment;

    public CheckedChangeListener(ColorfulFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (fragment.binding != null) {
            fragment.binding.colorCircle.setGradient(isChecked);
        }
    }
}
