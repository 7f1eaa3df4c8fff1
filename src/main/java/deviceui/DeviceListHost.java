package deviceui;

import com.solnovik.hilighting.entry.DeviceInfoBean;

/**
 * The device page (DeviceFragment) as seen by its light and group lists.
 */
public interface DeviceListHost {

    /** Sends a brightness value to the connected lights. */
    void sendBrightness(int brightness);

    /**
     * Connects the given lights, then switches them to the other power state: isOpen is the row's
     * current state (true sends off, false on), and the write's result sets the row's open state.
     */
    void connectDevices(boolean isOpen, DeviceInfoBean... records);

    /** Switches the connected lights to the other power state (isOpen as for connectDevices). */
    void togglePower(boolean isOpen);

    /** Shows the host's loading view. */
    void showHostLoading();

    /** Hides the host's loading view. */
    void hideHostLoading();

    /** Records whether the light list is empty. */
    void setEmptyState(boolean empty);

    boolean isEmpty();

    void setPagerScrollEnabled(boolean enabled);

    /**
     * Opens the control screen for a light (isGroupMode false) or a group (true) once the location
     * permission is granted.
     */
    void requestControlPermission(boolean isGroupMode, int[] info, String type, long id);
}
