package listener;

import android.view.View;

import com.solnovik.hilighting.dialog.RemarkDialog;

/**
 * The remark dialog's buttons: 0 (sure) reports a result that was not cancelled, 1 (cancel) one
 * that was. Either closes the dialog.
 */
public class DialogButtonListener implements View.OnClickListener {
    public final RemarkDialog dialog;
    public final int which;

    public DialogButtonListener(RemarkDialog dialog, int which) {
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onResult(which == 1);
        }
        dialog.dismiss();
    }
}
