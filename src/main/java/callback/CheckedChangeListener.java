package callback;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.timing.TimingViewHolder;

/**
 * A timing row's on/off switch: reports the row's list index (adapter position less the header
 * offset the holder keeps in position) and the new state.
 */
public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final TimingViewHolder holder;

    public CheckedChangeListener(TimingViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int adapterPosition = holder.getAdapterPosition();
        if (holder.callback != null && adapterPosition != RecyclerView.NO_POSITION) {
            holder.callback.onSwitchChanged(adapterPosition - holder.position, isChecked);
        }
    }
}
