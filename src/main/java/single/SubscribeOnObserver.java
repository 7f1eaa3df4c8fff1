package single;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.SequentialDisposable;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscribes to source when run (on the scheduler that runs it), as Single.subscribeOn does, and
 * passes the result to downstream. task holds the scheduled run, so disposing cancels it too.
 */
public class SubscribeOnObserver<T> extends AtomicReference<Disposable>
        implements SingleObserver<T>, Disposable, Runnable {

    public final SingleObserver<? super T> downstream;
    public final SequentialDisposable task = new SequentialDisposable();
    public final SingleSource<? extends T> source;

    public SubscribeOnObserver(SingleObserver<? super T> downstream, SingleSource<? extends T> source) {
        this.downstream = downstream;
        this.source = source;
    }

    @Override
    public void onSubscribe(Disposable d) {
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public void onSuccess(T value) {
        downstream.onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }

    @Override
    public void run() {
        source.subscribe(this);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
        task.dispose();
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }
}
