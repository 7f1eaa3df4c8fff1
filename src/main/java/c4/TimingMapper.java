package c4;

import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.db.TimingInfoBeanDao;
import com.solnovik.hilighting.timing.TimingFragment;

import io.reactivex.rxjava3.functions.Function;

/**
 * The timing page's database steps, chosen by sel, run on the io thread: 0 a control id to its
 * timers in time order, 1 a list position to that timer deleted (the position is passed on).
 */
public class TimingMapper implements Function<Object, Object> {
    public final TimingFragment fragment;
    public final int sel;

    public TimingMapper(TimingFragment fragment, int sel) {
        this.fragment = fragment;
        this.sel = sel;
    }

    @Override
    public Object apply(Object value) {
        TimingInfoBeanDao dao = HLApplication.instance.getDaoSession().getTimingInfoBeanDao();
        if (sel == 0) {
            return dao.queryBuilder()
                    .where(TimingInfoBeanDao.Properties.ParentId.eq(value))
                    .orderAsc(TimingInfoBeanDao.Properties.Hour, TimingInfoBeanDao.Properties.Minute)
                    .list();
        }
        dao.delete(fragment.infos.get((Integer) value));
        return value;
    }
}
