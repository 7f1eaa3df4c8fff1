package h4;

/**
 * Told the value a scale (BottomScaleView, TopScaleView) was dragged to.
 */
public interface OnScaleChangeListener {
    void onScaleChange(int value);
}
