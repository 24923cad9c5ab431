/*
 * Stand-in for LitePal's async save callback (org.litepal, not served), written from the app's
 * calls. Called on the main thread.
 */
package org.litepal.crud.callback;

public interface SaveCallback {

    void onFinish(boolean success);
}
