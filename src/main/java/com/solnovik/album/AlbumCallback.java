package com.solnovik.album;

/**
 * Receives what the album screen hands back to its caller.
 */
public interface AlbumCallback<T> {

    void onResult(T result);
}
