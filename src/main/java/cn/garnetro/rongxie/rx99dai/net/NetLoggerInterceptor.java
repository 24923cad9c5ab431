/*
 * An OkHttp interceptor that wraps each call. It logs the outgoing line before handing the request
 * down the chain, then times chain.proceed and logs the status code with the elapsed milliseconds.
 */
package cn.garnetro.rongxie.rx99dai.net;

import cn.garnetro.rongxie.rx99dai.utils.trilateralrelated.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request (method, URL and, when showBody is true, the request body) and the status and
 * time of its response.
 */
public class NetLoggerInterceptor implements Interceptor {
    private final boolean showBody;

    public NetLoggerInterceptor(boolean showBody) {
        this.showBody = showBody;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        StringBuilder line = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (showBody && request.body() != null) {
            Buffer buffer = new Buffer();
            // The body is copied into a separate buffer and decoded as UTF-8, so binary multipart
            // content is printed as text.
            request.body().writeTo(buffer);
            line.append(' ').append(buffer.readUtf8());
        }
        LogUtils.log(line.toString());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Nanoseconds are cut down to whole milliseconds, so 2,999,999 ns logs as 2ms. If proceed
        // throws, no reply line is logged.
        long tookMs = (System.nanoTime() - start) / 1000000;
        LogUtils.log("<-- " + response.code() + ' ' + request.url() + " (" + tookMs + "ms)");
        return response;
    }
}
