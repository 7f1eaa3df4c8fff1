/*
 * Queries the saved lights by GroupId on each call, with no caching, and returns an empty list
 * when the group has none.
 */
package handlers;

import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.db.DeviceInfoBeanDao;
import com.solnovik.hilighting.entry.DeviceInfoBean;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

/**
 * A group id to the saved lights of that group.
 */
public class GroupSelectMapper implements Function<Long, List<DeviceInfoBean>> {

    public static final GroupSelectMapper INSTANCE = new GroupSelectMapper();

    @Override
    public List<DeviceInfoBean> apply(Long groupId) {
        // Builds a fresh query every time, so the result reflects the database at subscription.
        return HLApplication.instance.getDaoSession().getDeviceInfoBeanDao().queryBuilder()
                .where(DeviceInfoBeanDao.Properties.GroupId.eq(groupId)).list();
    }
}
