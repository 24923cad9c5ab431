/*
 * Stand-in for LitePal's entity base class (org.litepal, not served), written from the app's
 * calls: save, saveThrows, saveOrUpdate(conditions), saveOrUpdateAsync(conditions) and delete of
 * one row of the class's table (see org.litepal.tablemanager.Connector for the table layout).
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.async.SaveExecutor;
import org.litepal.tablemanager.Connector;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class LitePalSupport {

    /**
     * The id of this object's row, 0 while it has none.
     */
    long baseObjId;

    /**
     * Inserts this object as a new row, or, when it was saved or read before, writes it over its
     * row. Fields that are null are left out of an insert, so column defaults apply. Returns false
     * when the database refuses the row (for example a null in a not-null column).
     */
    public boolean save() {
        try {
            saveThrows();
            return true;
        } catch (SQLException e) {
            return false;
        }
    }

    /**
     * Like save(), but a refused row throws android.database.SQLException.
     */
    public void saveThrows() {
        SQLiteDatabase db = Connector.getDatabase();
        String table = Connector.getTableName(getClass());
        List<Field> fields = Connector.getColumnFields(getClass());
        if (baseObjId > 0) {
            ContentValues values = toValues(fields, false);
            int rows = db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
            if (rows > 0) {
                return;
            }
        }
        long id = db.insertOrThrow(table, null, toValues(fields, true));
        setBaseObjId(fields, id);
    }

    /**
     * With conditions (a where clause with ? placeholders, then its arguments), writes this
     * object's values over every matching row, or inserts it when none matches. Without
     * conditions, the same as save().
     */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        List<? extends LitePalSupport> matches = new ClusterQuery(conditions).find(getClass());
        if (matches.isEmpty()) {
            return save();
        }
        for (LitePalSupport match : matches) {
            baseObjId = match.baseObjId;
            if (!save()) {
                return false;
            }
        }
        return true;
    }

    /**
     * saveOrUpdate on a background thread; the executor's listener gets the result on the main
     * thread.
     */
    public SaveExecutor saveOrUpdateAsync(final String... conditions) {
        return new SaveExecutor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return saveOrUpdate(conditions);
            }
        });
    }

    /**
     * Deletes this object's row. Returns the number of rows deleted: 0 when it was never saved.
     */
    public int delete() {
        if (baseObjId <= 0) {
            return 0;
        }
        int rows = Connector.getDatabase().delete(Connector.getTableName(getClass()), "id = ?",
                new String[]{String.valueOf(baseObjId)});
        setBaseObjId(Connector.getColumnFields(getClass()), 0);
        return rows;
    }

    private void setBaseObjId(List<Field> fields, long id) {
        baseObjId = id;
        try {
            for (Field field : fields) {
                if (Connector.isIdField(field)) {
                    Class<?> type = field.getType();
                    if (type == long.class || type == Long.class) {
                        field.set(this, id);
                    } else if (type == int.class || type == Integer.class) {
                        field.set(this, (int) id);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private ContentValues toValues(List<Field> fields, boolean skipNulls) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields) {
                if (Connector.isIdField(field)) {
                    continue;
                }
                Object value = field.get(this);
                String name = field.getName();
                if (value == null) {
                    if (!skipNulls) {
                        values.putNull(name);
                    }
                } else if (value instanceof String) {
                    values.put(name, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Long) {
                    values.put(name, (Long) value);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(name, ((Number) value).doubleValue());
                } else {
                    values.put(name, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /**
     * Builds one object of cls per row of the cursor.
     */
    static <T> List<T> fromCursor(Class<T> cls, Cursor cursor) {
        List<T> list = new ArrayList<>();
        List<Field> fields = Connector.getColumnFields(cls);
        try {
            Constructor<T> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            int idIndex = cursor.getColumnIndexOrThrow("id");
            while (cursor.moveToNext()) {
                T object = constructor.newInstance();
                for (Field field : fields) {
                    int index = Connector.isIdField(field) ? idIndex : cursor.getColumnIndex(field.getName());
                    if (index < 0) {
                        continue;
                    }
                    readField(object, field, cursor, index);
                }
                ((LitePalSupport) object).baseObjId = cursor.getLong(idIndex);
                list.add(object);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot build " + cls.getName() + " from its table", e);
        }
        return list;
    }

    private static void readField(Object object, Field field, Cursor cursor, int index) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(object, null);
            }
            return;
        }
        if (type == String.class) {
            field.set(object, cursor.getString(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(object, cursor.getInt(index));
        } else if (type == long.class || type == Long.class) {
            field.set(object, cursor.getLong(index));
        } else if (type == short.class || type == Short.class) {
            field.set(object, cursor.getShort(index));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(object, cursor.getInt(index) != 0);
        } else if (type == double.class || type == Double.class) {
            field.set(object, cursor.getDouble(index));
        } else if (type == float.class || type == Float.class) {
            field.set(object, cursor.getFloat(index));
        }
    }
}
