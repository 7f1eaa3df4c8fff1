package com.solnovik.hilighting.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solnovik.hilighting.entry.DeviceInfoBean;

import org.greenrobot.greendao.database.d_2;

import session.DaoSession;

import r6.a_2;

import converter.IntArrayConverter;

import org.greenrobot.greendao.database.c_2;

/**
 * Maps DeviceInfoBean to DEVICE_INFO_BEAN. Each bind position is the Properties ordinal plus one,
 * and l reads each column at i plus the ordinal.
 */
public class DeviceInfoBeanDao extends a_2 {

    public static final String TABLENAME = "DEVICE_INFO_BEAN";

    public static class Properties {
        public final static r6.d_2 Index = new r6.d_2(0, Long.class, "index", true, "_id");
        public final static r6.d_2 Id = new r6.d_2(1, long.class, "id", false, "ID");
        public final static r6.d_2 GroupId = new r6.d_2(2, long.class, "groupId", false, "GROUP_ID");
        public final static r6.d_2 Name = new r6.d_2(3, String.class, "name", false, "NAME");
        public final static r6.d_2 Model = new r6.d_2(4, String.class, "model", false, "MODEL");
        public final static r6.d_2 Soft = new r6.d_2(5, String.class, "soft", false, "SOFT");
        public final static r6.d_2 Mac = new r6.d_2(6, String.class, "mac", false, "MAC");
        /**
         * information is an int array kept as converter-produced text in a String column.
         */
        public final static r6.d_2 Information = new r6.d_2(7, String.class, "information", false, "INFORMATION");
    }

    public final IntArrayConverter intArrayConverter = new IntArrayConverter();

    public DeviceInfoBeanDao(t6.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void a(SQLiteStatement stmt, Object object) {
        DeviceInfoBean entity = (DeviceInfoBean) object;
        // Clearing first means a skipped null field binds as NULL, not a value from an earlier
        // call.
        stmt.clearBindings();

        Long index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(1, index);
        }
        stmt.bindLong(2, entity.getId());
        // groupId is a primitive long, so it is bound in every call and read without a null check.
        stmt.bindLong(3, entity.getGroupId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(5, model);
        }

        String soft = entity.getSoft();
        if (soft != null) {
            stmt.bindString(6, soft);
        }

        // mac, like the other strings, stays NULL when absent and is read back as null.
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(7, mac);
        }

        int[] information = entity.getInformation();
        if (information != null) {
            stmt.bindString(8, intArrayConverter.convertToDatabaseValue(information));
        }
    }

    @Override
    public void b(c_2 statement, Object object) {
        DeviceInfoBean entity = (DeviceInfoBean) object;
        d_2 stmt = (d_2) statement;
        // Mirrors a for the other statement type. Positions must match in both methods.
        stmt.g();

        Long index = entity.getIndex();
        if (index != null) {
            stmt.c(1, index);
        }
        stmt.c(2, entity.getId());
        stmt.c(3, entity.getGroupId());

        String name = entity.getName();
        if (name != null) {
            stmt.e(4, name);
        }

        String model = entity.getModel();
        if (model != null) {
            stmt.e(5, model);
        }

        String soft = entity.getSoft();
        if (soft != null) {
            stmt.e(6, soft);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.e(7, mac);
        }

        int[] information = entity.getInformation();
        if (information != null) {
            stmt.e(8, intArrayConverter.convertToDatabaseValue(information));
        }
    }

    @Override
    public final boolean g() {
        return true;
    }

    @Override
    public Object m(Cursor cursor, int i) {
        return cursor.isNull(i + 0) ? null : cursor.getLong(i + 0);
    }

    @Override
    public Object l(Cursor cursor, int i) {
        // Offsets 3 to 6 are four consecutive nullable string columns. Swapping two of them would
        // compile and load the wrong value into each field.
        DeviceInfoBean entity = new DeviceInfoBean(
                cursor.isNull(i + 0) ? null : cursor.getLong(i + 0), // index
                cursor.getLong(i + 1), // id
                cursor.getLong(i + 2), // groupId
                cursor.isNull(i + 3) ? null : cursor.getString(i + 3), // name
                cursor.isNull(i + 4) ? null : cursor.getString(i + 4), // model
                cursor.isNull(i + 5) ? null : cursor.getString(i + 5), // soft
                cursor.isNull(i + 6) ? null : cursor.getString(i + 6), // mac
                cursor.isNull(i + 7) ? null : intArrayConverter.convertToEntityProperty(cursor.getString(i + 7)) // information
                );
        return entity;
    }

    @Override
    public Object n(Object object, long rowId) {
        DeviceInfoBean entity = (DeviceInfoBean) object;
        // Writes the given row id back as the entity's index and returns it as the key.
        entity.setIndex(rowId);
        return rowId;
    }
}
