/*
 * Stand-in for LitePal's async find executor (org.litepal, not served), written from the app's
 * calls: listen(FindMultiCallback) receives the rows found.
 */
package org.litepal.crud.async;

import org.litepal.crud.callback.FindMultiCallback;

import java.util.List;
import java.util.concurrent.Callable;

public class FindMultiExecutor extends AsyncExecutor<List<?>, FindMultiCallback> {

    public FindMultiExecutor(Callable<List<?>> work) {
        super(work);
    }

    @Override
    void onFinish(FindMultiCallback listener, List<?> result) {
        listener.onFinish(result);
    }
}
