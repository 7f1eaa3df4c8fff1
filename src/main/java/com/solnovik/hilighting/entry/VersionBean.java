/*
 * Carries an app version record of type, name, number and description as a Parcelable. Getters
 * expose the name, number and description.
 */
package com.solnovik.hilighting.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionBean implements Parcelable {
    private String app_type;
    private String version_name;
    private int version_number;
    private String description;

    public VersionBean() {
    }

    /**
     * Sets only the name and description. app_type stays null and version_number stays 0.
     */
    public VersionBean(String versionName, String description) {
        this.version_name = versionName;
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getVersionName() {
        return version_name;
    }

    public int getVersionNumber() {
        return version_number;
    }

    // 从序列化后的对象中创建原对象
    public VersionBean(Parcel in) {
        // The read order must match writeToParcel: app_type, version_name, version_number,
        // description. app_type has no getter, so it is only carried through the parcel.
        app_type = in.readString();
        version_name = in.readString();
        version_number = in.readInt();
        description = in.readString();
    }

    public static final Creator<VersionBean> CREATOR = new Creator<VersionBean>() {
        @Override
        public VersionBean createFromParcel(Parcel in) {
            return new VersionBean(in);
        }

        @Override
        public VersionBean[] newArray(int size) {
            return new VersionBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(app_type);
        dest.writeString(version_name);
        dest.writeInt(version_number);
        dest.writeString(description);
    }
}
