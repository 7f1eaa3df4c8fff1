package com.solnovik.album;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

import storage.FileStorage;

/**
 * Handles taps on the album grid: the camera tile starts a capture, any other cell hands its file
 * to the caller's callback and closes the album.
 */
public class AlbumItemClickListener implements AlbumAdapter.OnAlbumItemListener {

    public final AlbumActivity activity;

    public AlbumItemClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAlbumItemClick(int position) {
        if (position < 0 || activity.albumFiles == null || position >= activity.albumFiles.size()) {
            return;
        }
        AlbumFile albumFile = activity.albumFiles.get(position);
        if (TextUtils.isEmpty(albumFile.getPath())) {
            startCapture();
            return;
        }
        if (AlbumActivity.pickCallback != null) {
            AlbumActivity.pickCallback.onResult(albumFile);
        }
        activity.finish();
    }

    /**
     * The photo is written to a new file in the app's pictures folder, which onActivityResult
     * checks once the camera returns.
     */
    public final void startCapture() {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        activity.pendingFile = new AlbumFile(file.getAbsolutePath(), 0);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileStorage.fileToUri(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, AlbumActivity.REQUEST_CODE_CAPTURE_IMAGE);
    }
}
