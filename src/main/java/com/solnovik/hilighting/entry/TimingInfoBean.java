/*
 * Holds one timed on/off schedule entry and passes it between Android components as a Parcelable.
 * Besides plain accessors, it derives three values from its fields: a display text of the time, a
 * hex repeat code that packs the repeat flags into one byte, and an alarm code built from hour and
 * minute. writeToParcel and the Parcel constructor read and write the fields in the same order,
 * and they must stay that way.
 */
package com.solnovik.hilighting.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

import command.ColorHex;

public class TimingInfoBean implements Parcelable {
    /**
     * A boxed Long, so it can be null. The parcel code writes a presence byte ahead of it for that
     * reason.
     */
    private Long index;
    private long id;
    private String name;
    private int hour;
    private int minute;
    private long parentId;
    private int type;// 0 关 1 开
    private int state;
    private int color;

    private int themeId;
    private String theme;
    private String themeCode;

    /**
     * Expected to hold 0/1 flags. getRepeatCode reads only the first eight entries.
     */
    private int[] repeat;
    private String repeatName;
    private int timeDistance;

    public void setRepeatName(String repeatName) {
        this.repeatName = repeatName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setThemeCode(String themeCode) {
        this.themeCode = themeCode;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public void setTimeDistance(int timeDistance) {
        this.timeDistance = timeDistance;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getColor() {
        return color;
    }

    public int getHour() {
        return hour;
    }

    public long getId() {
        return id;
    }

    public Long getIndex() {
        return index;
    }

    public int getMinute() {
        return minute;
    }

    public String getName() {
        return name;
    }

    public long getParentId() {
        return parentId;
    }

    public int[] getRepeat() {
        return repeat;
    }

    /**
     * Returns "00" for a null or empty array. Otherwise it turns the first eight flags into an
     * 8-bit number and converts that number with ColorHex.toHex.
     */
    public String getRepeatCode() {
        if (repeat == null || repeat.length == 0) {
            return "00";
        }
        StringBuilder bits = new StringBuilder();
        // Counting down from 7 makes repeat[7] the most significant bit and repeat[0] the least.
        // Positions past the array's end are padded with "0".
        for (int i = 7; i >= 0; i--) {
            if (i < repeat.length) {
                bits.append(repeat[i]);
            } else {
                bits.append("0");
            }
        }
        // Example: repeat {1,0,1} builds "00000101", which parses to 5, then toHex(5). An entry
        // other than 0 or 1 makes parseInt throw NumberFormatException.
        return ColorHex.toHex(Integer.parseInt(bits.toString(), 2));
    }

    public String getRepeatName() {
        return repeatName;
    }

    public int getState() {
        return state;
    }

    public String getTheme() {
        return theme;
    }

    public String getThemeCode() {
        return themeCode;
    }

    public int getThemeId() {
        return themeId;
    }

    /**
     * Only type 1 gives "on"; any other value gives "off". Example: type 1, hour 7, minute 5 gives
     * "on 07:05".
     */
    public String getTimeText() {
        return type == 1 ? String.format(Locale.getDefault(), "on %02d:%02d", hour, minute) : String.format(Locale.getDefault(), "off %02d:%02d", hour, minute);
    }

    public int getTimeDistance() {
        return timeDistance;
    }

    /**
     * Joins four parts in order: toHex(1), toHex(hour), toHex(minute), and a literal "00".
     */
    public String getAlarmCode() {
        return ColorHex.toHex(1) + ColorHex.toHex(this.hour) + ColorHex.toHex(this.minute) + "00";
    }

    public int getType() {
        return type;
    }

    public void resetColor() {
        this.color = 0;
    }

    /**
     * Clears all three theme fields together, back to the values a newly constructed bean holds.
     */
    public void clearTheme() {
        this.themeId = 0;
        this.theme = null;
        this.themeCode = null;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setIndex(Long index) {
        this.index = index;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRepeat(int[] repeat) {
        this.repeat = repeat;
    }

    public TimingInfoBean() {
    }

    /**
     * Sets only id and parentId. index stays null and every other field keeps its default of 0 or
     * null.
     */
    public TimingInfoBean(long id, long parentId) {
        this.id = id;
        this.parentId = parentId;
    }

    public TimingInfoBean(Long index, long id, String name, int hour, int minute, long parentId, int type, int state, int color, int themeId, String theme, String themeCode, int[] repeat, String repeatName, int timeDistance) {
        this.index = index;
        this.id = id;
        this.name = name;
        this.hour = hour;
        this.minute = minute;
        this.parentId = parentId;
        this.type = type;
        this.state = state;
        this.color = color;
        this.themeId = themeId;
        this.theme = theme;
        this.themeCode = themeCode;
        this.repeat = repeat;
        this.repeatName = repeatName;
        this.timeDistance = timeDistance;
    }

    // 从序列化后的对象中创建原对象
    public TimingInfoBean(Parcel in) {
        // Must mirror writeToParcel step for step. A flag byte of 0 means index was null and no
        // long follows it.
        if (in.readByte() == 0) {
            index = null;
        } else {
            index = in.readLong();
        }
        id = in.readLong();
        name = in.readString();
        hour = in.readInt();
        minute = in.readInt();

        parentId = in.readLong();
        type = in.readInt();
        state = in.readInt();
        color = in.readInt();

        themeId = in.readInt();
        theme = in.readString();
        themeCode = in.readString();
        // createIntArray pairs with writeIntArray below, so a null repeat array comes back as
        // null.
        repeat = in.createIntArray();
        repeatName = in.readString();
        timeDistance = in.readInt();
    }

    public static final Creator<TimingInfoBean> CREATOR = new Creator<TimingInfoBean>() {
        @Override
        public TimingInfoBean createFromParcel(Parcel in) {
            return new TimingInfoBean(in);
        }

        @Override
        public TimingInfoBean[] newArray(int size) {
            return new TimingInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag byte lets a null index survive. Calling writeLong on a null Long would unbox it
        // and throw NullPointerException.
        if (index == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(index);
        }
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(hour);
        dest.writeInt(minute);

        dest.writeLong(parentId);
        dest.writeInt(type);
        dest.writeInt(state);
        dest.writeInt(color);

        dest.writeInt(themeId);
        dest.writeString(theme);
        dest.writeString(themeCode);
        dest.writeIntArray(repeat);
        dest.writeString(repeatName);
        dest.writeInt(timeDistance);
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

}
