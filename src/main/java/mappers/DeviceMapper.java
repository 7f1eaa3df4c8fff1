package mappers;

import android.text.TextUtils;

import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.db.DeviceInfoBeanDao;
import com.solnovik.hilighting.device.DeviceListFragment;
import com.solnovik.hilighting.device.DevicesActivity;
import com.solnovik.hilighting.device.GroupListFragment;
import com.solnovik.hilighting.device.SearchActivity;
import com.solnovik.hilighting.entry.DeviceInfoBean;
import com.solnovik.hilighting.entry.GroupInfoBean;
import com.solnovik.hilighting.http.HttpResponse;
import com.tencent.mmkv.MMKV;

import io.reactivex.rxjava3.functions.Function;

import session.DaoSession;

import java.util.List;

/**
 * Maps a server answer for the screen that made it; what it does depends on that screen.
 * Search screen: the light models from getModels() become the model filter and are kept in MMKV
 * "deviceModels"; an empty or failed answer keeps the current filter. Gives the filter.
 * Main screen: the server's state answer to its flag (a failed answer is an error).
 * Light list: a row position to that light deleted from the database. Group list: a row position
 * to that group deleted, its lights freed for other groups. Both give the position.
 */
public class DeviceMapper implements Function<Object, Object> {

    public final Object owner;

    public DeviceMapper(Object owner) {
        this.owner = owner;
    }

    @Override
    public Object apply(Object value) {
        if (owner instanceof SearchActivity) {
            SearchActivity activity = (SearchActivity) owner;
            HttpResponse<?> response = (HttpResponse<?>) value;
            if (response.isSuccess() && response.getData() instanceof List && !((List<?>) response.getData()).isEmpty()) {
                String models = TextUtils.join(",", (List<?>) response.getData());
                MMKV.defaultMMKV().encode("deviceModels", models);
                activity.modelFilter = models;
            }
            return activity.modelFilter;
        }
        if (owner instanceof DevicesActivity) {
            HttpResponse<?> response = (HttpResponse<?>) value;
            if (!response.isSuccess()) {
                throw new IllegalStateException(response.getMessage());
            }
            return Boolean.TRUE.equals(response.getData());
        }
        if (owner instanceof DeviceListFragment) {
            DeviceInfoBean device = ((DeviceListFragment) owner).devices.get((Integer) value);
            HLApplication.instance.getDaoSession().getDeviceInfoBeanDao().delete(device);
            return value;
        }
        if (owner instanceof GroupListFragment) {
            GroupInfoBean group = ((GroupListFragment) owner).groups.get((Integer) value);
            DaoSession session = HLApplication.instance.getDaoSession();
            List<DeviceInfoBean> members = session.getDeviceInfoBeanDao().queryBuilder()
                    .where(DeviceInfoBeanDao.Properties.GroupId.eq(group.getId())).list();
            for (DeviceInfoBean member : members) {
                member.setGroupId(0);
            }
            session.getDeviceInfoBeanDao().updateInTx(members);
            session.getGroupInfoBeanDao().delete(group);
            return value;
        }
        return value;
    }
}
