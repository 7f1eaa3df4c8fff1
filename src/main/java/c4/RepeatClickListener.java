package c4;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solnovik.hilighting.timing.TimingRepeatActivity;

/**
 * The repeat screen's title buttons, chosen by sel: 0 back, 1 confirm, which returns the day flags
 * as "repeatId" and the ticked days' names, joined by spaces, as "repeatName".
 */
public class RepeatClickListener implements View.OnClickListener {
    public final TimingRepeatActivity activity;
    public final int sel;

    public RepeatClickListener(TimingRepeatActivity activity, int sel) {
        this.activity = activity;
        this.sel = sel;
    }

    @Override
    public void onClick(View v) {
        if (sel == 1) {
            StringBuilder names = new StringBuilder();
            // Index 7 has no day name and no box.
            for (int i = 0; i < 7; i++) {
                if (activity.repeatFlags[i] == 1) {
                    if (names.length() != 0) {
                        names.append(' ');
                    }
                    names.append(activity.getString(activity.dayNameRes[i]));
                }
            }
            Intent data = new Intent();
            data.putExtra("repeatId", activity.repeatFlags.clone());
            data.putExtra("repeatName", names.toString());
            activity.setResult(Activity.RESULT_OK, data);
        }
        activity.finish();
    }
}
