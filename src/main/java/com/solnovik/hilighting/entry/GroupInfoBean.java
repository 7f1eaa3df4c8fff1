/*
 * Holds a group's details: an optional index, id, name, model, soft, a total and an information
 * array, plus an online value and an open flag. isActive needs the group open with a nonzero
 * online value. The data crosses components through a Parcel in a fixed order.
 */
package com.solnovik.hilighting.entry;

import android.os.Parcel;
import android.os.Parcelable;

import defaults.IntArrays;

public class GroupInfoBean
        implements Parcelable {

    public static final Parcelable.Creator<GroupInfoBean> CREATOR = new Parcelable.Creator<GroupInfoBean>() {
        @Override
        public GroupInfoBean createFromParcel(Parcel in) {
            return new GroupInfoBean(in);
        }

        @Override
        public GroupInfoBean[] newArray(int size) {
            return new GroupInfoBean[size];
        }
    };

    private Long index;

    private long id;

    private String name;
    private String model;
    private String soft;
    private int total;
    private int[] information;

    /**
     * Only compared against 0 here. Any nonzero value, including a negative one, makes isActive
     * true when the group is open.
     */
    private int online;
    private boolean isOpen;

    public GroupInfoBean() {
    }

    public long getId() {
        return id;
    }

    public Long getIndex() {
        return index;
    }

    /**
     * Replaces null with IntArrays.EMPTY and keeps it in the field, so callers always get a
     * non-null array.
     */
    public int[] getInformation() {
        if (information == null) {
            information = IntArrays.EMPTY;
        }
        return information;
    }

    /**
     * Example: open with online 2 gives true, while online 0 gives false whatever total holds.
     */
    public boolean isActive() {
        return isOpen && online != 0;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public int getOnline() {
        return online;
    }

    public String getSoft() {
        return soft;
    }

    public int getTotal() {
        return total;
    }

    public boolean isOpen() {
        return isOpen;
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

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setSoft(String soft) {
        this.soft = soft;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * online and isOpen are left at 0 and false, so isActive stays false until both are set.
     */
    public GroupInfoBean(Long index, long id, String name,
                         String model, String soft, int total, int[] information) {
        this.index = index;
        this.id = id;
        this.name = name;
        this.model = model;
        this.soft = soft;
        this.total = total;
        this.information = information;
    }

    /**
     * Order is presence byte, index, id, name, model, soft, total, information, online, then the
     * open byte.
     */
    public GroupInfoBean(Parcel in) {
        if (in.readByte() == 0) {
            index = null;
        } else {
            index = in.readLong();
        }
        id = in.readLong();
        name = in.readString();
        model = in.readString();
        soft = in.readString();
        total = in.readInt();
        information = in.createIntArray();
        online = in.readInt();
        isOpen = in.readByte() != 0;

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
        dest.writeString(name);
        dest.writeString(model);
        dest.writeString(soft);
        dest.writeInt(total);
        dest.writeIntArray(information);
        dest.writeInt(online);
        dest.writeByte((byte) (isOpen ? 1 : 0));
    }
}
