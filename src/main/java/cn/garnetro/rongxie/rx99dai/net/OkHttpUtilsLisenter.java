package cn.garnetro.rongxie.rx99dai.net;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Callbacks of a text request through OkHttpUtils (request id passed through).
 */
public interface OkHttpUtilsLisenter {
    void onBefore(Request request, int id);

    void onAfter(int id);

    void onError(Call call, Exception e, int id);

    void onResponse(String response, int id);
}
