package storage;

import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.entry.ControlInfoBean;

import io.reactivex.rxjava3.functions.Function;

/**
 * Stores the control screen's ControlInfoBean (level, colours, speed) so the next visit starts
 * from it.
 */
public class ControlInfoSaver implements Function<ControlInfoBean, Boolean> {
    public final HLApplication application;

    public ControlInfoSaver(HLApplication application) {
        this.application = application;
    }

    @Override
    public Boolean apply(ControlInfoBean info) {
        application.getDaoSession().getControlInfoBeanDao().insertOrReplace(info);
        return true;
    }
}
