package d4;

import java.util.Locale;

/**
 * Song times as minutes and seconds, e.g. 125000 ms gives "02:05".
 */
public class TimeFormatter {
    public static String format(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
