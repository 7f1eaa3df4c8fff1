/*
 * An AnimItem carrying only a name and a caller-chosen item type, with no icon, parcelled as a
 * string followed by an int.
 */
package com.solnovik.hilighting.entry;

import android.os.Parcel;
import android.os.Parcelable;

import anim.AnimItem;

public class SceneTitleBean implements Parcelable, AnimItem {

    public static final Parcelable.Creator<SceneTitleBean> CREATOR = new Parcelable.Creator<SceneTitleBean>() {
        @Override
        public SceneTitleBean createFromParcel(Parcel in) {
            return new SceneTitleBean(in);
        }

        @Override
        public SceneTitleBean[] newArray(int size) {
            return new SceneTitleBean[size];
        }
    };
    private String name;
    /**
     * Returned by getItemType. This is the only AnimItem bean here whose type is not a constant.
     */
    private int type;

    public SceneTitleBean() {

    }

    @Override
    public String getItemIcon() {
        // Always null.
        return null;
    }

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public String getTitle() {
        return name;
    }

    public SceneTitleBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public SceneTitleBean(Parcel in) {
        name = in.readString();
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(type);
    }
}
