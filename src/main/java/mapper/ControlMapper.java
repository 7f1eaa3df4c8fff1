/*
 * Loads what a control screen needs for one id, as an RxJava Function on whatever thread the
 * caller chooses. As side effects, it fills the activity's group or device and its controlInfo. It
 * returns the lights to connect, so the caller should read those fields only after apply has
 * returned. The same id is used for the group or device lookup and for the ControlInfoBean lookup.
 * Missing control info is created with default values and inserted, so later loads find it.
 */
package mapper;

import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.db.ControlInfoBeanDao;
import com.solnovik.hilighting.db.DeviceInfoBeanDao;
import com.solnovik.hilighting.db.GroupInfoBeanDao;
import com.solnovik.hilighting.entry.ControlInfoBean;
import com.solnovik.hilighting.entry.DeviceInfoBean;
import com.solnovik.hilighting.entry.GroupInfoBean;
import com.solnovik.hilighting.main.BaseMainControl;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.functions.Function;
import session.DaoSession;

/**
 * Loads the controlled device (or group and its devices) and its ControlInfoBean into the
 * activity, and returns the devices to connect. A missing device or group throws, which ends in
 * the error callback.
 */
public class ControlMapper implements Function<Long, List<DeviceInfoBean>> {
    public final BaseMainControl activity;

    public ControlMapper(BaseMainControl activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<DeviceInfoBean> apply(Long id) {
        DaoSession session = HLApplication.instance.getDaoSession();
        List<DeviceInfoBean> devices;
        // isGroup decides whether the id names a group or a single device.
        if (activity.isGroup) {
            activity.group = (GroupInfoBean) session.getGroupInfoBeanDao().queryBuilder()
                    .where(GroupInfoBeanDao.Properties.Id.eq(id)).unique();
            if (activity.group == null) {
                throw new IllegalStateException("group " + id + " not found");
            }
            // A group's lights are those whose GroupId equals the id; a group with no lights gives
            // an empty list, not an error.
            devices = session.getDeviceInfoBeanDao().queryBuilder()
                    .where(DeviceInfoBeanDao.Properties.GroupId.eq(id)).list();
        } else {
            activity.device = (DeviceInfoBean) session.getDeviceInfoBeanDao().queryBuilder()
                    .where(DeviceInfoBeanDao.Properties.Id.eq(id)).unique();
            if (activity.device == null) {
                throw new IllegalStateException("device " + id + " not found");
            }
            // A single device is wrapped in a one-element list, so callers handle both cases
            // alike.
            devices = new ArrayList<>();
            devices.add(activity.device);
        }
        ControlInfoBeanDao controlDao = session.getControlInfoBeanDao();
        // The control info is looked up by the same id as the device or group.
        ControlInfoBean info = (ControlInfoBean) controlDao.queryBuilder()
                .where(ControlInfoBeanDao.Properties.Id.eq(id)).unique();
        if (info == null) {
            // Level 127 and interval 2000 are the values the screen shows without stored info.
            info = new ControlInfoBean(null, id, 127, 0, 0, 0, 2000, null);
            // The defaults are inserted so that the next load for this id finds a stored row and
            // does not create another.
            controlDao.insert(info);
        }
        activity.controlInfo = info;
        return devices;
    }
}
