/*
 * Persists ColorSectionBean objects through greenDAO's AbstractDao. Both bindValues methods copy
 * an entity's four fields into statement slots one to four. The two readEntity methods copy a
 * cursor row back, either into a new bean or into an existing one. The nullable index is the
 * primary key: updateKeyAfterInsert fills it after an insert, and getKey and hasKey read it back.
 */
package com.solnovik.hilighting.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solnovik.hilighting.entry.ColorSectionBean;

import session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import converter.IntArrayConverter;

import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * Maps ColorSectionBean to COLOR_SECTION_BEAN. The Properties ordinals, the bind positions in
 * both bindValues, and the cursor offsets in readEntity must stay aligned.
 */
public class ColorSectionBeanDao extends AbstractDao {

    public static final String TABLENAME = "COLOR_SECTION_BEAN";

    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * Only index, in column _id, is the key; id is an ordinary long column.
         */
        public final static Property Index = new Property(0, Long.class, "index", true, "_id");
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property IsGradient = new Property(2, boolean.class, "isGradient", false, "IS_GRADIENT");
        public final static Property Colors = new Property(3, String.class, "colors", false, "COLORS");
    }

    /**
     * A single converter instance turns the int array into the String stored in COLORS and back,
     * for every bind and read.
     */
    public final IntArrayConverter intArrayConverter = new IntArrayConverter();

    public ColorSectionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object object) {
        ColorSectionBean entity = (ColorSectionBean) object;
        // Bindings persist on a reused statement, so without clearBindings a field skipped below
        // would keep the value bound for the previous entity instead of NULL.
        stmt.clearBindings();

        Long index = entity.getIndex();
        // A null index leaves slot 1 NULL. After the insert, updateKeyAfterInsert stores the
        // reported row id in the entity.
        if (index != null) {
            stmt.bindLong(1, index);
        }
        stmt.bindLong(2, entity.getId());
        // The boolean is stored as 1 or 0. readEntity reads any nonzero value back as true.
        stmt.bindLong(3, entity.isGradient() ? 1L : 0L);

        int[] colors = entity.getColors();
        if (colors != null) {
            // A null array never reaches the converter, so the column stays NULL and readEntity
            // returns null for it.
            stmt.bindString(4, intArrayConverter.convertToDatabaseValue(colors));
        }
    }

    @Override
    public void bindValues(DatabaseStatement stmt, Object object) {
        ColorSectionBean entity = (ColorSectionBean) object;
        stmt.clearBindings();

        Long index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(1, index);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.isGradient() ? 1L : 0L);

        int[] colors = entity.getColors();
        if (colors != null) {
            stmt.bindString(4, intArrayConverter.convertToDatabaseValue(colors));
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so with offset 2 index comes
        // from column 2 and colors from column 5.
        ColorSectionBean entity = new ColorSectionBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // index
                cursor.getLong(offset + 1), // id
                cursor.getShort(offset + 2) != 0 ? true : false, // isGradient
                cursor.isNull(offset + 3) ? null : intArrayConverter.convertToEntityProperty(cursor.getString(offset + 3)) // colors
                );
        return entity;
    }

    @Override
    public Object updateKeyAfterInsert(Object object, long rowId) {
        ColorSectionBean entity = (ColorSectionBean) object;
        entity.setIndex(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, Object object, int offset) {
        ColorSectionBean entity = (ColorSectionBean) object;
        entity.setIndex(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setGradient(cursor.getShort(offset + 2) != 0);
        entity.setColors(cursor.isNull(offset + 3) ? null : intArrayConverter.convertToEntityProperty(cursor.getString(offset + 3)));
    }

    @Override
    public Object getKey(Object object) {
        return object != null ? ((ColorSectionBean) object).getIndex() : null;
    }

    @Override
    public boolean hasKey(Object object) {
        // Unlike getKey, this has no null check, so it needs a non-null bean; a bean with a null
        // index reports no key.
        return ((ColorSectionBean) object).getIndex() != null;
    }
}
