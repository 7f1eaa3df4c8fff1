package com.solnovik.album;

import android.os.AsyncTask;

import java.util.ArrayList;

/**
 * Reads the album off the main thread and hands the files to the listener on it.
 */
public class AlbumLoadTask extends AsyncTask<Void, Void, ArrayList<AlbumFile>> {

    public final AlbumReader reader;
    public final OnAlbumLoadListener listener;

    public AlbumLoadTask(AlbumReader reader, OnAlbumLoadListener listener) {
        this.reader = reader;
        this.listener = listener;
    }

    @Override
    protected ArrayList<AlbumFile> doInBackground(Void... voids) {
        return reader.readImages();
    }

    @Override
    protected void onPostExecute(ArrayList<AlbumFile> files) {
        listener.onAlbumLoaded(files);
    }

    public interface OnAlbumLoadListener {

        void onAlbumLoaded(ArrayList<AlbumFile> files);
    }
}
