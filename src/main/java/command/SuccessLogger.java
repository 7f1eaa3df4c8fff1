/*
 * A stateless Rx consumer that logs each chunk at debug level under the ColorHex tag; callers
 * share INSTANCE.
 */
package command;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Logs each chunk that was written.
 */
public class SuccessLogger implements Consumer<Object> {
    public static final SuccessLogger INSTANCE = new SuccessLogger();

    @Override
    public void accept(Object chunk) {
        Log.d("ColorHex", "sent " + chunk);
    }
}
