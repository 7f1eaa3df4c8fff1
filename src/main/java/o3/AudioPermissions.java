package o3;

import android.Manifest;
import android.os.Build;

/**
 * What MusicFragment.initPlayer needs: the microphone for the Visualizer and read access to the
 * device's music (READ_MEDIA_AUDIO from Android 13, READ_EXTERNAL_STORAGE before).
 */
public class AudioPermissions {
    public static final String[] PERMISSIONS = Build.VERSION.SDK_INT >= 33
            ? new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO}
            : new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};
}
