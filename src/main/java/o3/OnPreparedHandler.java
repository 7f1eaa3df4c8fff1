package o3;

import android.media.MediaPlayer;

import com.solnovik.hilighting.audio.MusicFragment;

import d4.TimeFormatter;

/**
 * Once a song is prepared, the seek bar spans its length and the length is shown.
 */
public class OnPreparedHandler implements MediaPlayer.OnPreparedListener {
    public final MusicFragment fragment;

    public OnPreparedHandler(MusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (fragment.binding != null) {
            fragment.binding.seekBar.setMax(mp.getDuration());
            fragment.binding.firstTextView.setText(TimeFormatter.format(mp.getDuration()));
        }
    }
}
