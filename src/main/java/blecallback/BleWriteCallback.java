package blecallback;

import android.os.Handler;

import com.solnovik.ble.data.BleDevice;

/**
 * Reports one write and the light's reply to it, which comes as a notification.
 */
public abstract class BleWriteCallback {

    /**
     * The characteristic written to.
     */
    public String uuid;

    /**
     * The handler that holds this write's timeout message.
     */
    public Handler handler;

    public abstract void onWriteSuccess(BleDevice device);

    public abstract void onWriteFailure(BleDevice device, String reason);

    public void onReply(BleDevice device, byte[] value) {
    }
}
