package consumers;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * The error end of a page's background load: the failure is logged and the page stays as it is.
 */
public class ErrorConsumer implements Consumer<Throwable> {

    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    @Override
    public void accept(Throwable throwable) {
        Log.e("HiLighting", "background task failed", throwable);
    }
}
