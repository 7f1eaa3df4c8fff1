package actions;

import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.db.DeviceInfoBeanDao;
import com.solnovik.hilighting.db.TimingInfoBeanDao;
import com.solnovik.hilighting.device.SingleSettingActivity;

import io.reactivex.rxjava3.functions.Function;

/**
 * The light settings' database reads, chosen by sel, run on the io thread: 0 a light's id to its
 * timers in time order, 1 the id to the light itself.
 */
public class SingleSettingLoadAction implements Function<Long, Object> {
    public final SingleSettingActivity activity;
    public final int sel;

    public SingleSettingLoadAction(SingleSettingActivity activity, int sel) {
        this.activity = activity;
        this.sel = sel;
    }

    @Override
    public Object apply(Long id) {
        if (sel == 0) {
            return HLApplication.instance.getDaoSession().getTimingInfoBeanDao().queryBuilder()
                    .where(TimingInfoBeanDao.Properties.ParentId.eq(id))
                    .orderAsc(TimingInfoBeanDao.Properties.Hour, TimingInfoBeanDao.Properties.Minute)
                    .list();
        }
        return HLApplication.instance.getDaoSession().getDeviceInfoBeanDao().queryBuilder()
                .where(DeviceInfoBeanDao.Properties.Id.eq(id)).limit(1).unique();
    }
}
