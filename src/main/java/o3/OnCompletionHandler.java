package o3;

import android.media.MediaPlayer;

import com.solnovik.hilighting.audio.MusicFragment;

/**
 * When a song ends, plays the next one by the play mode: the following song, a random other one,
 * or the same one again.
 */
public class OnCompletionHandler implements MediaPlayer.OnCompletionListener {
    public final MusicFragment fragment;

    public OnCompletionHandler(MusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (fragment.binding != null) {
            FragmentSubscriber.skip(fragment, 1, true);
        }
    }
}
