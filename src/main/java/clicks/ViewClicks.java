package clicks;

import android.view.View;

import io.reactivex.rxjava3.core.Observable;

/**
 * A view's clicks as an Observable. The view's click listener is cleared when the subscription ends.
 */
public class ViewClicks {
    public static Observable<View> clicks(View view) {
        return Observable.create(emitter -> {
            view.setOnClickListener(emitter::onNext);
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }
}
