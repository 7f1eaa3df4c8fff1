package handlers;

import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.db.DeviceInfoBeanDao;
import com.solnovik.hilighting.db.GroupInfoBeanDao;
import com.solnovik.hilighting.db.TimingInfoBeanDao;
import com.solnovik.hilighting.device.GroupSettingActivity;

import io.reactivex.rxjava3.functions.Function;

import session.DaoSession;

/**
 * The group settings' database reads, chosen by sel, run on the io thread: 0 a group id to its
 * timers in time order; 1 the id to {group, its members, all saved lights, its timers}.
 */
public class GroupLoadMapper implements Function<Long, Object> {
    public final GroupSettingActivity activity;
    public final int sel;

    public GroupLoadMapper(GroupSettingActivity activity, int sel) {
        this.activity = activity;
        this.sel = sel;
    }

    @Override
    public Object apply(Long groupId) {
        DaoSession session = HLApplication.instance.getDaoSession();
        Object timings = session.getTimingInfoBeanDao().queryBuilder()
                .where(TimingInfoBeanDao.Properties.ParentId.eq(groupId))
                .orderAsc(TimingInfoBeanDao.Properties.Hour, TimingInfoBeanDao.Properties.Minute)
                .list();
        if (sel == 0) {
            return timings;
        }
        Object group = session.getGroupInfoBeanDao().queryBuilder()
                .where(GroupInfoBeanDao.Properties.Id.eq(groupId)).limit(1).unique();
        Object members = session.getDeviceInfoBeanDao().queryBuilder()
                .where(DeviceInfoBeanDao.Properties.GroupId.eq(groupId)).list();
        return new Object[]{group, members, session.getDeviceInfoBeanDao().loadAll(), timings};
    }
}
