package deviceui;

/**
 * A device row's actions (BaseDeviceAdapter), given as the row's position.
 */
public interface OnDeviceItemClickListener {

    /** Long press: open the control screen. */
    void onItemClick(int position);

    /** The row's edit button: edit or delete. */
    void onItemDelete(int position);

    /** Row tap: connect the light or group. */
    void onItemSelect(int position);

    /** The seek bar's value. */
    void onSeekChanged(int progress);

    /** True while a finger is on the seek bar, false when it is lifted. */
    void onTrackingTouch(boolean tracking);
}
