/*
 * Stand-in for LitePal's async update/delete callback (org.litepal, not served), written from the
 * app's calls. Called on the main thread with the number of rows affected.
 */
package org.litepal.crud.callback;

public interface UpdateOrDeleteCallback {

    void onFinish(int rowsAffected);
}
