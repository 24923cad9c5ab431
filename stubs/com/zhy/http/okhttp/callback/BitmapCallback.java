/*
 * Stand-in for okhttputils' image callback (com.zhy.http.okhttp, not served): the response body
 * decoded as a Bitmap (null when it is not an image).
 */
package com.zhy.http.okhttp.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import okhttp3.Response;

public abstract class BitmapCallback extends Callback<Bitmap> {

    @Override
    public Bitmap parseNetworkResponse(Response response, int id) {
        return BitmapFactory.decodeStream(response.body().byteStream());
    }
}
