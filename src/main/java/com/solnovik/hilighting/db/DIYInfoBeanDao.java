/*
 * Persists DIYInfoBean objects through greenDAO's AbstractDao. Both bindValues methods write
 * fourteen statement slots. Nullable strings and the colors array are bound only when present, and
 * colors first passes through a DiyColorsConverter. The constructing readEntity passes every
 * column to the bean's constructor. The in-place readEntity sets the style and model triples
 * through grouped setters. updateKeyAfterInsert, getKey and hasKey all work through the nullable
 * index key.
 */
package com.solnovik.hilighting.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.solnovik.hilighting.entry.DIYInfoBean;

import org.greenrobot.greendao.database.DatabaseStatement;
import session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

import diy.DiyColorsConverter;

/**
 * Maps DIYInfoBean to DIYINFO_BEAN with fourteen columns. Properties ordinals, bind positions
 * (ordinal plus one) and cursor offsets in readEntity must stay aligned. A shift stores values
 * in the wrong column without any error.
 */
public class DIYInfoBeanDao extends AbstractDao {

    public static final String TABLENAME = "DIYINFO_BEAN";

    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name.
         * Index, in _id, is the only key; id and parentId are ordinary long columns.
         */
        public final static Property Index = new Property(0, Long.class, "index", true, "_id");
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property ParentId = new Property(2, long.class, "parentId", false, "PARENT_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property Light = new Property(5, int.class, "light", false, "LIGHT");
        public final static Property Speed = new Property(6, int.class, "speed", false, "SPEED");
        public final static Property Style = new Property(7, int.class, "style", false, "STYLE");
        public final static Property StyleName = new Property(8, String.class, "styleName", false, "STYLE_NAME");
        public final static Property StyleCode = new Property(9, String.class, "styleCode", false, "STYLE_CODE");
        public final static Property Model = new Property(10, int.class, "model", false, "MODEL");
        public final static Property ModelName = new Property(11, String.class, "modelName", false, "MODEL_NAME");
        public final static Property ModelCode = new Property(12, String.class, "modelCode", false, "MODEL_CODE");
        public final static Property Colors = new Property(13, String.class, "colors", false, "COLORS");
    }

    /**
     * Holds a DiyColorsConverter, which turns colors into the COLORS String and back. Both
     * bindValues and both readEntity methods share this one instance.
     */
    public final DiyColorsConverter intArrayConverter = new DiyColorsConverter();

    public DIYInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object object) {
        DIYInfoBean entity = (DIYInfoBean) object;

        // The statement may be reused, and it keeps earlier bindings. Without this clear, a
        // skipped null field would keep the last entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long index = entity.getIndex();
        // A null index leaves slot 1 NULL; after the insert, updateKeyAfterInsert writes the
        // reported row id into the bean.
        if (index != null) {
            stmt.bindLong(1, index);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getParentId());

        // Each nullable string is bound only when present and is NULL otherwise. readEntity maps NULL
        // back to null, so null survives the round trip.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
        // light, speed and style are ints widened to long here; readEntity reads them with getInt
        // from columns offset plus 5 to 7.
        stmt.bindLong(6, entity.getLight());
        stmt.bindLong(7, entity.getSpeed());
        stmt.bindLong(8, entity.getStyle());

        String styleName = entity.getStyleName();
        if (styleName != null) {
            stmt.bindString(9, styleName);
        }

        String styleCode = entity.getStyleCode();
        if (styleCode != null) {
            stmt.bindString(10, styleCode);
        }
        // model is bound in slot 11 between the style strings and the model strings, matching
        // ordinal 10.
        stmt.bindLong(11, entity.getModel());

        String modelName = entity.getModelName();
        if (modelName != null) {
            stmt.bindString(12, modelName);
        }

        String modelCode = entity.getModelCode();
        if (modelCode != null) {
            stmt.bindString(13, modelCode);
        }

        int[] colors = entity.getColors();
        if (colors != null) {
            // A null colors array never reaches the converter, so COLORS stays NULL and reads back
            // as null.
            stmt.bindString(14, intArrayConverter.convertToDatabaseValue(colors));
        }
    }

    @Override
    public void bindValues(DatabaseStatement stmt, Object object) {
        DIYInfoBean entity = (DIYInfoBean) object;

        // Mirrors the SQLiteStatement bindValues for the other statement type. Keep both methods
        // binding the same value at the same position.
        stmt.clearBindings();

        Long index = entity.getIndex();
        if (index != null) {
            stmt.bindLong(1, index);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getParentId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
        stmt.bindLong(6, entity.getLight());
        stmt.bindLong(7, entity.getSpeed());
        stmt.bindLong(8, entity.getStyle());

        String styleName = entity.getStyleName();
        if (styleName != null) {
            stmt.bindString(9, styleName);
        }

        String styleCode = entity.getStyleCode();
        if (styleCode != null) {
            stmt.bindString(10, styleCode);
        }
        stmt.bindLong(11, entity.getModel());

        String modelName = entity.getModelName();
        if (modelName != null) {
            stmt.bindString(12, modelName);
        }

        String modelCode = entity.getModelCode();
        if (modelCode != null) {
            stmt.bindString(13, modelCode);
        }

        int[] colors = entity.getColors();
        if (colors != null) {
            stmt.bindString(14, intArrayConverter.convertToDatabaseValue(colors));
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public Object readKey(Cursor cursor, int offset) {
        // Only the _id column at offset is read. A NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset plus 13 in ordinal order. For example, with offset 2,
        // name comes from column 5 and colors from column 15.
        DIYInfoBean entity = new DIYInfoBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // index
                cursor.getLong(offset + 1), // id
                cursor.getLong(offset + 2), // parentId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icon
                cursor.getInt(offset + 5), // light
                cursor.getInt(offset + 6), // speed
                cursor.getInt(offset + 7), // style
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // styleName
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // styleCode
                cursor.getInt(offset + 10), // model
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // modelName
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // modelCode
                cursor.isNull(offset + 13) ? null : intArrayConverter.convertToEntityProperty(cursor.getString(offset + 13)) // colors
                );
        return entity;
    }

    @Override
    public Object updateKeyAfterInsert(Object object, long rowId) {
        DIYInfoBean entity = (DIYInfoBean) object;
        // Stores rowId as the bean's index and returns that value as the key.
        entity.setIndex(rowId);
        return rowId;
    }

    @Override
    public void readEntity(Cursor cursor, Object object, int offset) {
        DIYInfoBean entity = (DIYInfoBean) object;
        // Refills an existing bean in place with the same offsets and null handling as the
        // constructing readEntity.
        entity.setIndex(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setParentId(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLight(cursor.getInt(offset + 5));
        entity.setSpeed(cursor.getInt(offset + 6));
        // style, styleName and styleCode (offset plus 7 to 9) go in through one setStyleInfo call.
        // model, modelName and modelCode (offset plus 10 to 12) go in through setModelInfo. The
        // constructing readEntity passes the same six values as separate constructor arguments.
        entity.setStyleInfo(cursor.getInt(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setModelInfo(cursor.getInt(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // A NULL column gives null colors without calling the converter.
        entity.setColors(cursor.isNull(offset + 13) ? null : intArrayConverter.convertToEntityProperty(cursor.getString(offset + 13)));
    }

    @Override
    public Object getKey(Object object) {
        // A null object yields a null key instead of an exception.
        return object != null ? ((DIYInfoBean) object).getIndex() : null;
    }

    @Override
    public boolean hasKey(Object object) {
        // Needs a non-null bean, since it has no null check. A bean whose index is null reports no
        // key.
        return ((DIYInfoBean) object).getIndex() != null;
    }
}
