/*
 * Holds one movable colour point (an id, its colour, a position and a text tag) and carries it
 * across a Parcel. Writing and reading go field by field in one fixed order, so both sides must
 * change together.
 */
package com.solnovik.widget;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

public class ColorMatchEntry implements Parcelable {

    public long id;
    public int color;
    public float x;
    public float y;
    public String tag;

    /**
     * Starts white at the origin; the view that draws entries treats x and y as offsets from the
     * wheel centre.
     */
    public ColorMatchEntry(long id, String tag) {
        this.id = id;
        this.color = Color.WHITE;
        this.x = 0;
        this.y = 0;
        this.tag = tag;
    }

    /**
     * Square test, not circular: with the point at (10, 10) and radius 5, any x and y in 5..15
     * hit, corners included.
     */
    public boolean hitTest(float x, float y, float radius) {
        return x >= this.x - radius && x <= this.x + radius && y >= this.y - radius && y <= this.y + radius;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(color);
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeString(tag);
    }

    public static final Creator<ColorMatchEntry> CREATOR = new Creator<ColorMatchEntry>() {

        @Override
        public ColorMatchEntry createFromParcel(Parcel source) {
            return new ColorMatchEntry(source);
        }

        @Override
        public ColorMatchEntry[] newArray(int size) {
            return new ColorMatchEntry[size];
        }
    };

    /**
     * Leaves every field at its Java default: id 0, color 0, tag null.
     */
    public ColorMatchEntry() {

    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    public ColorMatchEntry(Parcel source) {
        id = source.readLong();
        color = source.readInt();
        x = source.readFloat();
        y = source.readFloat();
        tag = source.readString();
    }
}
