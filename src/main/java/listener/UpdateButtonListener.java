package listener;

import android.view.View;

import com.solnovik.hilighting.dialog.VersionDialog;

/**
 * The version dialog's buttons: 0 (close) only dismisses it, 1 (update) also tells the host.
 */
public class UpdateButtonListener implements View.OnClickListener {
    public final VersionDialog dialog;
    public final int which;

    public UpdateButtonListener(VersionDialog dialog, int which) {
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        if (which == 1 && dialog.listener != null) {
            dialog.listener.onUpdateClicked();
        }
        dialog.dismiss();
    }
}
