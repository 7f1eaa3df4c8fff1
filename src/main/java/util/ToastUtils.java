package util;

import android.widget.Toast;

import com.solnovik.hilighting.base.HLApplication;

/**
 * Short toasts on the application context, so callers need no context of their own.
 */
public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(HLApplication.instance, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String message) {
        show(message);
    }
}
