package preset;

/**
 * The preset colours of the palette pages, one grid cell each, in grid order.
 */
public class PresetColors {

    public static final int[] COLORS = {
            0xFFFF0000, 0xFFFF8000, 0xFFFFFF00, 0xFF00FF00,
            0xFF00FFFF, 0xFF0000FF, 0xFF8000FF, 0xFFFFFFFF
    };
}
