/*
 * Parcelable holder for a BluetoothDevice and an int connection status. The name and address
 * getters go through the device and cope with it being absent. writeToParcel and the Parcel
 * constructor use the same order: device first, then status.
 */
package com.solnovik.ble.data;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class BleDevice implements Parcelable {

    private BluetoothDevice mDevice; // 其核心中的核心，其他字段都是间接且便于操作的

    private int connectStatus; // 连接状态

    public int getConnectStatus() {
        return connectStatus;
    }

    /**
     * 获取设备
     *
     * @return 对象
     */
    public BluetoothDevice getDevice() {
        return mDevice;
    }

    /**
     * 获取拼接字符串
     *
     * @return 字符串
     */
    public String getNameAndAddress() {
        if (mDevice != null) {
            // Name and address are joined with no separator; a null name turns into the text
            // "null".
            return mDevice.getName() + mDevice.getAddress();
        }
        return "";
    }

    /**
     * 获取设备地址
     *
     * @return 字符串
     */
    public String getAddress() {
        // Returns null when there is no device, unlike getNameAndAddress, which returns "".
        return mDevice != null ? mDevice.getAddress() : null;
    }

    /**
     * 获取设备名称
     *
     * @return 字符串
     */
    public String getName() {
        return mDevice != null ? mDevice.getName() : null;
    }

    /**
     * 设置连接状态
     *
     * @param status 值
     */
    public void setConnectStatus(int status) {
        connectStatus = status;
    }


    public BleDevice() {
    }

    public BleDevice(BluetoothDevice device) {

        this.mDevice = device;

        // New devices start at status 0.
        this.connectStatus = 0;
    }

    public BleDevice(Parcel in) {

        // 读取相关参数
        this.mDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        // Must be read after the device, matching the write order.
        this.connectStatus = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // 必须将核心设备写上
        dest.writeParcelable(this.mDevice, flags);

        dest.writeInt(this.connectStatus);
    }

    /**
     * Raw Creator: the methods are declared to return Object, but they create BleDevice instances.
     */
    public static final Creator<BleDevice> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new BleDevice(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new BleDevice[size];
        }
    };
}
