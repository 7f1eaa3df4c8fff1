package observer;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Logs the result of a background save.
 */
public class ResultConsumer implements Consumer<Object> {
    @Override
    public void accept(Object result) {
        Log.d("ResultConsumer", "saved: " + result);
    }
}
