package sectioncallbacks;

import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.db.ColorSectionBeanDao;
import com.solnovik.hilighting.entry.ColorSectionBean;
import com.solnovik.hilighting.section.ColorfulFragment;

import io.reactivex.rxjava3.functions.Function;

/**
 * The colourful page's database work, picked by which: 0 reads the device's stored colour set
 * (a new empty one when there is none), 1 stores picked colours in it. Both run off the main
 * thread and hand the set on.
 */
public class ColorfulPageMapper implements Function<Object, ColorSectionBean> {
    public final ColorfulFragment fragment;
    public final int which;
    /** The continuity switch as it stood when the pick arrived (read on the main thread). */
    public final boolean continuity;

    public ColorfulPageMapper(ColorfulFragment fragment, int which) {
        this.fragment = fragment;
        this.which = which;
        this.continuity = fragment.binding != null && fragment.binding.switchCompat.isChecked();
    }

    public static ColorSectionBean load(long deviceId) {
        ColorSectionBeanDao dao = HLApplication.instance.getDaoSession().getColorSectionBeanDao();
        Object stored = dao.queryBuilder().where(ColorSectionBeanDao.Properties.Id.eq(deviceId)).limit(1).unique();
        return stored != null ? (ColorSectionBean) stored : new ColorSectionBean(deviceId);
    }

    @Override
    public ColorSectionBean apply(Object value) {
        if (which == 0) {
            return load((Long) value);
        }
        ColorSectionBean bean = fragment.sectionBean != null ? fragment.sectionBean : load(fragment.lastTimestamp);
        bean.setColors((int[]) value);
        bean.setGradient(continuity);
        HLApplication.instance.getDaoSession().getColorSectionBeanDao().insertOrReplace(bean);
        return bean;
    }
}
