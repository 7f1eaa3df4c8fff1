package diy;

import converter.IntArrayConverter;

/**
 * The COLORS column of a DIY item: its colours as an int[], stored like every other int[] column.
 */
public class DiyColorsConverter extends IntArrayConverter {
}
