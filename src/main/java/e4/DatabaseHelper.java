/*
 * Builds the schema by reflection from the DAO classes. Each DAO's static TABLENAME names a table,
 * and the public fields of its nested Properties class give the columns, ordered by ordinal.
 * onCreate runs one CREATE TABLE per entry in DAO_CLASSES. Any version change drops all of those
 * tables and recreates them, so stored rows are lost.
 */
package e4;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solnovik.hilighting.db.ColorSectionBeanDao;
import com.solnovik.hilighting.db.ControlInfoBeanDao;
import com.solnovik.hilighting.db.DIYInfoBeanDao;
import com.solnovik.hilighting.db.DeviceInfoBeanDao;
import com.solnovik.hilighting.db.GroupInfoBeanDao;
import com.solnovik.hilighting.db.TimingInfoBeanDao;

import org.greenrobot.greendao.Property;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Opens the app's database and creates one table per DAO, with the columns its Properties name:
 * the key property as the row id, numbers and flags as INTEGER NOT NULL, strings and arrays as TEXT.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes onUpgrade drop and rebuild every table listed below.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * An entry added here gets a table when the database is created or upgraded. It needs the
     * public TABLENAME field and nested Properties class that the reflection below reads.
     */
    public static final Class<?>[] DAO_CLASSES = {ColorSectionBeanDao.class, ControlInfoBeanDao.class,
            DIYInfoBeanDao.class, DeviceInfoBeanDao.class, GroupInfoBeanDao.class, TimingInfoBeanDao.class};

    public DatabaseHelper(Context context, String name) {
        super(context, name, null, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> daoClass : DAO_CLASSES) {
            db.execSQL(createTableSql(daoClass));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class<?> daoClass : DAO_CLASSES) {
            db.execSQL("DROP TABLE IF EXISTS \"" + tableName(daoClass) + "\"");
        }
        onCreate(db);
    }

    public static String createTableSql(Class<?> daoClass) {
        // IF NOT EXISTS leaves an existing table as it is, even when its columns differ.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                .append(tableName(daoClass)).append("\" (");
        List<Property> properties = properties(daoClass);
        for (int i = 0; i < properties.size(); i++) {
            Property property = properties.get(i);
            // The first column gets no leading comma. For example, a key _id followed by a String
            // NAME gives "_id" INTEGER PRIMARY KEY AUTOINCREMENT,"NAME" TEXT.
            sql.append(i == 0 ? "" : ",").append('"').append(property.columnName).append("\" ");
            if (property.primaryKey) {
                sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
            } else if (property.type == String.class) {
                sql.append("TEXT");
            } else {
                sql.append("INTEGER NOT NULL");
            }
        }
        return sql.append(")").toString();
    }

    private static String tableName(Class<?> daoClass) {
        try {
            // TABLENAME is read as a static field with a null receiver. A DAO without it makes
            // table creation fail with IllegalStateException.
            return (String) daoClass.getField("TABLENAME").get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Property> properties(Class<?> daoClass) {
        List<Property> properties = new ArrayList<>();
        try {
            // The nested class is looked up by its binary name, Dao$Properties. getFields returns
            // only public fields, in no guaranteed order, which is why the list is sorted by
            // ordinal.
            for (Field field : Class.forName(daoClass.getName() + "$Properties").getFields()) {
                properties.add((Property) field.get(null));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        properties.sort(Comparator.comparingInt(property -> property.ordinal));
        return properties;
    }
}
