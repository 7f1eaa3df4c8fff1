/*
 * Pairs a color int with a checked flag and carries both through a Parcel as an int followed by a
 * single byte.
 */
package com.solnovik.hilighting.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class ColorInfoBean implements Parcelable {

    public static final Parcelable.Creator<ColorInfoBean> CREATOR = new Parcelable.Creator<ColorInfoBean>() {
        @Override
        public ColorInfoBean createFromParcel(Parcel in) {
            return new ColorInfoBean(in);
        }

        @Override
        public ColorInfoBean[] newArray(int size) {
            return new ColorInfoBean[size];
        }
    };
    private int color;
    /**
     * The only value a setter can change after construction; color is set once through a
     * constructor.
     */
    private boolean isChecked;

    public ColorInfoBean() {

    }

    public int getColor() {
        return color;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public ColorInfoBean(int color, boolean isChecked) {
        this.color = color;
        this.isChecked = isChecked;
    }

    /**
     * Reads the color, then the flag byte, mirroring writeToParcel. Any nonzero byte counts as
     * checked.
     */
    public ColorInfoBean(Parcel in) {
        color = in.readInt();
        isChecked = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(color);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }
}
