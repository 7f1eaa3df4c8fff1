/*
 * Stands between a Single's source and its downstream. The source's Disposable is held as this
 * object's value, and downstream receives this object as its Disposable. A result or error is
 * saved in a field and then run on the scheduler, where run hands it on.
 */
package single;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Hands a Single's result (or error) to downstream on the given scheduler, as Single.observeOn
 * does. Disposing it cancels a delivery that has not run yet.
 */
public class ObserveOnSingleObserver<T> extends AtomicReference<Disposable>
        implements SingleObserver<T>, Disposable, Runnable {

    public final SingleObserver<? super T> downstream;
    public final Scheduler scheduler;
    public T value;
    public Throwable error;

    public ObserveOnSingleObserver(SingleObserver<? super T> downstream, Scheduler scheduler) {
        this.downstream = downstream;
        this.scheduler = scheduler;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce refuses a second Disposable, so downstream is told of its subscription only
        // once.
        if (DisposableHelper.setOnce(this, d)) {
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onSuccess(T value) {
        this.value = value;
        // The field is written before scheduling, so run can read it. replace swaps the scheduled
        // task into the same slot without disposing the finished upstream, so a later dispose
        // cancels a delivery that is still pending.
        DisposableHelper.replace(this, scheduler.scheduleDirect(this));
    }

    @Override
    public void onError(Throwable e) {
        this.error = e;
        DisposableHelper.replace(this, scheduler.scheduleDirect(this));
    }

    @Override
    public void run() {
        // error is checked first, so a null success value still goes to onSuccess.
        if (error != null) {
            downstream.onError(error);
        } else {
            downstream.onSuccess(value);
        }
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(get());
    }
}
