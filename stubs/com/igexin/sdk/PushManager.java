/*
 * Plain stand-in for the Getui push SDK's PushManager (com.igexin.sdk, not served): the push
 * service is not rebuilt. getClientid answers null until initialize has run; after that it is an
 * id made once per install and kept in SharedPreferences. No push is ever received.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final String PREFS = "push_stand_in";
    private static final String KEY_CLIENT_ID = "client_id";
    private static final PushManager INSTANCE = new PushManager();

    private volatile boolean initialized;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getString(KEY_CLIENT_ID, null) == null) {
            prefs.edit().putString(KEY_CLIENT_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
        initialized = true;
    }

    public String getClientid(Context context) {
        if (!initialized) {
            return null;
        }
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_CLIENT_ID, null);
    }
}
