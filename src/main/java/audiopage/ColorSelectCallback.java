package audiopage;

import com.solnovik.hilighting.audio.AudioFragment;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shows on the colour button whether the page that is showing has saved audio colours: the ring
 * when it has none, the filled shape when it has some.
 */
public class ColorSelectCallback implements Consumer<List<Integer>> {
    public final AudioFragment fragment;

    public ColorSelectCallback(AudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(List<Integer> colors) {
        if (fragment.binding != null) {
            fragment.binding.imageButton.setImageResource(
                    AudioFragment.colorResIds[colors.isEmpty() ? 0 : 1]);
        }
    }
}
