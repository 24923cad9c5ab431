package cn.garnetro.rongxie.rx99dai.net;

import android.graphics.Bitmap;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Callbacks of an image download through OkHttpUtils (request id passed through).
 */
public interface OkhttpBitmapListener {
    void onBefore(Request request, int id);

    void onAfter(int id);

    void onError(Call call, Exception e, int id);

    void onResponse(Bitmap bitmap, int id);
}
