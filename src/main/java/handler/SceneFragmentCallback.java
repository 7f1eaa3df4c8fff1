/*
 * Each instance serves a single role, fixed at construction by which. onRefresh is used as the
 * pull-to-refresh listener, and accept as a reactive consumer of either a list or an error. Every
 * path ends by calling notifyControlStart and stopping the refresh spinner, either directly or
 * through showItems.
 */
package handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnovik.hilighting.scene.SceneFragment;
import com.solnovik.widget.SpecialSeekBar;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import anim.AnimItem;
import util.ToastUtils;

/**
 * SceneFragment's callbacks, picked by which: 0 pull to refresh (reloads from the server), 1 the
 * speed bar's listener (SpecialSeekBar reads the fragment from it), 2 the cached list (with no
 * scene in it the server is asked), 4 and 7 a loaded list, 3, 5, 6 and 8 errors.
 */
public class SceneFragmentCallback implements SwipeRefreshLayout.OnRefreshListener, SpecialSeekBar.SpeedChangeListener,
        Consumer<Object> {

    public final SceneFragment fragment;
    public final int which;

    public SceneFragmentCallback(SceneFragment fragment, int which) {
        this.fragment = fragment;
        this.which = which;
    }

    @Override
    public void onRefresh() {
        // Starts a fresh load; the spinner is stopped later by the callback that receives its
        // result.
        fragment.loadAnimItems();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        switch (which) {
            // The cache is shown only if it holds at least one type 0 item. A list with only
            // titles and DIY items sends the fragment to load again.
            case 2: {
                List<AnimItem> items = (List<AnimItem>) value;
                for (AnimItem item : items) {
                    if (item.getType() == 0) {
                        showItems(items);
                        return;
                    }
                }
                fragment.loadAnimItems();
                break;
            }
            case 4:
            case 7:
                showItems((List<AnimItem>) value);
                break;
            // Every other which, including codes with no case of their own, treats the value as a
            // Throwable and shows its message.
            default:
                fragment.notifyControlStart();
                stopRefreshing();
                ToastUtils.show(((Throwable) value).getMessage());
                break;
        }
    }

    public final void showItems(List<AnimItem> items) {
        fragment.notifyControlStart();
        stopRefreshing();
        // Replaces the fragment's whole list in place, so the adapter keeps the same backing list
        // before it is redrawn.
        fragment.animItems.clear();
        fragment.animItems.addAll(items);
        fragment.adapter.notifyDataSetChanged();
    }

    public final void stopRefreshing() {
        // binding can be null, and then the spinner is not touched.
        if (fragment.binding != null) {
            fragment.binding.swipeRefreshLayout.setRefreshing(false);
        }
    }
}
