package cn.garnetro.rongxie.rx99dai.net;

/**
 * Callbacks of one server request: onStart before it is sent, then onSuccess with the parsed
 * reply or onError, and onFinish once it is over.
 */
public interface RetrofitNetListener<T> {
    void onStart();

    void onSuccess(T t);

    void onError(Throwable e);

    void onFinish();
}
