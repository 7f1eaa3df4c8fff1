package defaults;

/**
 * Shared int[] constants of the entries.
 */
public class IntArrays {

    /** The information array of a record that has none. */
    public static final int[] EMPTY = new int[0];
}
