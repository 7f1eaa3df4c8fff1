package handlers;

import com.solnovik.hilighting.entry.DeviceInfoBean;

import java.util.Comparator;

/**
 * The device picker's order: lights that can be picked first, then by name.
 */
public class DeviceComparator implements Comparator<DeviceInfoBean> {

    public static final DeviceComparator INSTANCE = new DeviceComparator();

    @Override
    public int compare(DeviceInfoBean a, DeviceInfoBean b) {
        if (a.isEnable() != b.isEnable()) {
            return a.isEnable() ? -1 : 1;
        }
        return String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName()));
    }
}
