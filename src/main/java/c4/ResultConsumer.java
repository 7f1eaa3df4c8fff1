package c4;

import android.annotation.SuppressLint;

import com.solnovik.hilighting.entry.TimingInfoBean;
import com.solnovik.hilighting.timing.TimingFragment;
import com.solnovik.widget.TimeAxisEntry;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The timing page's results, chosen by sel: 0 the loaded timers, 2 a deleted position, 4 a stored
 * switch state; 1, 3 and 5 their errors. A change that is stored goes to the light as well.
 */
public class ResultConsumer implements Consumer<Object> {
    public final TimingFragment fragment;
    public final int sel;

    public ResultConsumer(TimingFragment fragment, int sel) {
        this.fragment = fragment;
        this.sel = sel;
    }

    @Override
    @SuppressWarnings("unchecked")
    @SuppressLint("NotifyDataSetChanged")
    public void accept(Object value) {
        fragment.notifyControlStart();
        switch (sel) {
            case 0:
                fragment.infos.clear();
                fragment.infos.addAll((List<TimingInfoBean>) value);
                break;
            case 2:
                fragment.infos.remove((int) (Integer) value);
                break;
            case 4:
                break;
            default:
                ((Throwable) value).printStackTrace();
                return;
        }
        // The adapter holds these very lists, so they are refilled in place.
        fragment.axisEntries.clear();
        for (TimingInfoBean info : fragment.infos) {
            fragment.axisEntries.add(new TimeAxisEntry(info.getHour(), info.getMinute(), info.getType() == 1));
        }
        fragment.adapter.notifyDataSetChanged();
        if (sel != 0 && fragment.listener != null) {
            fragment.listener.sendTimingList();
        }
    }
}
