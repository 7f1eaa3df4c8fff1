/*
 * Holds an animation entry with an id, a display name and a code, plus an optional nested list of
 * further entries of the same type. It moves between Android components through a Parcel. getTitle
 * supplies the name to ChartItem consumers.
 */
package com.solnovik.hilighting.entry;

import android.os.Parcel;
import android.os.Parcelable;

import chart.ChartItem;

import java.util.List;

public class AnimEntry implements Parcelable, ChartItem {

    /**
     * Rebuilds through the Parcel constructor. The constructor also passes this CREATOR to
     * createTypedArrayList, so the nested modes are rebuilt recursively with it.
     */
    public static final Parcelable.Creator<AnimEntry> CREATOR = new Parcelable.Creator<AnimEntry>() {
        @Override
        public AnimEntry createFromParcel(Parcel in) {
            return new AnimEntry(in);
        }

        @Override
        public AnimEntry[] newArray(int size) {
            return new AnimEntry[size];
        }
    };

    private int id;
    private String name;
    private String code;
    private List<AnimEntry> modes;

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public List<AnimEntry> getModes() {
        return modes;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getTitle() {
        return name;
    }

    public AnimEntry() {

    }

    /**
     * Leaves modes null. writeTypedList then writes a null marker, and the reader gets null back
     * rather than an empty list.
     */
    public AnimEntry(int id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    /**
     * Must read in exactly the order writeToParcel writes: id, name, code, then modes.
     */
    public AnimEntry(Parcel in) {
        id = in.readInt();
        name = in.readString();
        code = in.readString();
        modes = in.createTypedArrayList(CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);

        dest.writeString(name);
        dest.writeString(code);

        dest.writeTypedList(modes);
    }
}
