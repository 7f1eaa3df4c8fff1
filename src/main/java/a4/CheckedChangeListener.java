package a4;

import android.widget.CompoundButton;

import com.solnovik.hilighting.timing.TimingRepeatActivity;

/**
 * The repeat screen's seven day boxes: a box sets its day's flag to 1 or 0. Boxes map to flags
 * as initData restores them (flag 0 fourth box, 1 second, 2 sixth, 3 seventh, 4 fifth, 5 first,
 * 6 third).
 */
public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final TimingRepeatActivity activity;

    public CheckedChangeListener(TimingRepeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CompoundButton[] boxes = {
                activity.binding.fourthCheckBox, activity.binding.secondCheckBox,
                activity.binding.sixthCheckBox, activity.binding.seventhCheckBox,
                activity.binding.fifthCheckBox, activity.binding.firstCheckBox,
                activity.binding.thirdCheckBox
        };
        for (int i = 0; i < boxes.length; i++) {
            if (boxes[i] == buttonView) {
                activity.repeatFlags[i] = isChecked ? 1 : 0;
            }
        }
    }
}
