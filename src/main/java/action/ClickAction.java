package action;

import android.annotation.SuppressLint;
import android.view.View;

import com.solnovik.hilighting.color.PaletteFragment;

/**
 * The palette page's buttons: 0 the shake button, 1 the edit check box, which shows or hides the
 * remove marks on the saved colours.
 */
public class ClickAction implements View.OnClickListener {
    public final PaletteFragment fragment;
    public final int which;

    public ClickAction(PaletteFragment fragment, int which) {
        this.fragment = fragment;
        this.which = which;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onClick(View v) {
        if (which == 0) {
            if (fragment.listener != null) {
                fragment.listener.onShake();
            }
        } else {
            fragment.commonAdapter.showIndicator = fragment.binding.checkBox.isChecked();
            fragment.commonAdapter.notifyDataSetChanged();
        }
    }
}
