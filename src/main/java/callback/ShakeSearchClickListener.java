package callback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.dialog.SearchDeviceAdapter;
import com.solnovik.hilighting.dialog.ShakeDialog;

/**
 * A click handler that passes the click to the object that created it; what it calls depends on
 * that object's type. Shake dialog: the close image dismisses it. Search row: the adapter's item
 * click listener gets the row's position.
 */
public class ShakeSearchClickListener implements View.OnClickListener {
    public final Object target;

    public ShakeSearchClickListener(Object target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (target instanceof ShakeDialog) {
            ((ShakeDialog) target).dismiss();
        } else if (target instanceof SearchDeviceAdapter.DeviceViewHolder) {
            SearchDeviceAdapter.DeviceViewHolder holder = (SearchDeviceAdapter.DeviceViewHolder) target;
            RecyclerView list = (RecyclerView) holder.itemView.getParent();
            SearchDeviceAdapter adapter = list == null ? null : (SearchDeviceAdapter) list.getAdapter();
            if (adapter != null && adapter.itemClickListener != null) {
                adapter.itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        }
    }
}
