package handlers;

import android.view.View;

import com.solnovik.hilighting.device.SearchActivity;

import bluetooth.DeviceManager;

/**
 * The search screen's clicks: 0 the back button closes it, 1 the status text scans again.
 */
public class SearchClickListener implements View.OnClickListener {

    public final SearchActivity activity;
    public final int type;

    public SearchClickListener(SearchActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        if (type == 0) {
            activity.finish();
        } else {
            DeviceManager.Holder.INSTANCE.scan(activity.scanCallback);
        }
    }
}
