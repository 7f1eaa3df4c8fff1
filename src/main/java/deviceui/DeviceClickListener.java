/*
 * A click handler for a device row that forwards the click to the adapter's item listener, picking
 * select or delete by which.
 */
package deviceui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.device.BaseDeviceAdapter;

/**
 * A device row's clicks: 0 the row itself (select), 1 its edit button.
 */
public class DeviceClickListener implements View.OnClickListener {
    public final BaseDeviceAdapter.DeviceViewHolder holder;
    public final int which;

    public DeviceClickListener(BaseDeviceAdapter.DeviceViewHolder holder, int which) {
        this.holder = holder;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        OnDeviceItemClickListener listener = holder.adapter.itemClickListener;
        // The position is read at click time so it follows moves; NO_POSITION means the holder is
        // no longer bound.
        int position = holder.getAdapterPosition();
        if (listener == null || position == RecyclerView.NO_POSITION) {
            return;
        }
        // Any which other than 0 is handled as the edit button and calls onItemDelete.
        if (which == 0) {
            listener.onItemSelect(position);
        } else {
            listener.onItemDelete(position);
        }
    }
}
