/*
 * One class serves two roles: the member list's remove buttons and the observer for loading the
 * lights. code chooses the branch in accept, while onClick ignores code. Either loading result
 * hides the loading cover. A success stores the lights in resultDevices, which the pick-members
 * button needs before it does anything.
 */
package callbacks;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import com.solnovik.hilighting.device.GroupBuildActivity;
import com.solnovik.hilighting.entry.DeviceInfoBean;

import callback.ItemClickListener;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The new group screen's events, chosen by code: 0 a member's remove button, 1 the saved lights
 * are loaded (kept for the picker), 2 loading them failed.
 */
public class GroupCallback implements ItemClickListener, Consumer<Object> {
    public final GroupBuildActivity activity;
    public final int code;

    public GroupCallback(GroupBuildActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onClick(View view, int position) {
        // A stale position, for example from a second tap after the list has shrunk, is ignored
        // instead of throwing.
        if (position >= 0 && position < activity.selected.size()) {
            activity.selected.remove(position);
            activity.adapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object value) {
        activity.hideLoading();
        if (code == 1) {
            // The emitted list is copied, so later changes to it do not reach the picker's source.
            activity.resultDevices = new ArrayList<>((List<DeviceInfoBean>) value);
        } else {
            // Every code other than 1 is treated as the failure, so value must be a Throwable
            // here.
            Log.w("GroupBuildActivity", "loading the lights failed", (Throwable) value);
        }
    }
}
