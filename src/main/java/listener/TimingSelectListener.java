package listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.timing.TimingSettingActivity;
import com.solnovik.hilighting.widget.GalleryLayoutManager;

/**
 * The timer editor's wheels, chosen by sel: 0 the hour wheel, 1 the minute wheel. Each position is
 * its own value.
 */
public class TimingSelectListener implements GalleryLayoutManager.OnItemSelectedListener {
    public final TimingSettingActivity activity;
    public final int sel;

    public TimingSelectListener(TimingSettingActivity activity, int sel) {
        this.activity = activity;
        this.sel = sel;
    }

    @Override
    public void onItemSelected(RecyclerView recyclerView, View item, int position) {
        if (sel == 0) {
            activity.hour = position;
        } else {
            activity.minute = position;
        }
    }
}
