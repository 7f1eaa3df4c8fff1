package c4;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.timing.PickModelAdapter;
import com.solnovik.hilighting.timing.TimingFragment;

/**
 * Two click listeners under one name: on the timing page the "+" button opens the editor for a new
 * timer; on a theme grid item it reports the item's position to the adapter's listener.
 */
public class ItemClickListener implements View.OnClickListener {
    public final TimingFragment fragment;
    public final PickModelAdapter.ModelViewHolder holder;

    public ItemClickListener(TimingFragment fragment) {
        this.fragment = fragment;
        this.holder = null;
    }

    public ItemClickListener(PickModelAdapter.ModelViewHolder holder) {
        this.fragment = null;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (fragment != null) {
            fragment.openSettings(null);
            return;
        }
        // The holder is the adapter's inner class; its list reaches the adapter.
        PickModelAdapter adapter = (PickModelAdapter) ((RecyclerView) holder.itemView.getParent()).getAdapter();
        int position = holder.getAdapterPosition();
        if (adapter.itemClickListener != null && position != RecyclerView.NO_POSITION) {
            adapter.itemClickListener.onItemClick(position);
        }
    }
}
