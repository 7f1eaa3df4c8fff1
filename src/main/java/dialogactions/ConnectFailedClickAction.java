/*
 * Turns a click on one of the connect-failed dialog's buttons into the dialog listener's onRetry
 * or onCancel.
 */
package dialogactions;

import android.view.View;

import com.solnovik.hilighting.dialog.ConnectFailedDialog;

/**
 * The connect-failed dialog's buttons: 0 retries, 1 cancels. Either closes the dialog first.
 */
public class ConnectFailedClickAction implements View.OnClickListener {
    public final ConnectFailedDialog dialog;
    public final int sel;

    public ConnectFailedClickAction(ConnectFailedDialog dialog, int sel) {
        this.dialog = dialog;
        this.sel = sel;
    }

    @Override
    public void onClick(View v) {
        // The listener is taken before dismiss. When it is null, the click only closes the dialog.
        ConnectFailedDialog.OnConnectFailedListener listener = dialog.listener;
        dialog.dismiss();
        if (listener == null) {
            return;
        }
        // Any sel other than 0 is treated as cancel.
        if (sel == 0) {
            listener.onRetry();
        } else {
            listener.onCancel();
        }
    }
}
