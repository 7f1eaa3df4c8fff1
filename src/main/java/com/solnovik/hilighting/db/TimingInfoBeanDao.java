/*
 * Maps TimingInfoBean objects to and from rows of the TIMING_INFO_BEAN table through greenDAO's
 * AbstractDao. Both bindValues methods write an entity's 15 fields into statement positions 1 to
 * 15. The two readEntity methods read the same fields back from cursor columns offset+0 to
 * offset+14, one into a new bean and one into an existing bean. The nullable Index in column _id
 * is the entity key; updateKeyAfterInsert sets it and getKey and hasKey read it. The repeat int[]
 * is stored as a string and passes through the shared intArrayConverter on every write and read.
 */
package com.solnovik.hilighting.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solnovik.hilighting.entry.TimingInfoBean;

import converter.IntArrayConverter;

import session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 定时 Dao，用于操作 TABLE
 */
public class TimingInfoBeanDao extends AbstractDao {

    public static final String TABLENAME = "TIMING_INFO_BEAN";

    /**
     * Ordinals 0 to 14 must match the bind positions in both bindValues minus one, and the cursor
     * offsets in readEntity. Reordering one without the others shifts every column.
     */
    public static class Properties {
        /**
         * Index is the only nullable numeric field. It maps to column _id and is the value read by
         * getKey() and set by updateKeyAfterInsert().
         */
        public final static Property Index = new Property(0, Long.class, "index", true,"_id");
        /**
         * Id is an ordinary column separate from the key; as a primitive long it is always bound,
         * so it is never NULL in the table.
         */
        public final static Property Id = new Property(1, long.class, "id", false,"ID");
        public final static Property Name = new Property(2, String.class, "name", false,"NAME");
        public final static Property Hour = new Property(3, int.class, "hour", false,"HOUR");
        public final static Property Minute = new Property(4, int.class, "minute", false,"MINUTE");
        public final static Property ParentId = new Property(5, long.class, "parentId", false,"PARENT_ID");
        public final static Property Type = new Property(6, int.class, "type", false,"TYPE");
        public final static Property State = new Property(7, int.class, "state", false,"STATE");
        public final static Property Color = new Property(8, int.class, "color", false,"COLOR");
        public final static Property ThemeId = new Property(9, int.class, "themeId", false,"THEME_ID");
        public final static Property Theme = new Property(10, String.class, "theme", false,"THEME");
        public final static Property ThemeCode = new Property(11, String.class, "themeCode", false,"THEME_CODE");
        public final static Property Repeat = new Property(12, String.class, "repeat", false,"REPEAT");
        public final static Property RepeatName = new Property(13, String.class, "repeatName", false,"REPEAT_NAME");
        public final static Property TimeDistance = new Property(14, int.class, "timeDistance", false,"TIME_DISTANCE");
    }

    /**
     * Converts the repeat int[] to and from the string stored in REPEAT, in both binding methods
     * and in readEntity().
     */
    public final IntArrayConverter intArrayConverter = new IntArrayConverter();

    /**
     * Config and session go unchanged to AbstractDao, which uses them for the table's statements
     * and identity scope.
     */
    public TimingInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 实体可更新 */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao refill an existing instance in place, which is what the
        // three-argument readEntity does.
        return true;
    }

    /** 将实体字段绑定到 SQLiteStatement */
    @Override
    public void bindValues(SQLiteStatement stmt, Object object) {
        TimingInfoBean entity = (TimingInfoBean) object;

        // Nullable fields are only bound when non-null, so clearing first makes a null field bind
        // as NULL instead of keeping the previous entity's value when the statement is reused.
        stmt.clearBindings();

        Long index = entity.getIndex();
        // With a null Index, position 1 stays NULL on insert and updateKeyAfterInsert then writes
        // the returned row id back into the bean.
        if (index != null) {
            stmt.bindLong(1, index);
        }
        // Primitive fields are bound unconditionally, so a zero hour or colour is stored as 0,
        // never NULL.
        stmt.bindLong(2, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getHour());
        stmt.bindLong(5, entity.getMinute());
        stmt.bindLong(6, entity.getParentId());
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getState());
        stmt.bindLong(9, entity.getColor());
        stmt.bindLong(10, entity.getThemeId());

        String theme = entity.getTheme();
        if (theme != null) {
            stmt.bindString(11, theme);
        }

        String themeCode = entity.getThemeCode();
        if (themeCode != null) {
            stmt.bindString(12, themeCode);
        }

        // A null repeat leaves REPEAT as NULL, and both readEntity methods turn that NULL back
        // into null rather than passing it to the converter.
        int[] repeat= entity.getRepeat();
        if (repeat != null) {
            stmt.bindString(13, intArrayConverter.convertToDatabaseValue(repeat));
        }

        String repeatName = entity.getRepeatName();
        if (repeatName != null) {
            stmt.bindString(14, repeatName);
        }
        // Position 15 is Properties ordinal 14; bind positions always run one ahead of the
        // ordinals.
        stmt.bindLong(15, entity.getTimeDistance());
    }

    /** 将实体字段绑定到 DatabaseStatement */
    @Override
    public void bindValues(DatabaseStatement stmt, Object object) {
        // Must bind the same positions as the SQLiteStatement bindValues; the two differ only in
        // statement type.
        TimingInfoBean entity = (TimingInfoBean) object;

        stmt.clearBindings();

        Long index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(1, index);
        }
        stmt.bindLong(2, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getHour());
        stmt.bindLong(5, entity.getMinute());
        stmt.bindLong(6, entity.getParentId());
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getState());
        stmt.bindLong(9, entity.getColor());
        stmt.bindLong(10, entity.getThemeId());

        String theme = entity.getTheme();
        if (theme != null) {
            stmt.bindString(11, theme);
        }

        String themeCode = entity.getThemeCode();
        if (themeCode != null) {
            stmt.bindString(12, themeCode);
        }

        // The same converter instance serves both bind methods and both reads, so the stored
        // string format is the one it produces.
        int[] repeat= entity.getRepeat();
        if (repeat != null) {
            stmt.bindString(13, intArrayConverter.convertToDatabaseValue(repeat));
        }

        String repeatName = entity.getRepeatName();
        if (repeatName != null) {
            stmt.bindString(14, repeatName);
        }
        stmt.bindLong(15, entity.getTimeDistance());
    }

    /** 从游标读取主键 */
    @Override
    public Object readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; a NULL _id yields null
        // rather than the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** 从游标读取实体 */
    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the Properties order. Only the nullable columns (index,
        // name, theme, themeCode, repeat, repeatName) are guarded with isNull, so for example a
        // NULL THEME column gives a null theme, while a NULL HOUR would read as 0.
        return new TimingInfoBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getLong(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getInt(offset + 7),
                cursor.getInt(offset + 8),
                cursor.getInt(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
                cursor.isNull(offset + 12) ? null : intArrayConverter.convertToEntityProperty(cursor.getString(offset + 12)),
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13),
                cursor.getInt(offset + 14));
    }

    /** 插入后回写主键 */
    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        ((TimingInfoBean) entity).setIndex(rowId);
        // The row id becomes both the bean's Index and the key returned to AbstractDao, so the two
        // agree right after insert.
        return rowId;
    }

    /**
     * Fills an existing bean from the same offsets as the constructor-based readEntity; the two
     * must change together.
     */
    @Override
    public void readEntity(Cursor cursor, Object object, int offset) {
        TimingInfoBean entity = (TimingInfoBean) object;
        entity.setIndex(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHour(cursor.getInt(offset + 3));
        entity.setMinute(cursor.getInt(offset + 4));
        entity.setParentId(cursor.getLong(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setState(cursor.getInt(offset + 7));
        entity.setColor(cursor.getInt(offset + 8));
        entity.setThemeId(cursor.getInt(offset + 9));
        entity.setTheme(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setThemeCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // REPEAT is decoded back to int[] only when the column holds a value.
        entity.setRepeat(cursor.isNull(offset + 12) ? null : intArrayConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setRepeatName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTimeDistance(cursor.getInt(offset + 14));
    }

    @Override
    public Object getKey(Object object) {
        // A null entity yields a null key instead of failing on the cast.
        return object != null ? ((TimingInfoBean) object).getIndex() : null;
    }

    @Override
    public boolean hasKey(Object object) {
        // object must be non-null here; getKey is the only key method that checks. The result is
        // true once Index is set, for example after updateKeyAfterInsert.
        return ((TimingInfoBean) object).getIndex() != null;
    }
}
