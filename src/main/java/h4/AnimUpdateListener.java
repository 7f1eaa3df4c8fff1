package h4;

import android.animation.ValueAnimator;

import com.solnovik.widget.BleConnectView;
import com.solnovik.widget.VoiceMenuView;

/**
 * Turns an animator's value into a view's redraw; what it sets depends on the view it was made for.
 * Connection icon: the connecting icon's angle in degrees. Voice menu: the selection's move, in
 * pixels of its animDistance.
 */
public class AnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final Object target;

    public AnimUpdateListener(Object target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (target instanceof BleConnectView) {
            BleConnectView view = (BleConnectView) target;
            view.rotateAngle = (float) animation.getAnimatedValue();
            view.invalidate();
        } else if (target instanceof VoiceMenuView) {
            VoiceMenuView menuView = (VoiceMenuView) target;
            menuView.updateProgress((float) animation.getAnimatedValue());
            menuView.invalidate();
        }
    }
}
