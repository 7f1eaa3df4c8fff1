package log;

import android.util.Log;

/**
 * Writes a Bluetooth warning to the log when constructed.
 */
public class Logger {

    public static final String TAG = "BleManager";

    public Logger(String message) {
        Log.w(TAG, message);
    }
}
