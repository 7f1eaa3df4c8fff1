/*
 * Carries the device addresses and the two UUID strings through a Parcel so the filter can travel
 * in an Intent or Bundle. The Parcel constructor reads them back in exactly the order
 * writeToParcel writes them.
 */
package com.solnovik.hilighting;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The lights CaptureService sends the screen colour to: their addresses, and the UUIDs of the GATT
 * service and characteristic the colour is written to.
 */
public class DeviceFilter implements Parcelable {

    public final List<String> addresses;
    public final String serviceUuid;
    public final String characteristicUuid;

    public DeviceFilter(List<String> addresses, String serviceUuid, String characteristicUuid) {
        this.addresses = addresses;
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
    }

    protected DeviceFilter(Parcel in) {
        // Arguments are read left to right: the list first, then the service UUID, then the
        // characteristic UUID, mirroring writeToParcel. A null address list is written as a null
        // marker and comes back as null.
        this(in.createStringArrayList(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(addresses);
        dest.writeString(serviceUuid);
        dest.writeString(characteristicUuid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeviceFilter> CREATOR = new Creator<DeviceFilter>() {
        @Override
        public DeviceFilter createFromParcel(Parcel in) {
            return new DeviceFilter(in);
        }

        @Override
        public DeviceFilter[] newArray(int size) {
            return new DeviceFilter[size];
        }
    };
}
