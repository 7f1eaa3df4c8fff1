package command;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Logs a failure of a chunked write.
 */
public class ErrorLogger implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public void accept(Throwable throwable) {
        Log.e("ColorHex", "send failed", throwable);
    }
}
