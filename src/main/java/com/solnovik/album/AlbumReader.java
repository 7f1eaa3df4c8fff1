/*
 * Queries MediaStore for each image's file path and add date, sorted by add date descending. Each
 * row that has a path becomes an AlbumFile with its date in milliseconds; AlbumLoadTask runs this
 * off the main thread.
 */
package com.solnovik.album;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Reads the device's images from MediaStore, newest first.
 */
public class AlbumReader {

    public final Context context;

    public AlbumReader(Context context) {
        this.context = context;
    }

    public ArrayList<AlbumFile> readImages() {
        ArrayList<AlbumFile> files = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // ContentResolver.query can return null; the caller then gets an empty list instead of an
        // exception.
        if (cursor == null) {
            return files;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a path cannot be shown or handed on.
                if (!TextUtils.isEmpty(path)) {
                    // date_added is in seconds.
                    files.add(new AlbumFile(path, cursor.getLong(1) * 1000L));
                }
            }
        } finally {
            // Closed in finally so the cursor is released even if a read throws.
            cursor.close();
        }
        return files;
    }
}
