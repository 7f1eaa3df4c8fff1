package handler;

import com.solnovik.hilighting.entry.DIYInfoBean;
import com.solnovik.hilighting.scene.SceneFragment;
import com.solnovik.hilighting.scene.SceneAnimAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * Takes a finished DIY deletion into SceneFragment's list. The values were captured before the
 * deletion: the item's position, whether it was the selected one and the id of the selected DIY
 * item (0 if a scene or nothing was selected). The DIY list and the last DIY id it is given are
 * not needed for that.
 */
public class ItemSubscriber implements Consumer<Object> {

    public final SceneFragment fragment;
    public final int position;
    public final boolean selectedDeleted;
    public final long selectedDiyId;

    public ItemSubscriber(SceneFragment fragment, int position, List<DIYInfoBean> diys, boolean selectedDeleted,
                          long selectedDiyId, long lastDiyId) {
        this.fragment = fragment;
        this.position = position;
        this.selectedDeleted = selectedDeleted;
        this.selectedDiyId = selectedDiyId;
    }

    @Override
    public void accept(Object deletedId) {
        fragment.notifyControlStart();
        fragment.animItems.remove(position);
        SceneAnimAdapter adapter = fragment.adapter;
        if (selectedDeleted) {
            adapter.selectedPosition = -1;
        } else if (selectedDiyId != 0) {
            // The selected DIY item may have moved up by one; it is found again by its id.
            for (int i = 0; i < fragment.animItems.size(); i++) {
                if (fragment.animItems.get(i) instanceof DIYInfoBean
                        && ((DIYInfoBean) fragment.animItems.get(i)).getId() == selectedDiyId) {
                    adapter.selectedPosition = i;
                }
            }
        }
        adapter.lastSelectedPosition = -1;
        adapter.notifyDataSetChanged();
    }
}
