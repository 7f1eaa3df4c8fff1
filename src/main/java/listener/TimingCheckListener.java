package listener;

import android.widget.CompoundButton;

import com.solnovik.hilighting.timing.TimingSettingActivity;

/**
 * The timer editor's check controls, chosen by sel: 0 the on/off action (only "on" takes a colour
 * or theme, so their rows follow it), 1 the colour box, 2 the theme box; colour and theme exclude
 * each other.
 */
public class TimingCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TimingSettingActivity activity;
    public final int sel;

    public TimingCheckListener(TimingSettingActivity activity, int sel) {
        this.activity = activity;
        this.sel = sel;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (sel) {
            case 0:
                activity.binding.colorItem.setEnabled(isChecked);
                activity.binding.colorCheck.setEnabled(isChecked);
                activity.binding.themeText.setEnabled(isChecked);
                activity.binding.themeCheck.setEnabled(isChecked);
                break;
            case 1:
                if (isChecked) {
                    activity.binding.themeCheck.setChecked(false);
                }
                break;
            case 2:
                if (isChecked) {
                    activity.binding.colorCheck.setChecked(false);
                }
                break;
            default:
                break;
        }
    }
}
