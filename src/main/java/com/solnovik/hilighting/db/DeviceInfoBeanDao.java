/*
 * Persists DeviceInfoBean objects through greenDAO's AbstractDao. Both bindValues methods copy
 * eight fields into statement slots, skipping the four nullable strings and the information array
 * when null. The two readEntity methods copy a cursor row back, either into a new bean or onto an
 * existing one. information is stored as the String produced by the shared int-array converter.
 * updateKeyAfterInsert fills the nullable index key after an insert, and getKey and hasKey read
 * it.
 */
package com.solnovik.hilighting.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solnovik.hilighting.entry.DeviceInfoBean;

import session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import converter.IntArrayConverter;

import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * Maps DeviceInfoBean to DEVICE_INFO_BEAN. Each bind position is the Properties ordinal plus one,
 * and readEntity reads each column at offset plus the ordinal.
 */
public class DeviceInfoBeanDao extends AbstractDao {

    public static final String TABLENAME = "DEVICE_INFO_BEAN";

    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name.
         * Only index, in _id, is the key; id and groupId are plain long columns.
         */
        public final static Property Index = new Property(0, Long.class, "index", true, "_id");
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property GroupId = new Property(2, long.class, "groupId", false, "GROUP_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Model = new Property(4, String.class, "model", false, "MODEL");
        public final static Property Soft = new Property(5, String.class, "soft", false, "SOFT");
        public final static Property Mac = new Property(6, String.class, "mac", false, "MAC");
        public final static Property Information = new Property(7, String.class, "information", false, "INFORMATION");
    }

    /**
     * This one converter instance turns the information array into the INFORMATION String and back
     * for every bind and read.
     */
    public final IntArrayConverter intArrayConverter = new IntArrayConverter();

    public DeviceInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object object) {
        DeviceInfoBean entity = (DeviceInfoBean) object;
        // Statement bindings outlive one execution, so clearing first makes each skipped null
        // field bind as NULL rather than the prior entity's value.
        stmt.clearBindings();

        Long index = entity.getIndex();
        // A null index leaves slot 1 NULL; after the insert, updateKeyAfterInsert stores the
        // reported row id in the bean.
        if (index != null) {
            stmt.bindLong(1, index);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getGroupId());

        // name, model, soft and mac are bound only when non-null. readEntity turns a NULL column
        // back into null, so absent strings stay absent.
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

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(7, mac);
        }

        int[] information = entity.getInformation();
        // A null information array skips the converter and leaves the column NULL.
        if (information != null) {
            stmt.bindString(8, intArrayConverter.convertToDatabaseValue(information));
        }
    }

    @Override
    public void bindValues(DatabaseStatement stmt, Object object) {
        DeviceInfoBean entity = (DeviceInfoBean) object;
        // Mirrors the SQLiteStatement bindValues for the other statement type. Positions must match
        // in both methods.
        stmt.clearBindings();

        Long index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(1, index);
        }
        stmt.bindLong(2, entity.getId());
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
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset plus seven in ordinal order. For example, with offset 4,
        // groupId comes from column 6 and information from column 11.
        DeviceInfoBean entity = new DeviceInfoBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // index
                cursor.getLong(offset + 1), // id
                cursor.getLong(offset + 2), // groupId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // model
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // soft
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mac
                cursor.isNull(offset + 7) ? null : intArrayConverter.convertToEntityProperty(cursor.getString(offset + 7)) // information
                );
        return entity;
    }

    @Override
    public Object updateKeyAfterInsert(Object object, long rowId) {
        DeviceInfoBean entity = (DeviceInfoBean) object;
        // The row id becomes the bean's index and is also returned as its key.
        entity.setIndex(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, Object object, int offset) {
        DeviceInfoBean entity = (DeviceInfoBean) object;
        // Refills every field of an existing bean in place with the same offsets and null handling
        // as the constructing readEntity.
        entity.setIndex(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setGroupId(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setModel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSoft(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMac(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInformation(cursor.isNull(offset + 7) ? null : intArrayConverter.convertToEntityProperty(cursor.getString(offset + 7)));
    }

    @Override
    public Object getKey(Object object) {
        // A null object returns a null key rather than throwing.
        return object != null ? ((DeviceInfoBean) object).getIndex() : null;
    }

    @Override
    public boolean hasKey(Object object) {
        // No null check here, so the bean must be non-null; a null index means no key.
        return ((DeviceInfoBean) object).getIndex() != null;
    }
}
