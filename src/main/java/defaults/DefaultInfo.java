package defaults;

/**
 * The information flags used for a light that reports none: colour (2), music (3), recording (4),
 * scene (5) and timing (7) tabs on; everything else off.
 */
public class DefaultInfo {
    public static final int[] INFO = {0, 0, 1, 1, 1, 1, 0, 1, 0, 0, 0, 0};
}
