package callbacks;

/**
 * Emits the saved lights for the new group screen, which offers them in the device picker.
 */
public class GroupSource extends DeviceSource {

    public static final GroupSource INSTANCE = new GroupSource();
}
