/*
 * Holds one segment's colour and float rectangle, with a hit test, a colour setter that reports
 * whether the colour changed, and Parcelable support that writes and reads the fields in one fixed
 * order.
 */
package com.solnovik.widget;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;

public class SegmentRect implements Parcelable {
    @ColorInt
    public int color;
    public float left;
    public float top;
    public float right;
    public float bottom;

    public SegmentRect(@ColorInt int color) {
        this.color = color;
    }

    /**
     * Empty or inverted bounds never contain a point, and the right and bottom edges are excluded:
     * with bounds 0,0,10,10, (0,0) hits and (10,5) misses.
     */
    public boolean contains(float x, float y) {
        return left < right && top < bottom && x >= left && x < right && y >= top && y < bottom;
    }

    public float centerY() {
        return (top + bottom) * 0.5f;
    }

    public void setBounds(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * 设置颜色
     *
     * @param color 颜色值
     * @return 颜色是否改变，true：新颜色与原颜色不同
     */
    public boolean updateColor(@ColorInt int color) {
        boolean result = this.color != color;
        this.color = color;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: left, top, right, bottom, then color.
        dest.writeFloat(left);
        dest.writeFloat(top);
        dest.writeFloat(right);
        dest.writeFloat(bottom);
        dest.writeInt(color);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote.
     */
    public SegmentRect(Parcel parcel) {
        left = parcel.readFloat();
        top = parcel.readFloat();
        right = parcel.readFloat();
        bottom = parcel.readFloat();
        color = parcel.readInt();
    }

    public static final Parcelable.Creator<SegmentRect> CREATOR = new Creator<SegmentRect>() {
        @Override
        public SegmentRect createFromParcel(Parcel source) {
            return new SegmentRect(source);
        }

        @Override
        public SegmentRect[] newArray(int size) {
            return new SegmentRect[size];
        }
    };
}
