package o3;

import com.solnovik.hilighting.R;
import com.solnovik.hilighting.audio.RecordFragment;
import com.solnovik.hilighting.entry.AnimEntry;
import com.solnovik.widget.VoiceMenuView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;
import util.ToastUtils;

/**
 * RecordFragment's effect list steps, one per action code: 0 the cached list (an empty one is
 * fetched from the server), 1 its error, 3 the server's list, 4 its error. With action 2 it is
 * the VoiceMenuView's select listener, through which the menu reaches the fragment.
 */
public class RecordMenuListener implements VoiceMenuView.OnMenuSelectListener, Consumer<Object> {
    public final RecordFragment fragment;
    public final int action;

    public RecordMenuListener(RecordFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void accept(Object value) {
        switch (action) {
            case 0:
                if (((List<AnimEntry>) value).isEmpty()) {
                    fragment.fetchPlaylist();
                } else {
                    show((List<AnimEntry>) value);
                }
                break;
            case 1:
                ((Throwable) value).printStackTrace();
                fragment.fetchPlaylist();
                break;
            case 3:
                show((List<AnimEntry>) value);
                break;
            case 4:
                ((Throwable) value).printStackTrace();
                fragment.notifyLoadFinished();
                ToastUtils.show(fragment.getString(R.string.unknown_error));
                break;
            default:
                break;
        }
    }

    public final void show(List<AnimEntry> list) {
        fragment.recordings = new ArrayList<>(list);
        if (fragment.binding != null) {
            fragment.showRecordings();
        } else {
            fragment.notifyLoadFinished();
        }
    }
}
