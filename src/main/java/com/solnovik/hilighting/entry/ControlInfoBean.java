/*
 * Holds one set of control values (light, saturation, color, sensitivity, speed) plus an int array
 * of sky colors, keyed by id and an optional Long index. Setters allow editing in place, and the
 * values cross components through a Parcel. delay and offset live only in memory: neither the full
 * constructor nor the parcel methods touch them, so they read as 0 after unparcelling.
 */
package com.solnovik.hilighting.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class ControlInfoBean implements Parcelable {

    public static final Creator<ControlInfoBean> CREATOR = new Creator<ControlInfoBean>() {
        @Override
        public ControlInfoBean createFromParcel(Parcel in) {
            return new ControlInfoBean(in);
        }

        @Override
        public ControlInfoBean[] newArray(int size) {
            return new ControlInfoBean[size];
        }
    };

    /**
     * Null when absent. The parcel records presence with a leading byte.
     */
    private Long index;

    private long id;

    private int light;
    private int saturation;
    private int color;
    private int sensitivity;
    private int speed;

    /**
     * Stored by reference. The setter and getter hand the same array in and out, so a caller's
     * later changes to it show here.
     */
    private int[] skyColors;

    public ControlInfoBean() {
    }

    public int getColor() {
        return color;
    }

    public long getId() {
        return id;
    }

    public Long getIndex() {
        return index;
    }

    public int getLight() {
        return light;
    }

    public int getSaturation() {
        return saturation;
    }

    public int getSensitivity() {
        return sensitivity;
    }


    public int[] getSkyColors() {
        return skyColors;
    }

    public int getSpeed() {
        return speed;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setIndex(Long index) {
        this.index = index;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public void setSensitivity(int sensitivity) {
        this.sensitivity = sensitivity;
    }

    public void setSkyColors(int[] skyColors) {
        this.skyColors = skyColors;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * Delay and offset last for the screen's session only; the table has no columns for them.
     */
    private int delay;
    private int offset;

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Leaves delay and offset at 0.
     */
    public ControlInfoBean(Long index, long id, int light,
                           int saturation, int color, int sensitivity, int speed,
                           int[] skyColors) {
        this.index = index;
        this.id = id;
        this.light = light;
        this.saturation = saturation;
        this.color = color;
        this.sensitivity = sensitivity;
        this.speed = speed;
        this.skyColors = skyColors;
    }

    /**
     * Field order must match writeToParcel exactly: presence byte, index, id, light, saturation,
     * color, sensitivity, speed, then skyColors. A mismatch would shift every later value.
     */
    public ControlInfoBean(Parcel in) {
        if (in.readByte() == 0) {
            index = null;
        } else {
            index = in.readLong();
        }
        id = in.readLong();
        light = in.readInt();
        saturation = in.readInt();
        color = in.readInt();
        sensitivity = in.readInt();
        speed = in.readInt();
        skyColors = in.createIntArray();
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
        dest.writeInt(light);
        dest.writeInt(saturation);
        dest.writeInt(color);
        dest.writeInt(sensitivity);
        dest.writeInt(speed);

        // Written last; a null array round-trips as null.
        dest.writeIntArray(skyColors);
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSaturation(int saturation) {
        this.saturation = saturation;
    }

}
