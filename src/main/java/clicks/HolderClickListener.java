package clicks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.device.GroupDeviceAdapter;
import com.solnovik.hilighting.device.GroupDeviceSelectAdapter;
import com.solnovik.hilighting.dialog.PickColorAdapter;

/**
 * A click handler that passes the click to the object that created it; what it calls depends on
 * that object's type. Pick-colour grid: a colour cell asks to be removed, the add cell to add.
 * Group member row and device picker row: the adapter's item listener gets the row's position.
 */
public class HolderClickListener implements View.OnClickListener {
    public final Object target;

    public HolderClickListener(Object target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (target instanceof PickColorAdapter.ColorViewHolder) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) target;
            PickColorAdapter adapter = (PickColorAdapter) adapterOf(holder);
            int position = holder.getAdapterPosition();
            if (adapter != null && adapter.listener != null && position != RecyclerView.NO_POSITION) {
                adapter.listener.onItemRemove(position);
            }
        } else if (target instanceof PickColorAdapter.AddViewHolder) {
            PickColorAdapter adapter = (PickColorAdapter) adapterOf((RecyclerView.ViewHolder) target);
            if (adapter != null && adapter.listener != null) {
                adapter.listener.onAddClick();
            }
        } else if (target instanceof GroupDeviceAdapter.DeviceNameViewHolder) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) target;
            GroupDeviceAdapter adapter = (GroupDeviceAdapter) adapterOf(holder);
            if (adapter != null && adapter.itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                adapter.itemClickListener.onClick(v, holder.getAdapterPosition());
            }
        } else if (target instanceof GroupDeviceSelectAdapter.SelectViewHolder) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) target;
            GroupDeviceSelectAdapter adapter = (GroupDeviceSelectAdapter) adapterOf(holder);
            if (adapter != null && adapter.itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                adapter.itemClickListener.onClick(v, holder.getAdapterPosition());
            }
        }
    }

    /** The adapter of the list that shows the holder, or null while it is detached. */
    public static RecyclerView.Adapter<?> adapterOf(RecyclerView.ViewHolder holder) {
        if (holder.itemView.getParent() instanceof RecyclerView) {
            return ((RecyclerView) holder.itemView.getParent()).getAdapter();
        }
        return null;
    }
}
