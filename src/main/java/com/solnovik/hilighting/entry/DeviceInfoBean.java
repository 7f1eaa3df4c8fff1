/*
 * Describes one device with two kinds of fields. The stored identity is an optional index, id,
 * groupId, name, model, soft, mac and an information array. The status fields are a connection
 * code, open, selected, enable, state and color. The connection is kept as the int state of a
 * BleConnectStatus; isConnected compares it to CONNECTED, and isActive also needs the device open.
 * The full constructor fills only the identity fields, but the parcel carries the status fields
 * too, so a parcelled copy keeps its connection and selection.
 */
package com.solnovik.hilighting.entry;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.solnovik.widget.BleConnectStatus;

import defaults.IntArrays;

public class DeviceInfoBean implements Parcelable {

    public static final Parcelable.Creator<DeviceInfoBean> CREATOR = new Parcelable.Creator<DeviceInfoBean>() {
        @Override
        public DeviceInfoBean createFromParcel(Parcel in) {
            return new DeviceInfoBean(in);
        }

        @Override
        public DeviceInfoBean[] newArray(int size) {
            return new DeviceInfoBean[size];
        }
    };

    private Long index;

    private long id;
    private long groupId;

    private String name;
    private String model;
    private String soft;
    private String mac;
    private int[] information;

    /**
     * Holds a BleConnectStatus state value. setConnect takes a raw int, while setConnectState
     * takes it from the enum.
     */
    private int connect;
    private boolean isOpen;

    private boolean isSelected;
    private boolean enable;
    private int state;
    private int color;

    public DeviceInfoBean() {
    }

    public DeviceInfoBean(String name, String model, String mac) {
        this.name = name;
        this.model = model;
        this.mac = mac;
    }

    public void setSoft(String soft) {
        this.soft = soft;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * A stored 0 reads as Color.WHITE, so this never returns 0; setting the color to 0 therefore
     * yields white.
     */
    public int getColor() {
        return color == 0 ? Color.WHITE : color;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getId() {
        return id;
    }

    public Long getIndex() {
        return index;
    }

    /**
     * Replaces null with IntArrays.EMPTY and keeps it in the field, so callers get a non-null
     * array. writeToParcel reads the field directly, so a null that was never read through here is
     * parcelled as null.
     */
    public int[] getInformation() {
        if (information == null) {
            information = IntArrays.EMPTY;
        }
        return information;
    }

    /**
     * Needs both flags. Example: open while connect holds any state other than CONNECTED gives
     * false.
     */
    public boolean isActive() {
        return isOpen && isConnected();
    }

    public String getMac() {
        return mac;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getSoft() {
        return soft;
    }

    public int getState() {
        return state;
    }

    public boolean isConnected() {
        return connect == BleConnectStatus.CONNECTED.state;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setConnect(int connect) {
        this.connect = connect;
    }

    public void setConnectState(BleConnectStatus connectStatus) {
        this.connect = connectStatus.state;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndex(Long index) {
        this.index = index;
    }

    public void setInformation(int[] information) {
        this.information = information;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Status fields stay at their defaults: not connected, closed, unselected, disabled, state 0,
     * and color 0, which getColor reports as white.
     */
    public DeviceInfoBean(Long index, long id, long groupId, String name,
                          String model, String soft, String mac, int[] information) {
        this.index = index;
        this.id = id;
        this.groupId = groupId;
        this.name = name;
        this.model = model;
        this.soft = soft;
        this.mac = mac;
        this.information = information;
    }

    /**
     * Reads the presence byte and identity fields first, then the status fields. The order must
     * match writeToParcel.
     */
    public DeviceInfoBean(Parcel in) {
        if (in.readByte() == 0) {
            index = null;
        } else {
            index = in.readLong();
        }
        id = in.readLong();
        groupId = in.readLong();
        name = in.readString();
        model = in.readString();
        soft = in.readString();
        mac = in.readString();
        information = in.createIntArray();
        connect = in.readInt();
        isOpen = in.readByte() != 0;
        isSelected = in.readByte() != 0;
        enable = in.readByte() != 0;
        state = in.readInt();
        color = in.readInt();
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
        dest.writeLong(groupId);

        dest.writeString(name);
        dest.writeString(model);
        dest.writeString(soft);
        dest.writeString(mac);

        dest.writeIntArray(information);

        // The status fields follow the identity fields, so a parcelled copy keeps its connection,
        // open, selection and enable state.
        dest.writeInt(connect);
        dest.writeByte((byte) (isOpen ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeInt(state);
        dest.writeInt(color);
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

}
