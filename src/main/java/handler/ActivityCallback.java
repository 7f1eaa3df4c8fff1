package handler;

import android.view.View;

import com.solnovik.hilighting.entry.ColorInfoBean;
import com.solnovik.hilighting.scene.PictureColorActivity;

import callback.ItemClickListener;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import util.ToastUtils;

/**
 * PictureColorActivity's callbacks, picked by which: 0 a tap on a colour (ticks it while fewer
 * than maxCount are ticked, or unticks it), 2 the colours found in the image, 3 a failure to read
 * it (shown, and the screen closes).
 */
public class ActivityCallback implements ItemClickListener, Consumer<Object> {

    public final PictureColorActivity activity;
    public final int which;

    public ActivityCallback(PictureColorActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View view, int position) {
        if (position < 0 || position >= activity.colorItems.size()) {
            return;
        }
        ColorInfoBean item = activity.colorItems.get(position);
        if (!item.isChecked()) {
            int checked = 0;
            for (ColorInfoBean color : activity.colorItems) {
                if (color.isChecked()) {
                    checked++;
                }
            }
            if (checked >= activity.maxCount) {
                return;
            }
        }
        item.setChecked(!item.isChecked());
        activity.colorAdapter.notifyItemChanged(position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        if (which == 2) {
            activity.colorItems.addAll((List<ColorInfoBean>) value);
            activity.colorAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.show(((Throwable) value).getMessage());
            activity.finish();
        }
    }
}
