/*
 * Lets the user choose the weekdays a timing repeats on, using seven checkboxes over an eight-slot
 * flag array. One shared listener is attached to every box. The flags passed under the "repeat"
 * extra are then copied in and the boxes are ticked to match, and the title buttons get their own
 * click handlers. initData fixes the mapping from flag index to checkbox, and that mapping does
 * not follow the checkbox names in order.
 */
package com.solnovik.hilighting.timing;

import a4.CheckedChangeListener;

import android.view.View;
import android.widget.CompoundButton;

import c4.RepeatClickListener;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.base.BaseActivity;
import com.solnovik.hilighting.databinding.ActivityTimingRepeatBinding;

public class TimingRepeatActivity extends BaseActivity {
    public static final int DEFAULT;
    /**
     * Eight slots, though only seven have a checkbox; slot 7 is copied from the extra but never
     * shown.
     */
    public final int[] repeatFlags = {DEFAULT,DEFAULT,DEFAULT,DEFAULT,DEFAULT,DEFAULT,DEFAULT,DEFAULT};
    /**
     * Indexes 0 to 6 run Sunday to Saturday, with a trailing 0 in slot 7.
     */
    public final int[] dayNameRes = {R.string.sunday , R.string.monday , R.string.tuesday , R.string.wednesday , R.string.thursday , R.string.friday , R.string.saturday , DEFAULT};
    public ActivityTimingRepeatBinding binding;

    public CompoundButton.OnCheckedChangeListener checkListener = new CheckedChangeListener(this);

    static {
        DEFAULT = 0;
    }

    @Override
    public View createContentView() {
        binding = ActivityTimingRepeatBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {
        binding.titleBinding.titleView.setText(R.string.repeat);

        // The listener is attached before the saved flags are restored below, so each setChecked
        // that changes a box's state also reaches it.
        binding.fourthCheckBox.setOnCheckedChangeListener(checkListener);
        binding.secondCheckBox.setOnCheckedChangeListener(checkListener);
        binding.sixthCheckBox.setOnCheckedChangeListener(checkListener);
        binding.seventhCheckBox.setOnCheckedChangeListener(checkListener);
        binding.fifthCheckBox.setOnCheckedChangeListener(checkListener);
        binding.firstCheckBox.setOnCheckedChangeListener(checkListener);
        binding.thirdCheckBox.setOnCheckedChangeListener(checkListener);

        binding.titleBinding.firstImageButton.setOnClickListener(new RepeatClickListener(this, 0));
        binding.titleBinding.secondImageButton.setOnClickListener(new RepeatClickListener(this, 1));

        // restore the passed repeat flags and tick the matching boxes
        int[] flags = getIntent().getIntArrayExtra("repeat");
        // A null or empty extra leaves every flag at 0 and no box is touched.
        if (flags != null && flags.length != DEFAULT){
            for (int i = 0; i < repeatFlags.length; i++) {
                // A shorter array fills only its own length; for example, a length of 3 leaves
                // slots 3 to 7 at 0, and their boxes are still set unchecked.
                if (i < flags.length) {
                    repeatFlags[i] = flags[i];
                }
                switch (i) {
                    case 0:
                        // Only a flag of exactly 1 ticks a box, but other values stay in
                        // repeatFlags as passed; slot 0 drives fourthCheckBox and slot 5 drives
                        // firstCheckBox.
                        binding.fourthCheckBox.setChecked(repeatFlags[i] == 1);
                        break;
                    case 1:
                        binding.secondCheckBox.setChecked(repeatFlags[i] == 1);
                        break;
                    case 2:
                        binding.sixthCheckBox.setChecked(repeatFlags[i] == 1);
                        break;
                    case 3:
                        binding.seventhCheckBox.setChecked(repeatFlags[i] == 1);
                        break;
                    case 4:
                        binding.fifthCheckBox.setChecked(repeatFlags[i] == 1);
                        break;
                    case 5:
                        binding.firstCheckBox.setChecked(repeatFlags[i] == 1);
                        break;
                    case 6:
                        binding.thirdCheckBox.setChecked(repeatFlags[i] == 1);
                        break;
                    default:
                        break;
                }
            }
        }

    }
}
