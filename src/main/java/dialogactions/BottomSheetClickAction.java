package dialogactions;

import android.view.View;

import com.solnovik.hilighting.dialog.BaseBottomSheetDialog;

/**
 * The bottom sheet's divider (0) and title (1): either closes the sheet without a choice.
 */
public class BottomSheetClickAction implements View.OnClickListener {

    public final BaseBottomSheetDialog dialog;
    public final int which;

    public BottomSheetClickAction(BaseBottomSheetDialog dialog, int which) {
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
