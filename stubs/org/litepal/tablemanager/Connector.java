/*
 * Stand-in for LitePal's database connector (org.litepal, not served), written from the app's
 * calls: opens the SQLite database named in assets/litepal.xml
 * (<litepal><dbname value=".."/><version value=".."/><list><mapping class=".."/></list></litepal>)
 * and creates a table for every mapped class. A table is named after the class; its columns are
 * the class's String, number and boolean fields (the @Column(ignore = true) ones left out) plus the
 * row id "id". On a version change, missing tables and columns are added.
 */
package org.litepal.tablemanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.LitePalApplication;
import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Connector {

    private static SQLiteOpenHelper helper;
    private static Context helperContext;

    private Connector() {
    }

    public static synchronized SQLiteDatabase getDatabase() {
        // One database per application object: a new one (as after a restart) opens it again.
        if (helper == null || helperContext != LitePalApplication.getContext()) {
            helperContext = LitePalApplication.getContext();
            helper = openHelper(helperContext);
        }
        return helper.getWritableDatabase();
    }

    /**
     * The table of an entity class: its simple name.
     */
    public static String getTableName(Class<?> cls) {
        return cls.getSimpleName();
    }

    /**
     * The fields stored as columns, from the class up to (not including) LitePalSupport. A field
     * named "id" or "_id" is the row id and is included.
     */
    public static List<Field> getColumnFields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                Column column = field.getAnnotation(Column.class);
                if (column != null && column.ignore()) {
                    continue;
                }
                if (columnType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    public static boolean isIdField(Field field) {
        return field.getName().equalsIgnoreCase("id") || field.getName().equalsIgnoreCase("_id");
    }

    /**
     * The SQLite type for a field type, or null when the type is not stored.
     */
    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "text";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == boolean.class || type == Boolean.class) {
            return "integer";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "real";
        }
        return null;
    }

    private static SQLiteOpenHelper openHelper(Context context) {
        String dbName = null;
        int version = 1;
        final List<String> classNames = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("dbname".equals(parser.getName())) {
                    dbName = parser.getAttributeValue(null, "value");
                } else if ("version".equals(parser.getName())) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                } else if ("mapping".equals(parser.getName())) {
                    classNames.add(parser.getAttributeValue(null, "class").trim());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("assets/litepal.xml cannot be read", e);
        }
        if (dbName == null || dbName.trim().isEmpty()) {
            throw new IllegalStateException("assets/litepal.xml names no dbname");
        }
        dbName = dbName.trim();
        if (!dbName.endsWith(".db")) {
            dbName = dbName + ".db";
        }
        return new SQLiteOpenHelper(context, dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db, classNames);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                createTables(db, classNames);
            }
        };
    }

    private static void createTables(SQLiteDatabase db, List<String> classNames) {
        for (String className : classNames) {
            Class<?> cls;
            try {
                cls = Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("litepal.xml maps a missing class " + className, e);
            }
            String table = getTableName(cls);
            StringBuilder sql = new StringBuilder("create table if not exists ").append(table)
                    .append(" (id integer primary key autoincrement");
            List<Field> columns = new ArrayList<>();
            for (Field field : getColumnFields(cls)) {
                if (!isIdField(field)) {
                    columns.add(field);
                    sql.append(", ").append(columnDefinition(field, true));
                }
            }
            db.execSQL(sql.append(")").toString());

            Set<String> existing = new HashSet<>();
            try (Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null)) {
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
                }
            }
            for (Field field : columns) {
                if (!existing.contains(field.getName().toLowerCase())) {
                    // SQLite cannot add a NOT NULL column to existing rows without a default.
                    db.execSQL("alter table " + table + " add column " + columnDefinition(field, false));
                }
            }
        }
    }

    private static String columnDefinition(Field field, boolean withConstraints) {
        StringBuilder definition = new StringBuilder(field.getName()).append(' ').append(columnType(field.getType()));
        Column column = field.getAnnotation(Column.class);
        if (column != null) {
            if (withConstraints && !column.nullable()) {
                definition.append(" not null");
            }
            if (!column.defaultValue().isEmpty()) {
                definition.append(" default '").append(column.defaultValue().replace("'", "''")).append('\'');
            }
        }
        return definition.toString();
    }
}
