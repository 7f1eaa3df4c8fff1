package sectioncallbacks;

import android.view.View;

import com.solnovik.hilighting.section.ColorSectionDialog;

/**
 * The colour-section dialog's buttons, picked by which: 0 closes it, 1 tries the painted segments
 * on the light, 2 keeps them (the host stores and sends them) and closes.
 */
public class SectionDialogClickListener implements View.OnClickListener {
    public final ColorSectionDialog dialog;
    public final int which;

    public SectionDialogClickListener(ColorSectionDialog dialog, int which) {
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        if (which == 0) {
            dialog.dismiss();
            return;
        }
        if (dialog.listener == null || dialog.binding == null) {
            return;
        }
        int[] colors = dialog.binding.segmentView.getSegments();
        if (which == 1) {
            dialog.listener.onColorsApplied(colors);
        } else {
            dialog.listener.onColorsPicked(colors);
            dialog.dismiss();
        }
    }
}
