/*
 * Builds and caches the HTTP stack shared by the app. One process-wide instance lazily creates a
 * cookie-keeping OkHttp client, a copy of it with longer timeouts, and two Retrofit objects, one
 * per server root. getAppRetrofit pairs the base client with appServerUrl, while getToolRetrofit
 * pairs the long-timeout copy with toolServerUrl. createService and sendStatistics read the tool
 * Retrofit field directly, so getToolRetrofit must have run before either is called.
 */
package cn.garnetro.rongxie.rx99dai.net;

import android.content.Context;

import cn.garnetro.rongxie.rx99dai.bookkeeping.model.api.BookkeepService;
import cn.garnetro.rongxie.rx99dai.entity.base.AppStatisticsEntity;
import cn.garnetro.rongxie.rx99dai.utils.trilateralrelated.LogUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.cookie.CookieJarImpl;
import com.zhy.http.okhttp.cookie.store.PersistentCookieStore;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 网络请求接口
 *
 */
public class NetWorkApi {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile NetWorkApi instance;
    /**
     * Created on the first getOkHttpClient call. The Context passed then backs the persistent
     * cookie store, and Contexts passed on later calls are ignored.
     */
    private OkHttpClient okHttpClient;
    /**
     * Derived from okHttpClient, so it shares its interceptor and cookie jar but waits up to 120 s
     * instead of 30 s.
     */
    private OkHttpClient longTimeoutClient;
    private Retrofit appRetrofit;
    /**
     * Stays null until getToolRetrofit runs, and createService dereferences it without making that
     * call itself.
     */
    private Retrofit toolRetrofit;

    public static NetWorkApi getInstance() {
        if (instance == null) {
            synchronized (NetWorkApi.class) {
                if (instance == null) {
                    instance = new NetWorkApi();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient(Context context) {
        if (okHttpClient == null) {
            //cookie enabled
            CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(context));
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                    .addInterceptor(new NetLoggerInterceptor(false))
                    .connectTimeout(30000, TimeUnit.MILLISECONDS)
                    .readTimeout(30000, TimeUnit.MILLISECONDS)
                    .cookieJar(cookieJar);
            okHttpClient = clientBuilder.build();

            // Hands the same client to OkHttpUtils, so requests made through that library share
            // these cookies and timeouts.
            OkHttpUtils.initClient(okHttpClient); // okhttputils网络请求使用
        }
        return okHttpClient;
    }

    private OkHttpClient getLongTimeoutClient(Context context) {
        if (longTimeoutClient == null) {
            // newBuilder keeps the base client's settings, including its cookie jar and connection
            // pool, and only raises the timeouts. It also sets a write timeout, which the base
            // client leaves at the OkHttp default.
            longTimeoutClient = getOkHttpClient(context).newBuilder()
                    .connectTimeout(120000, TimeUnit.MILLISECONDS)
                    .readTimeout(120000, TimeUnit.MILLISECONDS)
                    .writeTimeout(120000, TimeUnit.MILLISECONDS)
                    .build();
        }
        return longTimeoutClient;
    }

    public Retrofit getAppRetrofit(Context context) {
        if (appRetrofit == null) {
            OkHttpClient okHttpClient = getOkHttpClient(context);
            appRetrofit = new Retrofit.Builder()
                    .baseUrl(HttpUrlApi.appServerUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return appRetrofit;
    }

    public Retrofit getToolRetrofit(Context context) {
        if (toolRetrofit == null) {
            // Tool requests use the 120 s client, while app requests in getAppRetrofit use the 30
            // s one.
            OkHttpClient okHttpClient = getLongTimeoutClient(context);
            toolRetrofit = new Retrofit.Builder()
                    .baseUrl(HttpUrlApi.toolServerUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
        }
        return toolRetrofit;
    }

    // 上报统计信息
    public void sendStatistics(AppStatisticsEntity entity) {
        Map<String, String> params = entity.constructParams();
        // Goes through createService, so the statistics request is sent to toolServerUrl with the
        // long-timeout client, not to appServerUrl.
        createService(BookkeepService.class)
                .fetchStatistics(params)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors end the call with no retry and no log entry.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        logSuccess(responseBody);
                    }

                    public void logSuccess(ResponseBody responseBody) {
                        LogUtils.log("utilStatistics -> suc");
                    }
                });
    }

    public <T> T createService(Class<T> service) {
        if (service == null) {
            throw new RuntimeException("Api service is null!");
        }
        // Each call builds a fresh proxy for the interface. A null service is rejected above with
        // a RuntimeException before it reaches Retrofit.
        return toolRetrofit.create(service);
    }
}
