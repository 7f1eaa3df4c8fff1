package audio;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaRecorder;
import android.media.audiofx.Visualizer;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Host-side stand-in for the phone's audio, for tests under Robolectric (test class path only).
 * Robolectric's MediaPlayer, Visualizer and MediaRecorder shadows play the device; where they give
 * no data, this feeds it: the songs of the device's music store (a MediaStore provider), the
 * songs' lengths for ShadowMediaPlayer, the microphone's amplitude (FedMediaRecorder) and the
 * music's spectrum (FedVisualizer). Tests add FedMediaRecorder and FedVisualizer to @Config(shadows).
 */
public final class AudioFeed {
    /** What MediaRecorder.getMaxAmplitude returns. */
    public static volatile int amplitude;
    /** What the Visualizer captures as FFT (real and imaginary byte per bin). */
    public static volatile byte[] fft;

    private static final List<String[]> SONGS = new ArrayList<>();

    private AudioFeed() {
    }

    /** Puts a song in the device's music store; the player can prepare it and plays durationMs. */
    public static void addSong(String title, String artist, String path, int durationMs) {
        SONGS.add(new String[]{title, artist, path});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /** Registers the music store; call it once per test before the music page reads it. */
    public static void install() {
        Robolectric.setupContentProvider(SongProvider.class, MediaStore.AUTHORITY);
    }

    /** Clears what the previous test fed. */
    public static void reset() {
        SONGS.clear();
        amplitude = 0;
        fft = null;
    }

    /** The device's music store: the added songs as rows of the columns asked for. */
    public static class SongProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] song : SONGS) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    row[i] = MediaStore.Audio.Media.TITLE.equals(column) ? song[0]
                            : MediaStore.Audio.Media.ARTIST.equals(column) ? song[1]
                            : MediaStore.Audio.Media.DATA.equals(column) ? song[2] : null;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** The microphone: its amplitude is AudioFeed.amplitude. */
    @Implements(MediaRecorder.class)
    public static class FedMediaRecorder extends ShadowMediaRecorder {
        @Implementation
        protected int getMaxAmplitude() {
            return amplitude;
        }
    }

    /** The Visualizer with the capture limits of a phone and AudioFeed.fft as its spectrum. */
    @Implements(Visualizer.class)
    public static class FedVisualizer extends ShadowVisualizer {
        public FedVisualizer() {
            setSource(new VisualizerSource() {
                @Override
                public int getFft(byte[] out) {
                    byte[] data = fft;
                    if (data != null) {
                        System.arraycopy(data, 0, out, 0, Math.min(data.length, out.length));
                    }
                    return Visualizer.SUCCESS;
                }
            });
        }

        @Implementation
        protected static int[] getCaptureSizeRange() {
            return new int[]{128, 1024};
        }

        @Implementation
        protected static int getMaxCaptureRate() {
            return 20000;
        }
    }
}
