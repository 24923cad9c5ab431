/*
 * Stand-in for LitePal's query object (org.litepal, not served), written from the app's calls:
 * where(clause, args...).find(cls) / findFirst(cls). The clause keeps its ? placeholders and the
 * arguments are bound as parameters.
 */
package org.litepal.crud;

import android.database.Cursor;

import org.litepal.tablemanager.Connector;

import java.util.Arrays;
import java.util.List;

public class ClusterQuery {

    private final String where;
    private final String[] whereArgs;

    ClusterQuery(String[] conditions) {
        if (conditions == null || conditions.length == 0) {
            where = null;
            whereArgs = null;
        } else {
            where = conditions[0];
            whereArgs = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
    }

    /**
     * Every matching row, in id order.
     */
    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, null);
    }

    /**
     * The matching row with the lowest id, or null.
     */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    int count(Class<?> modelClass) {
        try (Cursor cursor = Connector.getDatabase().query(Connector.getTableName(modelClass), new String[]{"count(1)"},
                where, whereArgs, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    private <T> List<T> query(Class<T> modelClass, String limit) {
        try (Cursor cursor = Connector.getDatabase().query(Connector.getTableName(modelClass), null,
                where, whereArgs, null, null, "id", limit)) {
            return LitePalSupport.fromCursor(modelClass, cursor);
        }
    }
}
