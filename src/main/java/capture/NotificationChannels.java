/*
 * Builds a notification channel in one call; callers must be on API 26 or later, where
 * NotificationChannel exists.
 */
package capture;

import android.app.NotificationChannel;
import android.os.Build;

import androidx.annotation.RequiresApi;

public final class NotificationChannels {

    private NotificationChannels() {
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static NotificationChannel create(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
