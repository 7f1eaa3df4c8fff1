/*
 * Carries a result code and an Intent through a Parcel: writeToParcel writes the int and then the
 * Intent, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package result;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The answer to the screen-capture request (MediaProjectionManager.createScreenCaptureIntent):
 * its result code and data, from which CaptureService gets the MediaProjection.
 */
public class ProjectionResult implements Parcelable {

    private final int resultCode;
    private final Intent data;

    public ProjectionResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    protected ProjectionResult(Parcel in) {
        // The reads must follow writeToParcel's order, int first; the Intent's own class loader is
        // used to rebuild it.
        this(in.readInt(), in.readParcelable(Intent.class.getClassLoader()));
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds a Parcelable's unmarshaller only through a public static field with exactly
     * this name.
     */
    public static final Creator<ProjectionResult> CREATOR = new Creator<ProjectionResult>() {
        @Override
        public ProjectionResult createFromParcel(Parcel in) {
            return new ProjectionResult(in);
        }

        @Override
        public ProjectionResult[] newArray(int size) {
            return new ProjectionResult[size];
        }
    };
}
