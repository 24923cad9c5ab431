/*
 * Stand-in for LitePal's static entry point (org.litepal, not served), written from the app's
 * calls: where/find, findAll, findFirst, deleteAll, updateAll and their async forms over the
 * tables of assets/litepal.xml (see org.litepal.tablemanager.Connector). Conditions are a where
 * clause with ? placeholders followed by its arguments, bound as parameters.
 */
package org.litepal;

import android.content.ContentValues;

import org.litepal.crud.ClusterQuery;
import org.litepal.crud.DataSupport;
import org.litepal.crud.async.FindMultiExecutor;
import org.litepal.crud.async.UpdateOrDeleteExecutor;
import org.litepal.tablemanager.Connector;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public final class LitePal {

    private LitePal() {
    }

    public static ClusterQuery where(String... conditions) {
        return DataSupport.where(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return DataSupport.where().find(modelClass);
    }

    /**
     * The row with the lowest id, or null when the table is empty.
     */
    public static <T> T findFirst(Class<T> modelClass) {
        return DataSupport.where().findFirst(modelClass);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return DataSupport.deleteAll(modelClass, conditions);
    }

    /**
     * Writes values into every row that matches the conditions. Returns the number of rows changed.
     */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        String where = null;
        String[] whereArgs = null;
        if (conditions != null && conditions.length > 0) {
            where = conditions[0];
            whereArgs = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        return Connector.getDatabase().update(Connector.getTableName(modelClass), values, where, whereArgs);
    }

    public static FindMultiExecutor findAllAsync(final Class<?> modelClass) {
        return new FindMultiExecutor(new Callable<List<?>>() {
            @Override
            public List<?> call() {
                return findAll(modelClass);
            }
        });
    }

    public static UpdateOrDeleteExecutor deleteAllAsync(final Class<?> modelClass, final String... conditions) {
        return new UpdateOrDeleteExecutor(new Callable<Integer>() {
            @Override
            public Integer call() {
                return deleteAll(modelClass, conditions);
            }
        });
    }
}
