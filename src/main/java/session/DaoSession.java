/*
 * Builds one greenDAO session over a database. For each of the six entity DAOs it clones the
 * DaoConfig held for that DAO class and gives the clone an identity scope of the requested type.
 * It then builds the DAO with the clone and this session and registers it under its entity class.
 * The getters return those same DAO instances for the session's lifetime.
 */
package session;

import com.solnovik.hilighting.db.ColorSectionBeanDao;
import com.solnovik.hilighting.db.ControlInfoBeanDao;
import com.solnovik.hilighting.db.DIYInfoBeanDao;
import com.solnovik.hilighting.db.DeviceInfoBeanDao;
import com.solnovik.hilighting.db.GroupInfoBeanDao;
import com.solnovik.hilighting.db.TimingInfoBeanDao;
import com.solnovik.hilighting.entry.ColorSectionBean;
import com.solnovik.hilighting.entry.ControlInfoBean;
import com.solnovik.hilighting.entry.DIYInfoBean;
import com.solnovik.hilighting.entry.DeviceInfoBean;
import com.solnovik.hilighting.entry.GroupInfoBean;
import com.solnovik.hilighting.entry.TimingInfoBean;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The six DAOs of the app's database, each with its own copy of the configuration it is given.
 */
public class DaoSession extends AbstractDaoSession {

    private final ColorSectionBeanDao colorSectionBeanDao;
    private final ControlInfoBeanDao controlInfoBeanDao;
    private final DIYInfoBeanDao dIYInfoBeanDao;
    private final DeviceInfoBeanDao deviceInfoBeanDao;
    private final GroupInfoBeanDao groupInfoBeanDao;
    private final TimingInfoBeanDao timingInfoBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<?>, DaoConfig> daoConfigMap) {
        super(db);
        // All six DAOs are built before any is registered, and each receives this session so it
        // can reach the others through it.
        colorSectionBeanDao = new ColorSectionBeanDao(config(daoConfigMap, ColorSectionBeanDao.class, type), this);
        controlInfoBeanDao = new ControlInfoBeanDao(config(daoConfigMap, ControlInfoBeanDao.class, type), this);
        dIYInfoBeanDao = new DIYInfoBeanDao(config(daoConfigMap, DIYInfoBeanDao.class, type), this);
        deviceInfoBeanDao = new DeviceInfoBeanDao(config(daoConfigMap, DeviceInfoBeanDao.class, type), this);
        groupInfoBeanDao = new GroupInfoBeanDao(config(daoConfigMap, GroupInfoBeanDao.class, type), this);
        timingInfoBeanDao = new TimingInfoBeanDao(config(daoConfigMap, TimingInfoBeanDao.class, type), this);
        // registerDao maps the entity class to its DAO, so the session's entity-typed calls such
        // as insert or load find the DAO by the object's class; an entity left out here cannot go
        // through them.
        registerDao(ColorSectionBean.class, colorSectionBeanDao);
        registerDao(ControlInfoBean.class, controlInfoBeanDao);
        registerDao(DIYInfoBean.class, dIYInfoBeanDao);
        registerDao(DeviceInfoBean.class, deviceInfoBeanDao);
        registerDao(GroupInfoBean.class, groupInfoBeanDao);
        registerDao(TimingInfoBean.class, timingInfoBeanDao);
    }

    /**
     * The config is cloned so that the map's shared copy keeps no identity scope of this session,
     * and each session built from the same map caches its entities separately. A DAO class missing
     * from the map makes get return null, and the clone then throws NullPointerException.
     */
    private static DaoConfig config(Map<Class<?>, DaoConfig> daoConfigMap, Class<?> daoClass, IdentityScopeType type) {
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        // With IdentityScopeType.Session, loading the same key twice returns the same object; with
        // None, no entity cache is kept.
        config.initIdentityScope(type);
        return config;
    }

    public ColorSectionBeanDao getColorSectionBeanDao() {
        return colorSectionBeanDao;
    }

    public ControlInfoBeanDao getControlInfoBeanDao() {
        return controlInfoBeanDao;
    }

    public DIYInfoBeanDao getDIYInfoBeanDao() {
        return dIYInfoBeanDao;
    }

    public DeviceInfoBeanDao getDeviceInfoBeanDao() {
        return deviceInfoBeanDao;
    }

    public GroupInfoBeanDao getGroupInfoBeanDao() {
        return groupInfoBeanDao;
    }

    public TimingInfoBeanDao getTimingInfoBeanDao() {
        return timingInfoBeanDao;
    }
}
