package g3;

import android.view.View;

import com.solnovik.hilighting.audio.AudioFragment;
import com.solnovik.hilighting.audio.RecordFragment;
import com.solnovik.hilighting.dialog.MicRemarkDialog;
import com.solnovik.hilighting.dialog.PickColorDialog;

import java.util.ArrayList;

/**
 * Click on an audio page's image button. On AudioFragment it opens the colour picker with the
 * showing page's saved audio colours; on RecordFragment it explains the microphone mode.
 */
public class AudioButtonClickListener implements View.OnClickListener {
    /** Most colours one audio colour list holds: 3 header bytes + 2 bytes a colour fit a 20-byte write. */
    public static final int MAX_AUDIO_COLORS = 8;

    public final Object target;

    public AudioButtonClickListener(AudioFragment fragment) {
        this.target = fragment;
    }

    public AudioButtonClickListener(RecordFragment fragment) {
        this.target = fragment;
    }

    @Override
    public void onClick(View v) {
        if (target instanceof AudioFragment) {
            AudioFragment fragment = (AudioFragment) target;
            ArrayList<Integer> colors = fragment.isMusicPage() ? fragment.musicSelection : fragment.recordSelection;
            PickColorDialog.newInstance(MAX_AUDIO_COLORS, colors).show(fragment.getChildFragmentManager(), "audioColor");
        } else if (target instanceof RecordFragment) {
            new MicRemarkDialog().show(((RecordFragment) target).getChildFragmentManager(), "micRemark");
        }
    }
}
