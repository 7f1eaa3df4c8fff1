package com.solnovik.hilighting.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solnovik.hilighting.entry.ControlInfoBean;

import org.greenrobot.greendao.database.d_2;

import session.DaoSession;

import r6.a_2;

import converter.IntArrayConverter;

import org.greenrobot.greendao.database.c_2;

/**
 * Maps ControlInfoBean to CONTROL_INFO_BEAN. Each bind position in a and b is the Properties
 * ordinal plus one, and l reads each column at i plus that ordinal.
 */
public class ControlInfoBeanDao extends a_2 {

    public static final String TABLENAME = "CONTROL_INFO_BEAN";

    public static class Properties {
        public final static r6.d_2 Index = new r6.d_2(0, Long.class, "index", true, "_id");
        public final static r6.d_2 Id = new r6.d_2(1, long.class, "id", false, "ID");
        public final static r6.d_2 Light = new r6.d_2(2, int.class, "light", false, "LIGHT");
        public final static r6.d_2 Saturation = new r6.d_2(3, int.class, "saturation", false, "SATURATION");
        public final static r6.d_2 Color = new r6.d_2(4, int.class, "color", false, "COLOR");
        public final static r6.d_2 Sensitivity = new r6.d_2(5, int.class, "sensitivity", false, "SENSITIVITY");
        public final static r6.d_2 Speed = new r6.d_2(6, int.class, "speed", false, "SPEED");
        public final static r6.d_2 SkyColors = new r6.d_2(7, String.class, "skyColors", false, "SKY_COLORS");
    }

    public final IntArrayConverter intArrayConverter = new IntArrayConverter();

    public ControlInfoBeanDao(t6.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void a(SQLiteStatement stmt, Object object) {
        ControlInfoBean entity = (ControlInfoBean) object;
        // Clearing first means a null index or skyColors leaves its parameter NULL, not a value
        // bound by an earlier call.
        stmt.clearBindings();

        Long index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(1, index);
        }
        stmt.bindLong(2, entity.getId());
        // The five int settings are widened to long for binding and read back with getInt, so
        // in-range values round-trip unchanged.
        stmt.bindLong(3, entity.getLight());
        stmt.bindLong(4, entity.getSaturation());
        stmt.bindLong(5, entity.getColor());
        stmt.bindLong(6, entity.getSensitivity());
        stmt.bindLong(7, entity.getSpeed());

        int[] skyColors = entity.getSkyColors();
        if (skyColors != null) {
            // skyColors is the only nullable payload column. A null array skips the converter and
            // reads back as null.
            stmt.bindString(8, intArrayConverter.convertToDatabaseValue(skyColors));
        }
    }

    @Override
    public void b(c_2 statement, Object object) {
        ControlInfoBean entity = (ControlInfoBean) object;
        d_2 stmt = (d_2) statement;
        // Binds the same values at the same positions as a. A change to either method must be made
        // in both.
        stmt.g();

        Long index = entity.getIndex();
        if (index != null) {
            stmt.c(1, index);
        }
        stmt.c(2, entity.getId());
        stmt.c(3, entity.getLight());
        stmt.c(4, entity.getSaturation());
        stmt.c(5, entity.getColor());
        stmt.c(6, entity.getSensitivity());
        stmt.c(7, entity.getSpeed());

        int[] skyColors = entity.getSkyColors();
        if (skyColors != null) {
            stmt.e(8, intArrayConverter.convertToDatabaseValue(skyColors));
        }
    }

    @Override
    public final boolean g() {
        return true;
    }

    @Override
    public Object m(Cursor cursor, int i) {
        // The key is the index column at offset i. A NULL column gives a null key.
        return cursor.isNull(i + 0) ? null : cursor.getLong(i + 0);
    }

    @Override
    public Object l(Cursor cursor, int i) {
        ControlInfoBean entity = new ControlInfoBean(
                cursor.isNull(i + 0) ? null : cursor.getLong(i + 0), // index
                cursor.getLong(i + 1), // id
                cursor.getInt(i + 2), // light
                cursor.getInt(i + 3), // saturation
                cursor.getInt(i + 4), // color
                cursor.getInt(i + 5), // sensitivity
                cursor.getInt(i + 6), // speed
                cursor.isNull(i + 7) ? null : intArrayConverter.convertToEntityProperty(cursor.getString(i + 7)) // skyColors
                );
        return entity;
    }

    @Override
    public Object n(Object object, long rowId) {
        ControlInfoBean entity = (ControlInfoBean) object;
        entity.setIndex(rowId);
        return rowId;
    }
}
