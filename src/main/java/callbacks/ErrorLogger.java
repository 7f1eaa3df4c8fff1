package callbacks;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The main screen's model list request failed: logged, the stored models stay.
 */
public class ErrorLogger implements Consumer<Throwable> {

    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public void accept(Throwable throwable) {
        Log.w("DevicesActivity", "model list request failed", throwable);
    }
}
