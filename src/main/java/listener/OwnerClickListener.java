package listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.color.ClassicColorAdapter;
import com.solnovik.hilighting.color.CommonColorAdapter;
import com.solnovik.hilighting.device.DeviceFragment;
import com.solnovik.hilighting.guide.AppGuideActivity;
import com.solnovik.hilighting.main.BaseMainControl;

/**
 * A click handler that passes the click to the object that created it; what it calls depends on
 * that object's type. Control screen: the back button closes the screen. Device page: "+" asks
 * for the location permission, then runs the current page's add action. Guide: skip closes it.
 */
public class OwnerClickListener implements View.OnClickListener {
    public final Object target;

    public OwnerClickListener(Object target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (target instanceof BaseMainControl) {
            ((BaseMainControl) target).finish();
        } else if (target instanceof DeviceFragment) {
            ((DeviceFragment) target).addDevice();
        } else if (target instanceof AppGuideActivity) {
            ((AppGuideActivity) target).finish();
        } else if (target instanceof ClassicColorAdapter.ColorViewHolder) {
            // Preset cell: it becomes the highlighted one and is reported to the listener.
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) target;
            ClassicColorAdapter adapter = (ClassicColorAdapter) adapterOf(holder);
            int position = holder.getAdapterPosition();
            if (adapter == null || position == RecyclerView.NO_POSITION) {
                return;
            }
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
            if (adapter.onItemClickListener != null) {
                adapter.onItemClickListener.onClick(v, position);
            }
        } else if (target instanceof CommonColorAdapter.CommonColorViewHolder) {
            // Saved colour: removed while the indicators show (edit mode), picked otherwise.
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) target;
            CommonColorAdapter adapter = (CommonColorAdapter) adapterOf(holder);
            int position = holder.getAdapterPosition();
            if (adapter == null || adapter.listener == null || position == RecyclerView.NO_POSITION) {
                return;
            }
            if (adapter.showIndicator) {
                adapter.selectedPosition = RecyclerView.NO_POSITION;
                adapter.listener.onItemRemove(position);
            } else {
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
                adapter.listener.onItemClick(position);
            }
        } else if (target instanceof CommonColorAdapter.AddColorViewHolder) {
            CommonColorAdapter adapter = (CommonColorAdapter) adapterOf((RecyclerView.ViewHolder) target);
            if (adapter != null && adapter.listener != null) {
                adapter.listener.onAddClick();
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
