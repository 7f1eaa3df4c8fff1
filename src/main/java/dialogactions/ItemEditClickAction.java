/*
 * Turns a click on one of ItemEditDialog's buttons into the listener's delete or edit call for the
 * dialog's item index.
 */
package dialogactions;

import android.view.View;

import com.solnovik.hilighting.dialog.ItemEditDialog;

/**
 * The two buttons of ItemEditDialog: 0 deletes the item, 1 edits it. Either closes the dialog.
 */
public class ItemEditClickAction implements View.OnClickListener {

    public final ItemEditDialog dialog;
    public final int which;

    public ItemEditClickAction(ItemEditDialog dialog, int which) {
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        // The listener is taken before dismiss. When it is null, the click only closes the dialog.
        ItemEditDialog.OnItemEditListener listener = dialog.listener;
        dialog.dismiss();
        if (listener == null) {
            return;
        }
        // Any which other than 0 is treated as edit, and both calls pass the dialog's index.
        if (which == 0) {
            listener.onItemDelete(dialog.index);
        } else {
            listener.onItemEdit(dialog.index);
        }
    }
}
