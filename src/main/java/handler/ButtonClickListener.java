/*
 * Handles PictureColorActivity's buttons by which, a value fixed per button at construction. Any
 * value other than 0 or 1 shows the hint.
 */
package handler;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solnovik.hilighting.entry.ColorInfoBean;
import com.solnovik.hilighting.scene.PictureColorActivity;

import java.util.ArrayList;

import util.ToastUtils;

/**
 * PictureColorActivity's buttons, picked by which: 0 back, 1 save (the ticked colours go back as
 * the "colors" result), 2 the hint (shows its text).
 */
public class ButtonClickListener implements View.OnClickListener {

    public final PictureColorActivity activity;
    public final int which;

    public ButtonClickListener(PictureColorActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        if (which == 0) {
            activity.finish();
        } else if (which == 1) {
            // Only the ticked colours are returned, in list order. When none are ticked, an empty
            // list is still returned with RESULT_OK.
            ArrayList<Integer> colors = new ArrayList<>();
            for (ColorInfoBean item : activity.colorItems) {
                if (item.isChecked()) {
                    colors.add(item.getColor());
                }
            }
            Intent data = new Intent();
            data.putIntegerArrayListExtra("colors", colors);
            // The result is set before finish so the caller receives the list under the key
            // colors.
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            ToastUtils.show(activity.binding.hintText.getText().toString());
        }
    }
}
