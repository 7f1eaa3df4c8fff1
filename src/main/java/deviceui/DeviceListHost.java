package deviceui;

import com.solnovik.hilighting.entry.DeviceInfoBean;

/**
 * The device page (DeviceFragment) as seen by its light and group lists.
 */
public interface DeviceListHost {

    /** Sends a brightness value to the connected lights. */
    void sendCommand(int commandType);

    /** Connects the given lights; group mode decides which state query follows. */
    void connectDevices(boolean isGroupMode, DeviceInfoBean... records);

    /** Asks the connected lights for their state. */
    void requestDeviceList(boolean isGroupMode);

    /** Shows the host's loading view. */
    void notifyScanStopped();

    /** Hides the host's loading view. */
    void refreshDeviceList();

    /** Records whether the light list is empty. */
    void setEmptyState(boolean empty);

    boolean isEmpty();

    void setPagerScrollEnabled(boolean enabled);

    /** Opens the control screen for a light or a group once the location permission is granted. */
    void requestControlPermission(boolean isGroupMode, int[] info, String type, long id);
}
