package o3;

import android.media.MediaPlayer;

import com.solnovik.hilighting.audio.MusicFragment;

import d4.TimeFormatter;

/**
 * After a seek, the seek bar and the played time show where the player now is.
 */
public class OnSeekCompleteHandler implements MediaPlayer.OnSeekCompleteListener {
    public final MusicFragment fragment;

    public OnSeekCompleteHandler(MusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (fragment.binding != null && !fragment.seeking) {
            fragment.binding.seekBar.setProgress(mp.getCurrentPosition());
            fragment.binding.fifthTextView.setText(TimeFormatter.format(mp.getCurrentPosition()));
        }
    }
}
