/*
 * Stand-in for LitePal's async save executor (org.litepal, not served), written from the app's
 * calls: listen(SaveCallback) receives whether the save succeeded.
 */
package org.litepal.crud.async;

import org.litepal.crud.callback.SaveCallback;

import java.util.concurrent.Callable;

public class SaveExecutor extends AsyncExecutor<Boolean, SaveCallback> {

    public SaveExecutor(Callable<Boolean> work) {
        super(work);
    }

    @Override
    void onFinish(SaveCallback listener, Boolean result) {
        listener.onFinish(result);
    }
}
