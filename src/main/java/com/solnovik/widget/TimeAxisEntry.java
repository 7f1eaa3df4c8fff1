package com.solnovik.widget;

/**
 * One timer on the TimeAxisView: its time of day and whether it turns the light on or off.
 */
public class TimeAxisEntry {
    public final int hour;
    public final int minute;
    public final boolean open;

    public TimeAxisEntry(int hour, int minute, boolean open) {
        this.hour = hour;
        this.minute = minute;
        this.open = open;
    }

    /**
     * Minutes since midnight.
     */
    public int getMinutes() {
        return hour * 60 + minute;
    }
}
