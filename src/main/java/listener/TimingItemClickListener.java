package listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.timing.TimingViewHolder;

/**
 * A timing row's taps, chosen by sel: 0 the row (edit), 1 its button (delete). Both report the
 * row's list index: adapter position less the header offset the holder keeps in position.
 */
public class TimingItemClickListener implements View.OnClickListener {
    public final TimingViewHolder holder;
    public final int sel;

    public TimingItemClickListener(TimingViewHolder holder, int sel) {
        this.holder = holder;
        this.sel = sel;
    }

    @Override
    public void onClick(View v) {
        int adapterPosition = holder.getAdapterPosition();
        if (holder.callback == null || adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        if (sel == 0) {
            holder.callback.onItemClick(adapterPosition - holder.position);
        } else {
            holder.callback.onDelete(adapterPosition - holder.position);
        }
    }
}
