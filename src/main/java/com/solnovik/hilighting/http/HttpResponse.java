/*
 * Wraps a server reply as a status code, a message and a typed payload, and can be passed as a
 * Parcelable.
 */
package com.solnovik.hilighting.http;

import android.os.Parcel;
import android.os.Parcelable;

public class HttpResponse<T> implements Parcelable {
    private int code;
    private String msg;
    private T data;

    public HttpResponse() {
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    /** The server marks success with code 200. */
    public boolean isSuccess() {
        return code == 200;
    }

    public String getMessage() {
        return msg;
    }

    // 从序列化后的对象中创建原对象
    public HttpResponse(Parcel in) {
        // Only code and msg go through the parcel. data is neither written nor read, so a rebuilt
        // instance has null data.
        code = in.readInt();
        msg = in.readString();
    }

    public static final Creator<HttpResponse> CREATOR = new Creator<HttpResponse>() {
        @Override
        public HttpResponse createFromParcel(Parcel in) {
            return new HttpResponse(in);
        }

        @Override
        public HttpResponse[] newArray(int size) {
            return new HttpResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(msg);
    }
}
