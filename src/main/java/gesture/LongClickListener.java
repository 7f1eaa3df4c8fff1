package gesture;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.hilighting.scene.SceneAnimAdapter;

/**
 * A long press on a scene cell: a DIY item (type 5) is marked as the item being edited and handed
 * to the adapter's edit route, which opens the fragment's edit dialog.
 */
public class LongClickListener implements View.OnLongClickListener {

    public final SceneAnimAdapter.AnimViewHolder holder;

    public LongClickListener(SceneAnimAdapter.AnimViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // The cell is attached to the list while it is pressed.
        SceneAnimAdapter adapter = (SceneAnimAdapter) ((RecyclerView) v.getParent()).getAdapter();
        int position = holder.getAdapterPosition();
        if (adapter == null || position < 0 || adapter.editListener == null
                || adapter.animItems.get(position).getType() != 5) {
            return false;
        }
        adapter.lastSelectedPosition = position;
        adapter.editListener.onAnimSelected(position);
        return true;
    }
}
