/*
 * Stand-in for okhttputils' callback base (com.zhy.http.okhttp, not served), written from the
 * app's calls. Every method is called on the main thread except parseNetworkResponse, which turns
 * the response into the result on OkHttp's thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
