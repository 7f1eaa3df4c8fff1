/*
 * One scene animation with an id, name, code and icon. It is shown as an AnimItem of type 0 and
 * passed through a Parcel.
 */
package com.solnovik.hilighting.entry;

import android.os.Parcel;
import android.os.Parcelable;

import anim.AnimItem;

public class SceneAnimBean implements Parcelable, AnimItem {

    public static final Parcelable.Creator<SceneAnimBean> CREATOR = new Parcelable.Creator<SceneAnimBean>() {
        @Override
        public SceneAnimBean createFromParcel(Parcel in) {
            return new SceneAnimBean(in);
        }

        @Override
        public SceneAnimBean[] newArray(int size) {
            return new SceneAnimBean[size];
        }
    };
    private int id;
    private String name;
    private String code;

    private String icon;

    public SceneAnimBean() {
    }

    @Override
    public String getItemIcon() {
        return icon;
    }

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getTitle() {
        return name;
    }

    /**
     * icon stays null here and there is no setter for it, so getItemIcon returns null unless the
     * object came from a parcel carrying an icon.
     */
    public SceneAnimBean(int id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    /**
     * Reads id, name, code and icon in the order writeToParcel writes them.
     */
    public SceneAnimBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        code = in.readString();
        icon = in.readString();
    }

    /**
     * Fixed at 0 for every instance.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(icon);
    }
}
