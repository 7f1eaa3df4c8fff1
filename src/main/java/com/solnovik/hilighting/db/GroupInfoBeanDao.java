/*
 * Persists GroupInfoBean objects through greenDAO's AbstractDao. Both bindValues methods copy
 * seven fields into statement slots one to seven, skipping nullable strings and the information
 * array when null. The two readEntity methods copy a cursor row back, either into a new bean or
 * onto an existing one. information is stored as a String produced by the shared int-array
 * converter. updateKeyAfterInsert fills the nullable index key after an insert, and getKey and
 * hasKey read it.
 */
package com.solnovik.hilighting.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solnovik.hilighting.entry.GroupInfoBean;

import session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import converter.IntArrayConverter;

import org.greenrobot.greendao.database.DatabaseStatement;

public class GroupInfoBeanDao extends AbstractDao {

    public static final String TABLENAME = "GROUP_INFO_BEAN";

    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name.
         * Only index, stored in _id, is the key; id is an ordinary long column.
         */
        public final static Property Index = new Property(0, Long.class, "index", true, "_id");
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Model = new Property(3, String.class, "model", false, "MODEL");
        public final static Property Soft = new Property(4, String.class, "soft", false, "SOFT");
        public final static Property Total = new Property(5, int.class, "total", false, "TOTAL");
        public final static Property Information = new Property(6, String.class, "information", false, "INFORMATION");
    }

    /**
     * A single converter turns the information array into the INFORMATION String and back for
     * every bind and read.
     */
    public final IntArrayConverter intArrayConverter = new IntArrayConverter();

    public GroupInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object object) {
        GroupInfoBean entity = (GroupInfoBean) object;
        // A reused statement keeps old bindings, so clearing first makes each skipped null field
        // bind as NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long index = entity.getIndex();
        // A null index leaves slot 1 NULL; updateKeyAfterInsert then writes the reported row id
        // into the bean.
        if (index != null) {
            stmt.bindLong(1, index);
        }
        stmt.bindLong(2, entity.getId());

        // name, model and soft are bound only when non-null. readEntity maps a NULL column back to
        // null.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(4, model);
        }

        String soft = entity.getSoft();
        if (soft != null) {
            stmt.bindString(5, soft);
        }
        // total is an int widened to long here and read back with getInt at offset plus 5.
        stmt.bindLong(6, entity.getTotal());

        int[] information = entity.getInformation();
        if (information != null) {
            stmt.bindString(7, intArrayConverter.convertToDatabaseValue(information));
        }
    }

    @Override
    public void bindValues(DatabaseStatement stmt, Object object) {
        GroupInfoBean entity = (GroupInfoBean) object;
        // Mirrors the SQLiteStatement bindValues for the other statement type. Positions must match
        // in both methods.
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

        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(4, model);
        }

        String soft = entity.getSoft();
        if (soft != null) {
            stmt.bindString(5, soft);
        }
        stmt.bindLong(6, entity.getTotal());

        int[] information = entity.getInformation();
        if (information != null) {
            stmt.bindString(7, intArrayConverter.convertToDatabaseValue(information));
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
        // Reads columns offset to offset plus six in ordinal order. For example, with offset 1,
        // name comes from column 3 and information from column 7.
        GroupInfoBean entity = new GroupInfoBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // index
                cursor.getLong(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // model
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // soft
                cursor.getInt(offset + 5), // total
                cursor.isNull(offset + 6) ? null : intArrayConverter.convertToEntityProperty(cursor.getString(offset + 6)) // information
                );
        return entity;
    }

    @Override
    public Object updateKeyAfterInsert(Object object, long rowId) {
        GroupInfoBean entity = (GroupInfoBean) object;
        // Stores rowId as the bean's index and returns the same value as the key.
        entity.setIndex(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, Object object, int offset) {
        GroupInfoBean entity = (GroupInfoBean) object;
        // Refills an existing bean in place with the same offsets and null handling as the
        // constructing readEntity.
        entity.setIndex(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setModel(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSoft(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTotal(cursor.getInt(offset + 5));
        entity.setInformation(cursor.isNull(offset + 6) ? null : intArrayConverter.convertToEntityProperty(cursor.getString(offset + 6)));
    }

    @Override
    public Object getKey(Object object) {
        // A null object yields a null key.
        return object != null ? ((GroupInfoBean) object).getIndex() : null;
    }

    @Override
    public boolean hasKey(Object object) {
        // Needs a non-null bean, because there is no null check; a null index reports no key.
        return ((GroupInfoBean) object).getIndex() != null;
    }
}
