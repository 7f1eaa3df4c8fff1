package com.solnovik.album;

/**
 * One image of the album: its file path and when it was added (ms). An empty path marks the
 * camera tile.
 */
public class AlbumFile {

    public String path;
    public long addDate;

    public AlbumFile(String path, long addDate) {
        this.path = path;
        this.addDate = addDate;
    }

    public String getPath() {
        return path;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }
}
