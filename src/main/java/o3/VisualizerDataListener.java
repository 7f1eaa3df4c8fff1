package o3;

import android.media.audiofx.Visualizer;

import com.solnovik.hilighting.audio.MusicFragment;

import java.util.ArrayList;
import java.util.List;

import d4.TimeFormatter;

/**
 * Turns the playing music's spectrum into the MusicView bars and the eight values the light's
 * music effect takes (0..255 each), and moves the seek bar along with the song.
 */
public class VisualizerDataListener implements Visualizer.OnDataCaptureListener {
    /** Values the light takes per capture. */
    public static final int LIGHT_BANDS = 8;
    /** Largest magnitude of one FFT bin: both bytes at -128. */
    public static final float MAX_MAGNITUDE = (float) Math.hypot(128, 128);

    public final MusicFragment fragment;

    public VisualizerDataListener(MusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
        if (fragment.binding == null) {
            return;
        }
        int bars = fragment.binding.musicView.points.length;
        float max = fragment.binding.musicView.getMax();
        List<Float> floats = new ArrayList<>();
        for (float level : bands(fft, bars)) {
            floats.add(level * max);
        }
        fragment.binding.musicView.setHalfLengths(floats);

        if (fragment.listener != null) {
            float[] levels = bands(fft, LIGHT_BANDS);
            int[] values = new int[LIGHT_BANDS];
            for (int i = 0; i < LIGHT_BANDS; i++) {
                values[i] = Math.round(levels[i] * 255);
            }
            fragment.listener.applyColors(values);
        }

        if (!fragment.seeking && fragment.mediaPlayer != null && fragment.mediaPlayer.isPlaying()) {
            int position = fragment.mediaPlayer.getCurrentPosition();
            fragment.binding.seekBar.setProgress(position);
            fragment.binding.fifthTextView.setText(TimeFormatter.format(position));
        }
    }

    /**
     * Levels 0..1 of count equal bands over the lower half of the spectrum, where music has most of
     * its energy; each band's level is the mean magnitude of its bins. The FFT holds the real and
     * imaginary parts of bin k at 2k and 2k+1; bin 0 (the mean) is left out.
     */
    public static float[] bands(byte[] fft, int count) {
        float[] levels = new float[count];
        int bins = fft.length / 4;
        if (bins <= 1) {
            return levels;
        }
        for (int b = 0; b < count; b++) {
            int from = 1 + b * (bins - 1) / count;
            int to = Math.max(from + 1, 1 + (b + 1) * (bins - 1) / count);
            float sum = 0;
            for (int k = from; k < to; k++) {
                sum += (float) Math.hypot(fft[2 * k], fft[2 * k + 1]);
            }
            levels[b] = Math.min(1f, sum / (to - from) / MAX_MAGNITUDE);
        }
        return levels;
    }
}
