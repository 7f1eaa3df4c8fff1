package callback;

import android.os.Handler;

/**
 * Waits for the light's answer on one characteristic: a read result or a notification. The
 * connection (gatt.StoredDevice) keeps it under the characteristic's UUID until the answer comes.
 */
public abstract class ResponseCallback {

    /**
     * The characteristic whose answer this waits for.
     */
    public String uuid;

    /**
     * The handler that holds this callback's timeout message; the answer removes it.
     */
    public Handler handler;

    public abstract void onSuccess(byte[] value);

    public abstract void onFailure(String reason);
}
