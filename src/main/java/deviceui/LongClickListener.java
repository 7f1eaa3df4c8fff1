/*
 * Forwards a long press on a device row to the adapter's listener as onItemClick, passing the
 * row's current position.
 */
package deviceui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.device.BaseDeviceAdapter;

/**
 * A long press on a device row opens its control screen.
 */
public class LongClickListener implements View.OnLongClickListener {
    public final BaseDeviceAdapter.DeviceViewHolder holder;

    public LongClickListener(BaseDeviceAdapter.DeviceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        OnDeviceItemClickListener listener = holder.adapter.itemClickListener;
        int position = holder.getAdapterPosition();
        // Returning false leaves the press unconsumed when no listener is set or the row has no
        // adapter position.
        if (listener == null || position == RecyclerView.NO_POSITION) {
            return false;
        }
        listener.onItemClick(position);
        return true;
    }
}
