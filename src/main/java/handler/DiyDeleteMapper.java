package handler;

import com.solnovik.hilighting.base.HLApplication;
import com.solnovik.hilighting.db.DIYInfoBeanDao;

import io.reactivex.rxjava3.functions.Function;

/**
 * Deletes the stored DIY item with the given id and passes the id on.
 */
public class DiyDeleteMapper implements Function<Long, Long> {

    public static final DiyDeleteMapper INSTANCE = new DiyDeleteMapper();

    @Override
    public Long apply(Long id) {
        HLApplication.instance.getDaoSession().getDIYInfoBeanDao().queryBuilder()
                .where(DIYInfoBeanDao.Properties.Id.eq(id))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        // The session cache may still hold the deleted rows.
        HLApplication.instance.getDaoSession().getDIYInfoBeanDao().detachAll();
        return id;
    }
}
