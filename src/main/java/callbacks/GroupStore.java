package callbacks;

import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.db.DeviceInfoBeanDao;
import com.solnovik.hilighting.entry.DeviceInfoBean;
import com.solnovik.hilighting.entry.GroupInfoBean;

import session.DaoSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Group membership for the group screens. A light belongs to at most one group (its groupId, 0
 * for none).
 */
public final class GroupStore {

    private GroupStore() {
    }

    /**
     * The lights for the device picker: the group's members are selected, and lights of other
     * groups are disabled.
     */
    public static ArrayList<DeviceInfoBean> forPicker(List<DeviceInfoBean> all, List<DeviceInfoBean> members, long groupId) {
        ArrayList<DeviceInfoBean> list = new ArrayList<>();
        for (DeviceInfoBean device : all) {
            boolean member = false;
            for (DeviceInfoBean m : members) {
                member |= m.getId() == device.getId();
            }
            device.setSelected(member);
            device.setEnable(member || device.getGroupId() == 0 || device.getGroupId() == groupId);
            list.add(device);
        }
        return list;
    }

    /**
     * Writes the group with the given members: lights that left it are freed, the members take its
     * id, and the group takes their count and the first member's model, version and features.
     */
    public static void save(GroupInfoBean group, List<DeviceInfoBean> members) {
        DaoSession session = HLApplication.instance.getDaoSession();
        DeviceInfoBeanDao dao = session.getDeviceInfoBeanDao();
        List<DeviceInfoBean> changed = new ArrayList<>();
        List<DeviceInfoBean> olds = dao.queryBuilder().where(DeviceInfoBeanDao.Properties.GroupId.eq(group.getId())).list();
        for (DeviceInfoBean old : olds) {
            old.setGroupId(0);
            changed.add(old);
        }
        dao.updateInTx(changed);
        for (DeviceInfoBean member : members) {
            member.setGroupId(group.getId());
        }
        dao.updateInTx(members);
        group.setTotal(members.size());
        if (!members.isEmpty()) {
            group.setModel(members.get(0).getModel());
            group.setSoft(members.get(0).getSoft());
            group.setInformation(members.get(0).getInformation());
        }
        session.getGroupInfoBeanDao().insertOrReplace(group);
    }
}
