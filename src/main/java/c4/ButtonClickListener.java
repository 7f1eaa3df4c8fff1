package c4;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solnovik.hilighting.timing.PickModelActivity;

/**
 * The theme grid's title buttons, chosen by sel: 0 back, 1 confirm, which returns the picked
 * theme as "model" (with nothing picked it only closes).
 */
public class ButtonClickListener implements View.OnClickListener {
    public final PickModelActivity activity;
    public final int sel;

    public ButtonClickListener(PickModelActivity activity, int sel) {
        this.activity = activity;
        this.sel = sel;
    }

    @Override
    public void onClick(View v) {
        if (sel == 1 && activity.sceneAnim != null) {
            Intent data = new Intent();
            data.putExtra("model", activity.sceneAnim);
            activity.setResult(Activity.RESULT_OK, data);
        }
        activity.finish();
    }
}
