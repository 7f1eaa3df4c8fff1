package callbacks;

import com.solnovik.hilighting.entry.AnimEntry;
import com.solnovik.hilighting.sky.SkyVoiceFragment;
import com.solnovik.widget.ChartView;

import java.util.ArrayList;
import java.util.List;

import h4.OnScaleChangeListener;
import io.reactivex.rxjava3.functions.Consumer;
import util.ToastUtils;

/**
 * The sky voice page's listeners, chosen by sel: 0 the chart (ChartView reads fragment and acts
 * itself), 1 the brightness scale, 2 the meteor scale, 3 the cached effect list, 4 its error,
 * 5 the start-up tick, 6 its error, 7 the server's effect list, 8 its error.
 */
public class ChartClickHandler implements ChartView.OnChartClickListener, OnScaleChangeListener, Consumer<Object> {
    public final SkyVoiceFragment fragment;
    public final int sel;

    public ChartClickHandler(SkyVoiceFragment fragment, int sel) {
        this.fragment = fragment;
        this.sel = sel;
    }

    @Override
    public void onScaleChange(int value) {
        if (fragment.listener == null) {
            return;
        }
        if (sel == 1) {
            fragment.listener.setLevel(value);
        } else if (sel == 2) {
            fragment.listener.setSpeed(value);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        switch (sel) {
            case 3:
                // A cached list is shown at once; the server's list replaces it when it comes.
                if (!((List<AnimEntry>) value).isEmpty()) {
                    show((List<AnimEntry>) value);
                }
                fragment.fetchEntries();
                break;
            case 4:
                ((Throwable) value).printStackTrace();
                fragment.fetchEntries();
                break;
            case 5:
                if (fragment.binding != null) {
                    fragment.refresh();
                }
                break;
            case 7:
                show((List<AnimEntry>) value);
                break;
            case 6:
                ((Throwable) value).printStackTrace();
                break;
            case 8:
                // Takes down the loading cover that loadData put up.
                fragment.notifyControlStart();
                ToastUtils.show(String.valueOf(((Throwable) value).getMessage()));
                break;
            default:
                break;
        }
    }

    /** All effects go to the picker; the chart holds as many of them as it has slots. */
    public final void show(List<AnimEntry> list) {
        if (fragment.binding == null) {
            return;
        }
        fragment.animList = new ArrayList<>(list);
        int total = Math.min(list.size(), fragment.binding.chartView.getTotal());
        fragment.entries = new ArrayList<>(list.subList(0, total));
        fragment.refreshChart();
    }
}
