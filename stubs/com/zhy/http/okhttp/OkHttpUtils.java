/*
 * Stand-in for okhttputils' entry point (com.zhy.http.okhttp, not served), written from the app's
 * calls: initClient(OkHttpClient), get() and post() builders whose requests go through the served
 * OkHttp client, with the callbacks run on the main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static volatile OkHttpClient client;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Requests made after this call use the given client (its cookies, timeouts, interceptors).
     */
    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /**
     * The client set by initClient, or a plain one when none was set.
     */
    public static OkHttpClient getOkHttpClient() {
        if (client == null) {
            synchronized (OkHttpUtils.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
            }
        }
        return client;
    }

    public static Handler getMainHandler() {
        return MAIN;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
