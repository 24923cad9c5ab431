/*
 * Stand-in for LitePal's older static entry point (org.litepal, not served), written from the
 * app's calls: where(...).findFirst, deleteAll and isExist.
 */
package org.litepal.crud;

import org.litepal.tablemanager.Connector;

import java.util.Arrays;

public class DataSupport extends LitePalSupport {

    /**
     * conditions: a where clause with ? placeholders, then its arguments; none selects every row.
     */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    /**
     * Deletes the rows of the class's table that match the conditions (all rows without
     * conditions). Returns the number deleted.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String tableName = Connector.getTableName(modelClass);
        if (conditions == null || conditions.length == 0) {
            return Connector.getDatabase().delete(tableName, null, null);
        }
        return Connector.getDatabase().delete(tableName, conditions[0],
                Arrays.copyOfRange(conditions, 1, conditions.length));
    }

    public static boolean isExist(Class<?> modelClass, String... conditions) {
        return new ClusterQuery(conditions).count(modelClass) > 0;
    }
}
