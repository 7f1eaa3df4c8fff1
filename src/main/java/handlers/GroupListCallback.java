package handlers;

import android.annotation.SuppressLint;
import android.util.Log;

import com.solnovik.hilighting.device.GroupListFragment;
import com.solnovik.hilighting.entry.DeviceInfoBean;
import com.solnovik.hilighting.entry.GroupInfoBean;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * The group list's results, chosen by code: 0 the loaded groups fill the list, 2 the load is done;
 * 3 a deleted group reloads the list; 5 the selected group's lights are connected, then switched
 * to the other power state.
 * 1, 4 and 6 are the errors of those steps: logged. Every result but 0 and 3 hides the loading
 * view.
 */
public class GroupListCallback implements Consumer<Object>, Action {
    public final GroupListFragment fragment;
    public final int code;

    public GroupListCallback(GroupListFragment fragment, int code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void run() {
        accept(null);
    }

    @SuppressLint("NotifyDataSetChanged")
    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object value) {
        switch (code) {
            case 0:
                fragment.groups.clear();
                fragment.groups.addAll((List<GroupInfoBean>) value);
                fragment.adapter.notifyDataSetChanged();
                break;
            case 2:
                fragment.hideLoading();
                break;
            case 3:
                fragment.selectedIndex = -1;
                fragment.onLoadData();
                break;
            case 5:
                fragment.hideLoading();
                List<DeviceInfoBean> members = (List<DeviceInfoBean>) value;
                if (!members.isEmpty() && fragment.parentListener != null) {
                    boolean isOpen = fragment.groups.get(fragment.selectedIndex).isOpen();
                    fragment.parentListener.connectDevices(isOpen, members.toArray(new DeviceInfoBean[0]));
                }
                break;
            default:
                fragment.hideLoading();
                Log.w("GroupListFragment", "group list failed", (Throwable) value);
                break;
        }
    }
}
