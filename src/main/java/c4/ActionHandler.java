/*
 * Routes the theme picker's events into the activity's shared fields. A tap marks a theme as
 * picked, and list results refill the grid. The cached list (sel 1) and its failure (sel 2) both
 * call loadModels, so the server request always follows the cache read. The server's list and its
 * error (3, 4) take down the loading cover.
 */
package c4;

import android.annotation.SuppressLint;

import com.solnovik.hilighting.entry.SceneAnimBean;
import com.solnovik.hilighting.timing.PickModelActivity;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;
import selection.ItemClickListener;
import anim.AnimItem;
import util.ToastUtils;

/**
 * The theme grid's handlers, chosen by sel: 0 a tap on a theme, 1 the cached list (then the
 * server is asked), 2 its error, 3 the server's list, 4 its error.
 */
public class ActionHandler implements ItemClickListener, Consumer<Object> {
    public final PickModelActivity activity;
    public final int sel;

    public ActionHandler(PickModelActivity activity, int sel) {
        this.activity = activity;
        this.sel = sel;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onItemClick(int position) {
        AnimItem item = activity.models.get(position);
        // Other AnimItem types cannot be picked, so a tap on them leaves the current pick as it
        // was.
        if (item instanceof SceneAnimBean) {
            activity.sceneAnim = (SceneAnimBean) item;
            // selectedPosition lets the adapter highlight the picked cell; the full refresh
            // redraws both the old and the new highlight.
            activity.adapter.selectedPosition = position;
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        switch (sel) {
            case 1:
                show((List<AnimItem>) value);
                activity.loadModels();
                break;
            case 2:
                ((Throwable) value).printStackTrace();
                activity.loadModels();
                break;
            case 3:
                activity.hideLoading();
                show((List<AnimItem>) value);
                break;
            case 4:
                activity.hideLoading();
                // String.valueOf turns a null message into the text "null" instead of passing null
                // to the toast.
                ToastUtils.show(String.valueOf(((Throwable) value).getMessage()));
                break;
            default:
                break;
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void show(List<AnimItem> items) {
        // The adapter holds the activity's list, so it is refilled in place.
        activity.models.clear();
        activity.models.addAll(items);
        // -1 means no cell is highlighted; with sceneAnim cleared as well, confirming right after
        // a refill returns nothing.
        activity.adapter.selectedPosition = -1;
        activity.sceneAnim = null;
        activity.adapter.notifyDataSetChanged();
    }
}
