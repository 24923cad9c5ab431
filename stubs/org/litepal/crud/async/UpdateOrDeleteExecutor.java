/*
 * Stand-in for LitePal's async update/delete executor (org.litepal, not served), written from the
 * app's calls: listen(UpdateOrDeleteCallback) receives the number of rows affected.
 */
package org.litepal.crud.async;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.util.concurrent.Callable;

public class UpdateOrDeleteExecutor extends AsyncExecutor<Integer, UpdateOrDeleteCallback> {

    public UpdateOrDeleteExecutor(Callable<Integer> work) {
        super(work);
    }

    @Override
    void onFinish(UpdateOrDeleteCallback listener, Integer result) {
        listener.onFinish(result);
    }
}
