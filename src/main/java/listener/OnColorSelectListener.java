package listener;

/**
 * Told the colour picked on a palette (PaletteBarView, PaletteBlockView).
 */
public interface OnColorSelectListener {
    void onColorSelected(int color);
}
