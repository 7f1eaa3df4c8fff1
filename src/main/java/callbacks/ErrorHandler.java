package callbacks;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The main screen's server state request failed: logged, the screen carries on.
 */
public class ErrorHandler implements Consumer<Throwable> {

    public static final ErrorHandler INSTANCE = new ErrorHandler();

    @Override
    public void accept(Throwable throwable) {
        Log.w("DevicesActivity", "state request failed", throwable);
    }
}
