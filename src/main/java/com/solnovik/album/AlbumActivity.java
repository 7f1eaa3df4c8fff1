/*
 * Shows device images in a grid and returns one captured image through the static pickCallback.
 * onCreate reads the column count and camera flag from the intent extras, sizes the grid, and
 * starts an AlbumLoadTask; its result arrives in onAlbumLoaded and is handed to the adapter. Item
 * clicks go to an AlbumItemClickListener built with this activity. A capture result is accepted
 * only when pendingFile already points to a file that exists.
 */
package com.solnovik.album;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovik.album.AlbumLoadTask.OnAlbumLoadListener;


import java.io.File;
import java.util.ArrayList;

public class AlbumActivity extends AppCompatActivity implements OnAlbumLoadListener {

    public AlbumLoadTask loadTask;
    public ArrayList<AlbumFile> albumFiles;

    /**
     * Static, so one callback is shared by every instance. This class only reads it; when it is
     * null a captured file is not delivered, but the activity still finishes.
     */
    public static AlbumCallback<AlbumFile> pickCallback;

    public boolean cameraEnabled;

    /**
     * Never assigned in this class. It must hold the capture target path before the camera
     * returns, or the result is ignored.
     */
    public AlbumFile pendingFile;
    public AlbumAdapter adapter;

    static final int REQUEST_CODE_CAPTURE_IMAGE = 161;


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_CAPTURE_IMAGE) {
            if (resultCode == RESULT_OK) {
                if (pendingFile != null) {

                    if (TextUtils.isEmpty(pendingFile.getPath())) {
                        return;
                    }

                    File file = new File(pendingFile.getPath());

                    // If the camera returned OK but wrote no file, nothing is delivered and the
                    // activity stays open.
                    if (file.exists() && file.isFile()) {
                        pendingFile.setAddDate(System.currentTimeMillis());
                        if (pickCallback != null) {
                            pickCallback.onResult(pendingFile);
                        }
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);

        Bundle bundle = getIntent().getExtras();

        int columnCount = bundle.getInt("KEY_COLUMN_COUNT");
        cameraEnabled = bundle.getBoolean("KEY_CAMERA_ENABLE", false);

        RecyclerView recyclerView = findViewById(R.id.album_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, columnCount));

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // 5 dp rounded to pixels; at density 2.0 this is (int)(10 + 0.5) = 10.
        int halfSpacing = (int) (5.0f * displayMetrics.density + 0.5f);
        // One spacing per column is taken off the width and the rest is split evenly, so tiles
        // come out square. For example, a 1080 px screen with 4 columns and spacing 10 gives (1080
        // - 40) / 4 = 260.
        int itemHeight = (displayMetrics.widthPixels - halfSpacing * columnCount) / columnCount;

        recyclerView.addItemDecoration(new AlbumItemDecoration(halfSpacing));

        adapter = new AlbumAdapter(itemHeight);
        recyclerView.setAdapter(adapter);
        adapter.setOnAlbumItemListener(new AlbumItemClickListener(this));

        findViewById(R.id.album_back_btn).setOnClickListener(v -> onBackPressed());

        AlbumReader reader = new AlbumReader(this);
        loadTask = new AlbumLoadTask(reader, this);
        loadTask.execute();
    }

    /**
     * With the camera enabled, a file without a path goes first: the adapter draws it as the
     * camera tile.
     */
    @Override
    public void onAlbumLoaded(ArrayList<AlbumFile> files) {
        albumFiles = files;
        if (cameraEnabled) {
            // Changes the list passed in: the camera tile goes in at index 0 and every image
            // shifts up one place.
            albumFiles.add(0, new AlbumFile("", 0));
        }
        adapter.files = albumFiles;
        adapter.notifyDataSetChanged();
    }
}
