package actions;

import com.solnovik.hilighting.dialog.BaseBottomSheetAdapter;
import com.solnovik.hilighting.dialog.BaseBottomSheetDialog;

import selection.ItemClickListener;

/**
 * A row picked in a bottom sheet: the row is marked, the host gets the dialog's flag and the
 * position, and the sheet closes.
 */
public class BottomSheetSelectAction implements ItemClickListener {

    public final BaseBottomSheetDialog dialog;
    public final BaseBottomSheetAdapter<?> adapter;

    public BottomSheetSelectAction(BaseBottomSheetDialog dialog, BaseBottomSheetAdapter<?> adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(int position) {
        if (position < 0) {
            return;
        }
        adapter.setSelectedIndex(position);
        if (dialog.listener != null) {
            dialog.listener.onItemSelected(dialog.flag, position);
        }
        dialog.dismiss();
    }
}
