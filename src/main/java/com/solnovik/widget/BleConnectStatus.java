package com.solnovik.widget;

/**
 * Connection state of a light as BleConnectView and the device lists show it. state is the raw
 * value kept on the device beans.
 */
public enum BleConnectStatus {
    DISCONNECT(0),
    CONNECTING(1),
    CONNECTED(2);

    public final int state;

    BleConnectStatus(int state) {
        this.state = state;
    }
}
