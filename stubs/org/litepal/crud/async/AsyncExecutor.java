/*
 * Stand-in for LitePal's async executor base (org.litepal, not served), written from the app's
 * calls: the work starts on a background thread at once; its result goes to the listener on the
 * main thread, whether listen() is called before or after the work ends.
 */
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

abstract class AsyncExecutor<R, L> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private L listener;
    private R result;
    private boolean done;

    AsyncExecutor(final Callable<R> work) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                R value;
                try {
                    value = work.call();
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                finish(value);
            }
        }, "litepal-async").start();
    }

    public void listen(L listener) {
        boolean deliver;
        synchronized (this) {
            this.listener = listener;
            deliver = done;
        }
        if (deliver) {
            post(listener, result);
        }
    }

    private void finish(R value) {
        L target;
        synchronized (this) {
            result = value;
            done = true;
            target = listener;
        }
        if (target != null) {
            post(target, value);
        }
    }

    private void post(final L target, final R value) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                onFinish(target, value);
            }
        });
    }

    abstract void onFinish(L listener, R result);
}
