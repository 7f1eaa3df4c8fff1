package colorpicker;

import com.solnovik.hilighting.section.ColorSectionDialog;

import listener.OnColorSelectListener;

/**
 * The colour-section dialog's two palettes, picked by which: 0 the hue bar, whose hue goes to the
 * block; 1 the block, whose colour becomes the paint of the segment view.
 */
public class ColorSelectHandler implements OnColorSelectListener {
    public final ColorSectionDialog dialog;
    public final int which;

    public ColorSelectHandler(ColorSectionDialog dialog, int which) {
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    public void onColorSelected(int color) {
        if (dialog.binding == null) {
            return;
        }
        if (which == 0) {
            dialog.binding.paletteBlockView.setColor(color);
        } else {
            dialog.binding.segmentView.setColor(color);
        }
    }
}
