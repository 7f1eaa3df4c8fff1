/*
 * Carries three ints through a Parcel so the size can travel in an Intent or Bundle. writeToParcel
 * and the Parcel constructor must keep the same order: width, height, dpi.
 */
package capture;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The screen size and density the capture is made from.
 */
public class CaptureSize implements Parcelable {

    public final int width;
    public final int height;
    public final int dpi;

    public CaptureSize(int width, int height, int dpi) {
        this.width = width;
        this.height = height;
        this.dpi = dpi;
    }

    protected CaptureSize(Parcel in) {
        // Java evaluates these arguments left to right, so the three reads come back in the order
        // writeToParcel wrote them; reordering either side would silently swap the values.
        this(in.readInt(), in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(dpi);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CaptureSize> CREATOR = new Creator<CaptureSize>() {
        @Override
        public CaptureSize createFromParcel(Parcel in) {
            return new CaptureSize(in);
        }

        @Override
        public CaptureSize[] newArray(int size) {
            return new CaptureSize[size];
        }
    };
}
