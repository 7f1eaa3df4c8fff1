package click;

import android.annotation.SuppressLint;
import android.view.View;

import com.solnovik.hilighting.section.SingleFragment;

/**
 * The single-colour page's edit check box: it shows or hides the remove marks on the saved
 * colours.
 */
public class EditCheckClickListener implements View.OnClickListener {
    public final SingleFragment fragment;

    public EditCheckClickListener(SingleFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onClick(View v) {
        fragment.commonAdapter.showIndicator = fragment.binding.checkBox.isChecked();
        fragment.commonAdapter.notifyDataSetChanged();
    }
}
