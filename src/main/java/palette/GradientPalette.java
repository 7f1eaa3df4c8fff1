package palette;

/**
 * The hue sweep of the colour wheels (ColorPlateView, ColorMatchView): red through yellow, green,
 * cyan, blue and magenta back to red, clockwise from 3 o'clock.
 */
public class GradientPalette {
    public static final int[] colors = {0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF,
            0xFFFF00FF, 0xFFFF0000};
}
