/*
 * Stand-in for LitePal's async find callback (org.litepal, not served), written from the app's
 * calls. Called on the main thread with the rows found.
 */
package org.litepal.crud.callback;

import java.util.List;

public interface FindMultiCallback {

    <T> void onFinish(List<T> list);
}
