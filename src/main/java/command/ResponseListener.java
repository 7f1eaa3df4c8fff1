package command;

import android.os.Handler;

import java.nio.charset.StandardCharsets;

import callback.ResponseCallback;

/**
 * Passes a read result to the result handler under the command's id: the value as text with arg1 1,
 * or arg1 0 when the read failed.
 */
public class ResponseListener extends ResponseCallback {
    public final Handler resultHandler;
    public final int what;

    public ResponseListener(Handler resultHandler, int what) {
        this.resultHandler = resultHandler;
        this.what = what;
    }

    @Override
    public void onSuccess(byte[] value) {
        ColorHex.notifyResult(resultHandler, what, 1, new String(value, StandardCharsets.UTF_8));
    }

    @Override
    public void onFailure(String reason) {
        ColorHex.notifyResult(resultHandler, what, 0, null);
    }
}
