/*
 * Groups SceneAnimBean items under a title. The parcel holds the title followed by the list, and
 * each element is written through SceneAnimBean's own writeToParcel.
 */
package com.solnovik.hilighting.entry;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SceneBean
        implements Parcelable {

    public static final Parcelable.Creator<SceneBean> CREATOR = new Parcelable.Creator<SceneBean>() {
        @Override
        public SceneBean createFromParcel(Parcel in) {
            return new SceneBean(in);
        }

        @Override
        public SceneBean[] newArray(int size) {
            return new SceneBean[size];
        }
    };
    private String title;

    /**
     * Null unless the parcel constructor sets it; a null list round-trips as null.
     */
    private List<SceneAnimBean> list;

    public SceneBean() {
    }

    public List<SceneAnimBean> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    /**
     * createTypedArrayList needs SceneAnimBean.CREATOR to rebuild each element.
     */
    public SceneBean(Parcel in) {
        title = in.readString();
        list = in.createTypedArrayList(SceneAnimBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(list);
    }
}
