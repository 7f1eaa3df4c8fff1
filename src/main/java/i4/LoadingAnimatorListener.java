package i4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.solnovik.widget.loading.LoadingStatusView;

/**
 * Turns the dots of a LoadingStatusView one step on every repeat of its animator.
 */
public class LoadingAnimatorListener extends AnimatorListenerAdapter {

    public final LoadingStatusView view;

    public LoadingAnimatorListener(LoadingStatusView view) {
        this.view = view;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        view.dotOffset = (view.dotOffset + 1) % LoadingStatusView.dotRadii.length;
        view.invalidate();
    }
}
