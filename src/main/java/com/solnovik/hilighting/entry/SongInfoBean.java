/*
 * Holds a song's singer, name and path and passes them through a Parcel. getTitle and getSubtitle
 * expose the name and the singer, and a null name reads as an empty string.
 */
package com.solnovik.hilighting.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class SongInfoBean implements Parcelable {

    public static final Parcelable.Creator<SongInfoBean> CREATOR = new Parcelable.Creator<SongInfoBean>() {
        @Override
        public SongInfoBean createFromParcel(Parcel in) {
            return new SongInfoBean(in);
        }

        @Override
        public SongInfoBean[] newArray(int size) {
            return new SongInfoBean[size];
        }
    };

    private String singer;
    private String song;

    private String path;

    public SongInfoBean() {
    }

    public String getPath() {
        return path;
    }

    public String getSinger() {
        return singer;
    }

    /**
     * Maps null to "", so getTitle never returns null; getSinger and getSubtitle can.
     */
    public String getSong() {
        return song == null ? "" : song;
    }

    /** The song's name, as the song lists show it first. */
    public String getTitle() {
        return getSong();
    }

    /** The singer, shown under the title. */
    public String getSubtitle() {
        return singer;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setSong(String song) {
        this.song = song;
    }

    /**
     * Reads singer, song and path in write order. A null song stays null in the field; only
     * getSong maps it to "".
     */
    public SongInfoBean(Parcel in) {
        singer = in.readString();
        song = in.readString();
        path = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw field, so a null song is parcelled as null, not as "".
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(singer);
        dest.writeString(song);
        dest.writeString(path);
    }
}
