package c4;

import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.entry.TimingInfoBean;

import io.reactivex.rxjava3.functions.Function;

/**
 * Stores a timer (new or changed) on the io thread and passes it on.
 */
public class BeanMapper implements Function<TimingInfoBean, TimingInfoBean> {
    public static final BeanMapper INSTANCE = new BeanMapper();

    @Override
    public TimingInfoBean apply(TimingInfoBean bean) {
        HLApplication.instance.getDaoSession().getTimingInfoBeanDao().insertOrReplace(bean);
        return bean;
    }
}
