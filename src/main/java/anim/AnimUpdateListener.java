package anim;

import android.animation.ValueAnimator;

import com.solnovik.widget.MusicPlayingView;
import com.solnovik.widget.RadarView;
import com.solnovik.widget.RecordWaveView;

/**
 * Turns an animator's value into a view's redraw; what it sets depends on the view it was made for.
 * Radar: the sweep's rotation in degrees. Record wave: the waves' shift, a 0..1000 share of one
 * period. Music bars: the bars' swing progress.
 */
public class AnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final Object target;

    public AnimUpdateListener(Object target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (target instanceof RadarView) {
            RadarView radarView = (RadarView) target;
            radarView.rotation = (float) animation.getAnimatedValue();
            radarView.invalidate();
        } else if (target instanceof RecordWaveView) {
            RecordWaveView waveView = (RecordWaveView) target;
            waveView.offsetX = waveView.period * (int) animation.getAnimatedValue() / 1000f;
            waveView.invalidate();
        } else if (target instanceof MusicPlayingView) {
            MusicPlayingView playingView = (MusicPlayingView) target;
            playingView.progress = (float) animation.getAnimatedValue();
            playingView.invalidate();
        }
    }
}
