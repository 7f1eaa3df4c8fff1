package callback;

import com.solnovik.hilighting.dialog.PickColorDialog;
import com.solnovik.widget.ColorPlateView;

/**
 * Pick-colour dialog: the swatch follows the colour chosen on the plate.
 */
public class ColorSelectCallback implements ColorPlateView.OnColorSelectListener {
    public final PickColorDialog dialog;

    public ColorSelectCallback(PickColorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onColorSelected(int color) {
        if (dialog.binding != null) {
            dialog.binding.colorBlockView.setColorAndSelected(color, false);
        }
    }
}
