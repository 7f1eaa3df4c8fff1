package callbacks;

import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.db.TimingInfoBeanDao;
import com.solnovik.hilighting.entry.TimingInfoBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Saves the timers edited on a settings screen: the light's or group's stored timers that the list
 * no longer holds are deleted, the rest (with their on/off state) are written.
 */
public final class TimingStore {

    private TimingStore() {
    }

    public static void save(long parentId, List<TimingInfoBean> timings) {
        TimingInfoBeanDao dao = HLApplication.instance.getDaoSession().getTimingInfoBeanDao();
        Set<Long> kept = new HashSet<>();
        for (TimingInfoBean timing : timings) {
            kept.add(timing.getIndex());
        }
        List<TimingInfoBean> removed = new ArrayList<>();
        List<TimingInfoBean> stored = dao.queryBuilder().where(TimingInfoBeanDao.Properties.ParentId.eq(parentId)).list();
        for (TimingInfoBean timing : stored) {
            if (!kept.contains(timing.getIndex())) {
                removed.add(timing);
            }
        }
        dao.deleteInTx(removed);
        dao.insertOrReplaceInTx(timings);
    }
}
