/*
 * Describes a color section by id, an optional Long index, a gradient flag and an int array of
 * colors, and serializes them to a Parcel. Because index can be null, the parcel carries a
 * presence byte before it. isColorsEmpty lets callers treat a missing color array and a
 * zero-length one alike.
 */
package com.solnovik.hilighting.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class ColorSectionBean implements Parcelable {

    public static final Creator<ColorSectionBean> CREATOR = new Creator<ColorSectionBean>() {
        @Override
        public ColorSectionBean createFromParcel(Parcel in) {
            return new ColorSectionBean(in);
        }

        @Override
        public ColorSectionBean[] newArray(int size) {
            return new ColorSectionBean[size];
        }
    };
    private int[] colors;

    /**
     * Boxed so it can be null. A null index is written as a single 0 byte with no long after it.
     */
    private Long index;

    private long id;

    private boolean isGradient;

    public ColorSectionBean() {
    }

    /**
     * Gradient is off and colors stay null, so isColorsEmpty returns true until setColors is
     * called.
     */
    public ColorSectionBean(long id) {
        this.id = id;
        isGradient = false;
    }

    public ColorSectionBean(Long index, long id, boolean isGradient, int[] colors) {
        this.index = index;
        this.id = id;
        this.isGradient = isGradient;
        this.colors = colors;
    }

    /**
     * Read order is presence byte, optional index, id, gradient byte, then colors. Example: index
     * 7 is read as byte 1 followed by long 7, while a null index is read as byte 0 alone.
     */
    public ColorSectionBean(Parcel in) {
        if (in.readByte() == 0) {
            index = null;
        } else {
            this.index = in.readLong();
        }
        id = in.readLong();
        isGradient = in.readByte() != 0;
        this.colors = in.createIntArray();
    }

    public int[] getColors() {
        return colors;
    }

    public long getId() {
        return id;
    }

    public Long getIndex() {
        return index;
    }

    public boolean isGradient() {
        return isGradient;
    }

    /**
     * True for both a null array and a zero-length one, for example on an object built with the
     * id-only constructor.
     */
    public boolean isColorsEmpty() {
        return colors == null || colors.length == 0;
    }

    public boolean isGradientEnabled() {
        return isGradient;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setGradient(boolean gradient) {
        isGradient = gradient;
    }

    public void setIndex(Long index) {
        this.index = index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (index == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(index);
        }
        dest.writeLong(id);

        dest.writeByte((byte) (isGradient ? 1 : 0));

        // A null array round-trips as null, because createIntArray returns null for what
        // writeIntArray writes in that case.
        dest.writeIntArray(colors);
    }


    public void setId(long id) {
        this.id = id;
    }

}
