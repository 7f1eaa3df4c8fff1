package audiopage;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Logs a failure of loading the saved audio colours; the page keeps working without them.
 */
public class ErrorConsumer implements Consumer<Throwable> {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    @Override
    public void accept(Throwable throwable) {
        throwable.printStackTrace();
    }
}
