package storage;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Turns the album's files into Uris other apps may open: through AlbumFileProvider from API 24,
 * a plain file Uri before. Also makes and deletes the record pages' recording files.
 */
public class FileStorage {

    public static Uri fileToUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".album.fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /** A new, empty file for one microphone recording, in the app's cache. */
    public static File createRecordFile(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), "record");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        return File.createTempFile("record", ".amr", dir);
    }

    /** Deletes file when there is one. */
    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }
}
