package o3;

import android.Manifest;
import android.os.Build;

/**
 * What the record pages' startRecording asks for: the microphone, and before Android 10 also the
 * storage permissions its @NeedsPermission names (from Android 10 on, WRITE_EXTERNAL_STORAGE is
 * never granted, and the recording goes to the app's own cache, which needs none).
 */
public class RecordPermissions {
    public static final String[] PERMISSIONS = Build.VERSION.SDK_INT >= 29
            ? new String[]{Manifest.permission.RECORD_AUDIO}
            : new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
