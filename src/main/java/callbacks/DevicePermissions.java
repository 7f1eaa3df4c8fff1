package callbacks;

import android.Manifest;

/**
 * The permissions of the main screen's request 2 (DevicesActivity.onRequestPermissionsResult).
 */
public final class DevicePermissions {

    public static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};

    private DevicePermissions() {
    }
}
