// Stand-in for the device's MediaStore images table (the host's media content provider, which a test
// has no device for), used by the album tests. Register it for the "media" authority, e.g. with
// Robolectric.setupContentProvider(MediaStoreStandIn.class, "media"), after adding the images with
// addImage. It answers queries of content://media/external/images/media with the columns asked for among
// _id, _data and date_added, the selection "_data=?" and the sort order "date_added DESC".
package media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class MediaStoreStandIn extends ContentProvider {

    /** The images held: {_id, _data, date_added (s)}. */
    private static final List<Object[]> IMAGES = new ArrayList<>();

    public static void addImage(String path, long dateAddedSeconds) {
        IMAGES.add(new Object[]{(long) IMAGES.size() + 1, path, dateAddedSeconds});
    }

    public static void clear() {
        IMAGES.clear();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!uri.getPath().startsWith("/external/images/media")) {
            return null;
        }
        String[] columns = projection != null ? projection : new String[]{"_id", "_data", "date_added"};
        List<Object[]> rows = new ArrayList<>();
        for (Object[] image : IMAGES) {
            if (selection != null && selection.trim().equals("_data=?") && !image[1].equals(selectionArgs[0])) {
                continue;
            }
            rows.add(image);
        }
        if (sortOrder != null && sortOrder.trim().equalsIgnoreCase("date_added DESC")) {
            rows.sort((a, b) -> Long.compare((Long) b[2], (Long) a[2]));
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] image : rows) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = "_id".equals(columns[i]) ? image[0] : "_data".equals(columns[i]) ? image[1]
                        : "date_added".equals(columns[i]) ? image[2] : null;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only stand-in");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only stand-in");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only stand-in");
    }
}
