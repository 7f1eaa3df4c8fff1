package listener;

import android.view.View;

import com.solnovik.hilighting.dialog.PickColorDialog;

/**
 * The pick-colour dialog's two buttons: 0 confirms, returning the grid's colours when the dialog
 * keeps several (max > 1) and the plate's colour otherwise; 1 cancels. Both close the dialog.
 */
public class PickColorButtonListener implements View.OnClickListener {
    public final PickColorDialog dialog;
    public final int which;

    public PickColorButtonListener(PickColorDialog dialog, int which) {
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        if (which == 0 && dialog.listener != null) {
            if (dialog.maxCount > 1) {
                dialog.listener.onColorsUpdated(dialog.selectedColors);
            } else {
                dialog.listener.onColorPicked(dialog.binding.colorPlateView.getColor());
            }
        }
        dialog.dismiss();
    }
}
