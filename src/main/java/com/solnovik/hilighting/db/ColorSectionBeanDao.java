package com.solnovik.hilighting.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solnovik.hilighting.entry.ColorSectionBean;

import org.greenrobot.greendao.database.d_2;

import session.DaoSession;

import r6.a_2;

import converter.IntArrayConverter;

import org.greenrobot.greendao.database.c_2;

/**
 * Maps ColorSectionBean to COLOR_SECTION_BEAN. The Properties ordinals, the bind positions in a
 * and b, and the cursor offsets in l must stay aligned.
 */
public class ColorSectionBeanDao extends a_2 {

    public static final String TABLENAME = "COLOR_SECTION_BEAN";

    public static class Properties {
        /**
         * Index is stored in column _id. The other fields use their own names in upper case.
         */
        public final static r6.d_2 Index = new r6.d_2(0, Long.class, "index", true, "_id");
        public final static r6.d_2 Id = new r6.d_2(1, long.class, "id", false, "ID");
        public final static r6.d_2 IsGradient = new r6.d_2(2, boolean.class, "isGradient", false, "IS_GRADIENT");
        public final static r6.d_2 Colors = new r6.d_2(3, String.class, "colors", false, "COLORS");
    }

    public final IntArrayConverter intArrayConverter = new IntArrayConverter();

    public ColorSectionBeanDao(t6.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void a(SQLiteStatement stmt, Object object) {
        ColorSectionBean entity = (ColorSectionBean) object;
        // Clearing first means a null index or colors leaves its parameter NULL, not a value bound
        // by an earlier call.
        stmt.clearBindings();

        Long index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(1, index);
        }
        stmt.bindLong(2, entity.getId());
        // The boolean is stored as 1 or 0. l reads any nonzero value back as true.
        stmt.bindLong(3, entity.isGradient() ? 1L : 0L);

        int[] colors = entity.getColors();
        if (colors != null) {
            // A null array never reaches the converter, so the column stays NULL and l returns
            // null for it.
            stmt.bindString(4, intArrayConverter.convertToDatabaseValue(colors));
        }
    }

    @Override
    public void b(c_2 statement, Object object) {
        ColorSectionBean entity = (ColorSectionBean) object;
        d_2 stmt = (d_2) statement;
        stmt.g();

        Long index = entity.getIndex();
        if (index != null) {
            stmt.c(1, index);
        }
        stmt.c(2, entity.getId());
        stmt.c(3, entity.isGradient() ? 1L : 0L);

        int[] colors = entity.getColors();
        if (colors != null) {
            stmt.e(4, intArrayConverter.convertToDatabaseValue(colors));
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
        ColorSectionBean entity = new ColorSectionBean(
                cursor.isNull(i + 0) ? null : cursor.getLong(i + 0), // index
                cursor.getLong(i + 1), // id
                cursor.getShort(i + 2) != 0 ? true : false, // isGradient
                cursor.isNull(i + 3) ? null : intArrayConverter.convertToEntityProperty(cursor.getString(i + 3)) // colors
                );
        return entity;
    }

    @Override
    public Object n(Object object, long rowId) {
        ColorSectionBean entity = (ColorSectionBean) object;
        // Writes the given row id back as the entity's index and returns it as the key.
        entity.setIndex(rowId);
        return rowId;
    }
}
