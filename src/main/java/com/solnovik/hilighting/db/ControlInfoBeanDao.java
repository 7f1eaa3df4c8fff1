/*
 * Persists ControlInfoBean objects through greenDAO's AbstractDao. bindValues copies eight fields
 * into statement slots, and readEntity copies a cursor row back, either into a new bean or onto an
 * existing one. Five int settings are stored as integer columns, and the skyColors int array is
 * stored as a String made by the shared converter. After an insert, updateKeyAfterInsert puts the
 * row id into the nullable index key, which getKey and hasKey then report.
 */
package com.solnovik.hilighting.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solnovik.hilighting.entry.ControlInfoBean;

import session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import converter.IntArrayConverter;

import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * Maps ControlInfoBean to CONTROL_INFO_BEAN. Each bind position in both bindValues is the
 * Properties ordinal plus one, and readEntity reads each column at offset plus that ordinal.
 */
public class ControlInfoBeanDao extends AbstractDao {

    public static final String TABLENAME = "CONTROL_INFO_BEAN";

    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name.
         * Only index, stored in _id, is the key; id is a separate non-key long column.
         */
        public final static Property Index = new Property(0, Long.class, "index", true, "_id");
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property Light = new Property(2, int.class, "light", false, "LIGHT");
        public final static Property Saturation = new Property(3, int.class, "saturation", false, "SATURATION");
        public final static Property Color = new Property(4, int.class, "color", false, "COLOR");
        public final static Property Sensitivity = new Property(5, int.class, "sensitivity", false, "SENSITIVITY");
        public final static Property Speed = new Property(6, int.class, "speed", false, "SPEED");
        public final static Property SkyColors = new Property(7, String.class, "skyColors", false, "SKY_COLORS");
    }

    /**
     * This converter is used by every bind and read to turn skyColors into the SKY_COLORS String
     * and back.
     */
    public final IntArrayConverter intArrayConverter = new IntArrayConverter();

    public ControlInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object object) {
        ControlInfoBean entity = (ControlInfoBean) object;
        // A reused statement keeps its earlier bindings, so clearing first makes a skipped null
        // index or skyColors bind as NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long index = entity.getIndex();
        // A null index leaves slot 1 NULL; updateKeyAfterInsert later copies the database's row id
        // into the bean.
        if (index != null) {
            stmt.bindLong(1, index);
        }
        stmt.bindLong(2, entity.getId());
        // The int settings are widened to long for binding. Both readEntity methods read them back
        // with getInt.
        stmt.bindLong(3, entity.getLight());
        stmt.bindLong(4, entity.getSaturation());
        stmt.bindLong(5, entity.getColor());
        stmt.bindLong(6, entity.getSensitivity());
        stmt.bindLong(7, entity.getSpeed());

        int[] skyColors = entity.getSkyColors();
        // A null skyColors skips the converter, so the column stays NULL and both readEntity
        // methods map it back to null.
        if (skyColors != null) {
            stmt.bindString(8, intArrayConverter.convertToDatabaseValue(skyColors));
        }
    }

    @Override
    public void bindValues(DatabaseStatement stmt, Object object) {
        ControlInfoBean entity = (ControlInfoBean) object;
        // Binds the same values at the same positions as the SQLiteStatement bindValues. A change to
        // either method must be made in both.
        stmt.clearBindings();

        Long index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(1, index);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getLight());
        stmt.bindLong(4, entity.getSaturation());
        stmt.bindLong(5, entity.getColor());
        stmt.bindLong(6, entity.getSensitivity());
        stmt.bindLong(7, entity.getSpeed());

        int[] skyColors = entity.getSkyColors();
        if (skyColors != null) {
            stmt.bindString(8, intArrayConverter.convertToDatabaseValue(skyColors));
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        // The key is the index column at offset. A NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset plus seven. For example, with offset 3, light comes
        // from column 5 and skyColors from column 10.
        ControlInfoBean entity = new ControlInfoBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // index
                cursor.getLong(offset + 1), // id
                cursor.getInt(offset + 2), // light
                cursor.getInt(offset + 3), // saturation
                cursor.getInt(offset + 4), // color
                cursor.getInt(offset + 5), // sensitivity
                cursor.getInt(offset + 6), // speed
                cursor.isNull(offset + 7) ? null : intArrayConverter.convertToEntityProperty(cursor.getString(offset + 7)) // skyColors
                );
        return entity;
    }

    @Override
    public Object updateKeyAfterInsert(Object object, long rowId) {
        ControlInfoBean entity = (ControlInfoBean) object;
        // The row id is stored in the bean and also returned as the key.
        entity.setIndex(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, Object object, int offset) {
        ControlInfoBean entity = (ControlInfoBean) object;
        // Overwrites every field of the given bean in place, with the same offsets and null
        // handling as the constructing readEntity.
        entity.setIndex(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setLight(cursor.getInt(offset + 2));
        entity.setSaturation(cursor.getInt(offset + 3));
        entity.setColor(cursor.getInt(offset + 4));
        entity.setSensitivity(cursor.getInt(offset + 5));
        entity.setSpeed(cursor.getInt(offset + 6));
        entity.setSkyColors(cursor.isNull(offset + 7) ? null : intArrayConverter.convertToEntityProperty(cursor.getString(offset + 7)));
    }

    @Override
    public Object getKey(Object object) {
        // A null object yields a null key rather than an exception.
        return object != null ? ((ControlInfoBean) object).getIndex() : null;
    }

    @Override
    public boolean hasKey(Object object) {
        // No null check here, so the bean must be non-null; a null index means it has no key yet.
        return ((ControlInfoBean) object).getIndex() != null;
    }
}
