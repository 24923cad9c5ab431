/*
 * Connects the app to its servers. A lazily created singleton holds two RXNetService instances
 * taken from RxApplication. It builds request payloads as plain JSON text, as AES-encrypted JSON
 * or as parameter maps, and sends requests either through OkHttpUtils callbacks or as RxJava 1
 * Observables. Many Observable methods decrypt or re-serialize each reply and pass it to
 * handleTokenResponse; when the reply reports a token result, that method logs the user out, shows
 * a login prompt on the main thread and drops the item from the stream. The report methods
 * subscribe by themselves and ignore both results and errors, while the fetch methods hand their
 * Observable to the caller.
 */
package cn.garnetro.rongxie.rx99dai.net;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.api.BookkeepService;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.MainActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.WxLoginActivity;
import cn.garnetro.rongxie.rx99dai.entity.BaoXianEntry;
import cn.garnetro.rongxie.rx99dai.entity.CitySbOrGjjStatusRes;
import cn.garnetro.rongxie.rx99dai.entity.GetAccountInfo;
import cn.garnetro.rongxie.rx99dai.entity.JiaShiZhengEntity;
import cn.garnetro.rongxie.rx99dai.entity.PeriodEntity;
import cn.garnetro.rongxie.rx99dai.entity.ShebaoDataSourceRes;
import cn.garnetro.rongxie.rx99dai.entity.WeiChangeEntuty;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseEntity;
import cn.garnetro.rongxie.rx99dai.entity.base.DefaultEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.AesEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.CarDiyaEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.CheckCreditRes;
import cn.garnetro.rongxie.rx99dai.entity.extbase.ChepaiEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.CreCardChoiceEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.CreCardEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.DianzanEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.DiyaBaseInfoEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.JinghuaEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.LuntanZhuyeEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.MyHuitieEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.OtherInfoEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.SimpleSectionEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.TieziShareEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.WorkAndIncomeEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.advert.AdvertEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.shebao.ShebaoTimeEntity;
import cn.garnetro.rongxie.rx99dai.entity.gongju.ShebaoJsRes;
import cn.garnetro.rongxie.rx99dai.entity.loan.ShouyeDataV2Entity;
import cn.garnetro.rongxie.rx99dai.entity.notextbase.BankEntity;
import cn.garnetro.rongxie.rx99dai.entity.notextbase.CreCardIndexEntity;
import cn.garnetro.rongxie.rx99dai.entity.notextbase.ExpressCompEntity;
import cn.garnetro.rongxie.rx99dai.entity.notextbase.ExpressHistoryEntity;
import cn.garnetro.rongxie.rx99dai.entity.notextbase.FanyiEntity;
import cn.garnetro.rongxie.rx99dai.entity.notextbase.InteractEntity;
import cn.garnetro.rongxie.rx99dai.entity.notextbase.SectionEntity;
import cn.garnetro.rongxie.rx99dai.entity.notextbase.TianqiEntity;
import cn.garnetro.rongxie.rx99dai.entity.notextbase.WannianliEntity;
import cn.garnetro.rongxie.rx99dai.entity.weather.WeatherBg;
import cn.garnetro.rongxie.rx99dai.entity.weather.WeatherEntity;
import cn.garnetro.rongxie.rx99dai.entity.weather.WeatherJsEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.app.config.AppConfig;
import cn.garnetro.rongxie.rx99dai.gaiban.app.config.RxApplication;
import cn.garnetro.rongxie.rx99dai.mvvm.model.UserInfoModel;
import cn.garnetro.rongxie.rx99dai.utils.AppSystemUtils;
import cn.garnetro.rongxie.rx99dai.utils.encryptrelated.AESOperator;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.NetWorkStateUtils;
import cn.garnetro.rongxie.rx99dai.utils.trilateralrelated.GsonUtil;
import cn.garnetro.rongxie.rx99dai.utils.trilateralrelated.LogUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.MdDialogUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RetrofitUtils {
    /**
     * Marked volatile for double-checked locking: a thread that reads a non-null reference here
     * also sees the fields that the constructor set.
     */
    private static volatile RetrofitUtils instance = null;
    /**
     * Both service references are read once, when the singleton is constructed, and stay fixed for
     * its lifetime. RxApplication.getInstance() must therefore already return the running
     * application before the first getInstance call.
     */
    private RXNetService primaryService = RxApplication.getInstance().getNetService();
    /**
     * Held beside primaryService, and each fetch method below names one of the two directly.
     * Method names do not always match the service used: fetchSecondaryAes calls primaryService.
     */
    private RXNetService secondaryService = RxApplication.getInstance().getOtherNetService();

    /**
     * First check without a lock for speed, second check inside the lock so that two threads which
     * both saw null build only one instance between them.
     */
    public static RetrofitUtils getInstance() {
        if (instance == null) {
            synchronized (RetrofitUtils.class) {
                if (instance == null) {
                    instance = new RetrofitUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 参数列表形式拼接为Json串之后以如下请求参数的形式加密 {"param1":"value1","param2":"value2"...}
     *
     * @param s 参数列表 第一个为参数名 第二个为参数值 依次类推
     * @return 返回加密后的值
     */
    public String encryptPairs(String... s) {
        // Keys and values alternate, so an odd count is rejected before anything is built. Zero
        // arguments pass the check and produce the encryption of {}.
        if (s.length % 2 != 0) {
            throw new IllegalStateException("加密参数个数必须是2的倍数!!!");
        }

        StringBuffer buffer = new StringBuffer();
        int index = 0;
        String encryptValue = null;
        buffer.append("{");
        // index counts from 1, so an odd index is a key and gets a colon, and an even index is a
        // value and gets a comma unless it is the last element. Trace for ("a","1","b","2"): a
        // then colon, 1 then comma, b then colon, 2 with nothing after it, giving
        // {"a":"1","b":"2"}.
        for (String str : s) {
            index++;
            buffer.append("\"");
            buffer.append(str);
            buffer.append("\"");
            if (index % 2 == 1) {
                buffer.append(":");
            } else if (index != s.length) {
                buffer.append(",");
            }
        }
        buffer.append("}");
        String jsonString = buffer.toString();
        // The plaintext JSON goes to the error-level log on every call, before encryption.
        Logger.e("jsonString : " + jsonString);
        try {
            AESOperator aesOperator = AESOperator.getInstance();
            encryptValue = aesOperator.encrypt(jsonString);
            // Every occurrence of the letters sql in the encrypted text is replaced by six
            // asterisks, so the returned string can differ from AESOperator's output. For example
            // xsqly becomes x******y.
            if (encryptValue.contains("sql")) {
                encryptValue = encryptValue.replace("sql", "******");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        Logger.e("encryptValue = " + encryptValue);
        // The ciphertext is round-tripped through decrypt only for logging. decrypt catches its
        // own exceptions, so a null encryptValue does not throw here.
        Logger.e("String = " + decrypt(encryptValue));

        return encryptValue;
    }

    /**
     * Uses the same pair encoding as encryptPairs. When lastValueRaw is true, the final element
     * goes in without quotes so it can hold a JSON object, array or number. Unlike encryptPairs,
     * this method writes nothing to the log.
     */
    public String encryptPairsRawLast(boolean lastValueRaw, String... s) {
        if (s.length % 2 != 0) {
            throw new IllegalStateException("加密参数个数必须是2的倍数!!!");
        }

        StringBuffer buffer = new StringBuffer();
        int index = 0;
        String encryptValue = null;
        buffer.append("{");
        for (String str : s) {
            index++;
            // Only the last element is affected, and only when the flag is set.
            // ("a","1","o","{\"x\":1}") with true gives {"a":"1","o":{"x":1}}; with false the
            // object text is wrapped in quotes and becomes a string value.
            if (index == s.length && lastValueRaw) {
                buffer.append(str);
            } else {
                buffer.append("\"");
                buffer.append(str);
                buffer.append("\"");
            }
            if (index % 2 == 1) {
                buffer.append(":");
            } else if (index != s.length) {
                buffer.append(",");
            }
        }
        buffer.append("}");
        String jsonString = buffer.toString();
        try {
            AESOperator aesOperator = AESOperator.getInstance();
            encryptValue = aesOperator.encrypt(jsonString);
            // Same sql substitution as encryptPairs, applied to the finished ciphertext.
            if (encryptValue.contains("sql")) {
                encryptValue = encryptValue.replace("sql", "******");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // null when encryption threw, because the catch block leaves encryptValue unset.
        return encryptValue;
    }

    /**
     * Paris列表形式拼接为Json串之后以如下请求参数的形式加密 {"param1":"value1","param2":"value2"...}
     *
     * @param datas 参数列表 第一个为参数名 第二个为参数值 依次类推
     * @return 返回加密后的值
     */
    public String encryptList(List datas) {
        // Takes a raw List and appends each element through StringBuffer.append(Object), so
        // numbers and other non-strings are still written inside quotes. The length is not
        // checked: with an odd size, the last element is written as a key followed by a colon.
        StringBuffer buffer = new StringBuffer();
        String encryptValue = null;
        buffer.append("{");
        for (int i = 0; i < datas.size(); i++) {
            buffer.append("\"");
            buffer.append(datas.get(i));
            buffer.append("\"");
            // Here i starts at 0, so the parity is the reverse of encryptPairs. An even i is a key
            // followed by a colon; an odd i is a value followed by a comma unless it is the final
            // element. ["k","v"] gives {"k":"v"}.
            if (i % 2 == 1) {
                if (i != datas.size() - 1)
                    buffer.append(",");
            } else {
                buffer.append(":");
            }
        }
        buffer.append("}");
        String jsonString = buffer.toString();
        try {
            AESOperator aesOperator = AESOperator.getInstance();
            encryptValue = aesOperator.encrypt(jsonString);
            if (encryptValue.contains("sql")) {
                encryptValue = encryptValue.replace("sql", "******");
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Only the ciphertext is logged here, not the plaintext JSON.
        Logger.e("encryptValue = " + encryptValue);

        return encryptValue;
    }

    /**
     * 解密字符串
     *
     * @param s 加密后的字符串
     */
    public String decrypt(String s) {
        // Returns null when AESOperator throws for any reason, including malformed input. The
        // token filters below pass this result straight to handleTokenResponse.
        String decryptValue = null;

        try {
            AESOperator aesOperator = AESOperator.getInstance();
            decryptValue = aesOperator.decrypt(s);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return decryptValue;
    }

    public String encrypt(String s) {
        // Encrypts a ready string without building JSON, without logging and, unlike the pair
        // helpers, without the sql substitution. Returns null on any exception.
        String encryptValue = null;

        try {
            AESOperator aesOperator = AESOperator.getInstance();
            encryptValue = aesOperator.encrypt(s);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return encryptValue;
    }

    /**
     * 请求参数paris列表形式拼接为Map
     *
     * @param s 参数对列表
     * @return 返回生成的Map对象
     */
    public Map<String, String> buildParamMap(String... s) {
        // Both conditions hold only for exactly one argument, so only that case throws. Zero
        // arguments give an empty map. With three or more arguments and an odd count, the loop
        // pairs what it can and ignores the trailing key: ("a","1","b") gives {a=1}.
        if (s.length < 2 && s.length % 2 != 0) {
            throw new IllegalStateException("参数个数必须是2的倍数!!!");
        }
        // ArrayMap keeps each key once, so a repeated key keeps its last value: ("a","1","a","2")
        // gives {a=2}.
        Map<String, String> map = new ArrayMap<>();
        for (int i = 0; i < s.length; i++) {
            // Only odd indexes act. Each one stores the element before it as the key and itself as
            // the value.
            if (i % 2 == 1) {
                map.put(s[i - 1], s[i]);
            }
        }
        return map;
    }

    /**
     * 参数列表形式拼接为Json串 {"param1":"value1","param2":"value2"...}, Boolean和Integer值不加引号
     *
     * @param s 参数列表 第一个为参数名 第二个为参数值 依次类推
     * @return 返回字符串
     */
    public String toJsonObject(Object... s) {
        // Produces plain, unencrypted JSON text. Boolean and Integer instances are written bare.
        // Everything else, including Long, Double and null, is written through toString inside
        // quotes, so null becomes the string "null". ("n",5,"ok",true,"s","x") gives
        // {"n":5,"ok":true,"s":"x"}.
        if (s.length % 2 != 0) {
            throw new IllegalStateException("参数个数必须是2的倍数!!!");
        }

        StringBuffer buffer = new StringBuffer();
        int index = 0;
        buffer.append("{");
        for (Object str : s) {
            index++;
            // The bare-value rule tests each element regardless of position, so it applies to keys
            // as well as values.
            if (str instanceof Boolean || str instanceof Integer) {
                buffer.append(str);
            } else {
                buffer.append("\"");
                buffer.append(str);
                buffer.append("\"");

            }
            if (index % 2 == 1) {
                buffer.append(":");
            } else if (index != s.length) {
                buffer.append(",");
            }
        }
        buffer.append("}");

        return buffer.toString();
    }

    /**
     * Same layout as toJsonObject, but every quote is written as backslash-quote.
     * ("a","1","b",true) gives {\"a\":\"1\",\"b\":true}, text that can be placed inside another
     * JSON string literal.
     */
    public String toEscapedJsonObject(Object... s) {
        if (s.length % 2 != 0) {
            throw new IllegalStateException("参数个数必须是2的倍数!!!");
        }

        StringBuffer buffer = new StringBuffer();
        int index = 0;
        buffer.append("{");
        for (Object str : s) {
            index++;
            if (str instanceof Boolean || str instanceof Integer) {
                buffer.append(str);
            } else {
                // Booleans and Integers still go in bare, exactly as in toJsonObject; only the
                // quoted items change.
                buffer.append("\\\"");
                buffer.append(str);
                buffer.append("\\\"");

            }
            if (index % 2 == 1) {
                buffer.append(":");
            } else if (index != s.length) {
                buffer.append(",");
            }
        }
        buffer.append("}");

        return buffer.toString();
    }

    /**
     * Returns a mapper for Observable.map that replaces an AesEntity with the decrypted text of
     * its d field. The result is null when decryption fails.
     */
    public Func1<AesEntity, String> decryptEntityMapper() {
        return entity -> decrypt(entity.getD());
    }

    /**
     * Sends a GET to HttpUrlApi.toolsPageUrl plus url, with params added as query pairs, and
     * forwards each OkHttpUtils callback to listener. The request starts at once, and the method
     * returns nothing that could cancel it.
     */
    public void getWithParams(OkHttpUtilsLisenter listener, String url, String... params) {
        // Same guard as buildParamMap: only a single argument throws, and an odd trailing key is
        // dropped by the loop below.
        if (params.length < 2 && params.length % 2 != 0) {
            throw new IllegalStateException("参数个数必须是2的倍数!!!");
        }

        GetBuilder getBuilder = OkHttpUtils
                .get()
                .url(HttpUrlApi.toolsPageUrl + url);
        for (int i = 0; i < params.length; i++) {
            if (i % 2 == 1) {
                getBuilder.addParams(params[i - 1], params[i]);
            }
        }
        // onBefore and onAfter run the StringCallback super method first and then the listener.
        // onError and onResponse go only to the listener.
        getBuilder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        listener.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        listener.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onResponse(response, id);
                    }
                });
    }

    /**
     * Works like getWithParams but sends form fields in a POST, and the caller supplies the base
     * URL that url is appended to.
     */
    public void postWithParams(OkHttpUtilsLisenter listener, String requestBaseUrl, String url, String... params) {
        if (params.length < 2 && params.length % 2 != 0) {
            throw new IllegalStateException("参数个数必须是2的倍数!!!");
        }

        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url(requestBaseUrl + url);
        for (int i = 0; i < params.length; i++) {
            if (i % 2 == 1) {
                postFormBuilder.addParams(params[i - 1], params[i]);
            }
        }
        postFormBuilder.build()
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        listener.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        listener.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        listener.onResponse(response, id);
                    }
                });
    }

    /**
     * imageUrl is used exactly as given, with no base prefix. The decoded Bitmap goes to
     * imageListener.onResponse even when it is null, which the debug log line reports.
     */
    public void getBitmap(OkhttpBitmapListener imageListener, String imageUrl) {
        OkHttpUtils
                .get()
                .url(imageUrl)
                .build()
                .execute(new BitmapCallback() {

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        imageListener.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        imageListener.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        imageListener.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(Bitmap bitmap, int id) {
                        Logger.d("bitmap == null + " + (bitmap == null));
                        imageListener.onResponse(bitmap, id);
                    }

                });
    }

    /**
     * Posts form fields to a fixed root built by HttpUrlApi.root, followed by url. The reply is
     * decoded as an image, so the listener receives a Bitmap rather than text.
     */
    public void postBitmap(OkhttpBitmapListener imageListener, String url, String... params) {


        // Same guard as buildParamMap; an odd trailing key is ignored by the pairing loop.
        if (params.length < 2 && params.length % 2 != 0) {
            throw new IllegalStateException("参数个数必须是2的倍数!!!");
        }

        PostFormBuilder postFormBuilder = OkHttpUtils
                .post()
                .url(HttpUrlApi.root("https://user-api.example/") + url);
        for (int i = 0; i < params.length; i++) {
            if (i % 2 == 1) {
                postFormBuilder.addParams(params[i - 1], params[i]);
            }
        }
        postFormBuilder
                .build()
                .execute(new BitmapCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        imageListener.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        imageListener.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        imageListener.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(Bitmap bitmap, int id) {
                        imageListener.onResponse(bitmap, id);
                    }
                });
    }

    /**
     * GET with no parameters against HttpUrlApi.toolsPageUrl. getJsonByPath makes the same call
     * with a caller-supplied base.
     */
    public void getJson(String url, OkHttpUtilsLisenter callback) {
        OkHttpUtils.get()
                .url(HttpUrlApi.toolsPageUrl + url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        callback.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        callback.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onResponse(response, id);
                    }
                });
    }

    /**
     * basePath and url are simply concatenated, so the caller decides where the slash goes.
     */
    public void getJsonByPath(String basePath, String url, OkHttpUtilsLisenter callback) {
        OkHttpUtils.get()
                .url(basePath + url)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        callback.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        callback.onAfter(id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onResponse(response, id);
                    }
                });
    }


    /**
     * Applies no token filter at this level. fetchRowsPrimary applies the check to each row after
     * flattening.
     */
    private Observable<AesEntity> fetchPrimaryAes(String url) {
        return primaryService.requestAes(url);
    }

    /**
     * Passes the multipart part straight to primaryService with no token check, whereas
     * uploadSecondary filters its reply.
     */
    public Observable<AesEntity> uploadPrimary(String url, MultipartBody.Part sign) {
        return primaryService.upload(url, sign);
    }

    public Observable<AesEntity> uploadSecondary(String url, MultipartBody.Part sign) {
        // The reply's d field is decrypted and checked. A token reply is dropped by the filter, so
        // the subscriber sees completion with no item.
        return secondaryService
                .uploadFile(url, sign)
                .filter(aesEntity -> !handleTokenResponse(decrypt(aesEntity.getD())))
                ;
    }

    /**
     * The URL is wrapped in Observable.just so that the request is created inside flatMap at
     * subscription time, on the io scheduler. In RxJava 1, observeOn(Schedulers.immediate()) is a
     * pass-through, so the rest of the chain runs on whatever thread emitted.
     */
    public Observable<AesEntity.RowsBean> fetchRowsPrimary(String url) {
        return Observable
                .just(url)
                .flatMap(new Func1<String, Observable<AesEntity>>() {
                    @Override
                    public Observable<AesEntity> call(String url) {
                        return fetchPrimaryAes(url);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .flatMap(new Func1<AesEntity, Observable<AesEntity.RowsBean>>() {
                    @Override
                    public Observable<AesEntity.RowsBean> call(AesEntity aesEntity) {
                        // Each response's row list becomes separate emissions, and an empty list
                        // produces none. Each row is then decrypted and token-checked on its own,
                        // so only rows that report the token result are dropped.
                        return Observable.from(aesEntity.getRows());
                    }
                })
                .filter(rowsBean -> !handleTokenResponse(decrypt(rowsBean.getD())))
                ;
    }

    /**
     * Calls primaryService.requestAesByUrl and checks the whole response before any rows are taken
     * out.
     */
    private Observable<AesEntity> fetchSecondaryAes(String url) {
        return primaryService
                .requestAesByUrl(url)
                .filter(aesEntity -> !handleTokenResponse(decrypt(aesEntity.getD())))
                ;
    }

    /**
     * fetchSecondaryAes has already token-checked the whole response, so the rows emitted here get
     * no further check.
     */
    public Observable<AesEntity.RowsBean> fetchSecondaryRows(String url) {
        return Observable
                .just(url)
                .flatMap(new Func1<String, Observable<AesEntity>>() {
                    @Override
                    public Observable<AesEntity> call(String url) {
                        return fetchSecondaryAes(url);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .flatMap(new Func1<AesEntity, Observable<AesEntity.RowsBean>>() {
                    @Override
                    public Observable<AesEntity.RowsBean> call(AesEntity aesEntity) {
                        return Observable.from(aesEntity.getRows());
                    }
                });
    }

    /**
     * Shows the filter pattern used throughout. The d field is decrypted, and the item passes only
     * when handleTokenResponse returns false, meaning the reply did not trigger a logout.
     */
    public Observable<AesEntity> fetchAesByMap(Map<String, String> map) {
        return primaryService
                .requestAesByMap(map)
                .filter(aesEntity -> !handleTokenResponse(decrypt(aesEntity.getD())))
                ;
    }

    /**
     * Passes the service Observable through unfiltered and without a scheduler, so thread choice
     * and any token handling are left to the subscriber.
     */
    public Observable<CheckCreditRes> fetchCheckCredit(Map<String, String> map) {
        return secondaryService.requestCheckCredit(map);
    }

    /**
     * primaryService reply, with the same decrypt-and-check filter as fetchAesByMap.
     */
    public Observable<DefaultEntity> fetchDefault(Map<String, String> map) {
        return primaryService
                .requestDefault(map)
                .filter(defaultEntity -> !handleTokenResponse(decrypt(defaultEntity.getD())))
                ;
    }

    /**
     * The list reply is turned back into JSON with Gson for the token check. A list serializes as
     * a JSON array, and handleTokenResponse only searches that text for the "result":"token"
     * substring.
     */
    public Observable<List<ShouyeDataV2Entity.HotproBean>> fetchHotproList(Map<String, String> map) {
        return primaryService
                .requestHotproList(map)
                .filter(entity -> !handleTokenResponse(GsonUtil.toJson(entity)))
                ;
    }

    /**
     * Each emitted HotproBean is checked on its decrypted d field, unlike the list form above,
     * which is checked on its Gson text.
     */
    public Observable<ShouyeDataV2Entity.HotproBean> fetchHotpro(Map<String, String> map) {
        return primaryService
                .requestHotpro(map)
                .filter(hotproBean -> !handleTokenResponse(decrypt(hotproBean.getD())))
                ;
    }

    /**
     * This method and the simple primaryService wrappers after it, up to fetchTieziShare, return
     * the service Observable untouched: no token filter and no scheduler. The exceptions are
     * fetchBaseBean and fetchShouyeV2.
     */
    public Observable<WorkAndIncomeEntity> fetchWorkAndIncome(Map<String, String> map) {
        return primaryService.requestWorkAndIncome(map);
    }

    public Observable<OtherInfoEntity> fetchOtherInfo(Map<String, String> map) {
        return primaryService.requestOtherInfo(map);
    }

    public Observable<DiyaBaseInfoEntity> fetchDiyaBaseInfo(Map<String, String> map) {
        return primaryService.requestDiyaBaseInfo(map);
    }

    public Observable<ChepaiEntity> fetchChepai(Map<String, String> map) {
        return primaryService.requestChepai(map);
    }

    public Observable<CarDiyaEntity> fetchCarDiya(Map<String, String> map) {
        return primaryService.requestCarDiya(map);
    }


    public Observable<CreCardChoiceEntity> fetchCreCardChoice(Map<String, String> map) {
        return primaryService.requestCreCardChoice(map);
    }

    public Observable<CreCardEntity> fetchCreCard(Map<String, String> map) {
        return primaryService.requestCreCard(map);
    }

    /**
     * The token check runs on the Gson form of the bean. reportZhengxinLog sends through this
     * method, so a token reply to that background log also logs the user out.
     */
    public Observable<BaseBean> fetchBaseBean(Map<String, String> map) {
        return primaryService
                .requestBaseBean(map)
                .filter(baseBean -> !handleTokenResponse(GsonUtil.toJson(baseBean)))
                ;
    }

    public Observable<CreCardIndexEntity> fetchCreCardIndex(Map<String, String> map) {
        return primaryService.requestCreCardIndex(map);
    }

    /**
     * The token check runs on the Gson form of the whole home-page entity.
     */
    public Observable<ShouyeDataV2Entity> fetchShouyeV2(Map<String, String> map) {
        return primaryService
                .requestShouyeV2(map)
                .filter(shouyeDataV2Entity -> !handleTokenResponse(GsonUtil.toJson(shouyeDataV2Entity)));
    }

    public Observable<SectionEntity> fetchSection(Map<String, String> map) {
        return primaryService.requestSection(map);
    }

    public Observable<SimpleSectionEntity> fetchSimpleSection(Map<String, String> map) {
        return primaryService.requestSimpleSection(map);
    }

    public Observable<InteractEntity> fetchInteract(Map<String, String> map) {
        return primaryService.requestInteract(map);
    }

    public Observable<DianzanEntity> fetchDianzan(Map<String, String> map) {
        return primaryService.requestDianzan(map);
    }

    public Observable<JinghuaEntity> fetchJinghua(Map<String, String> map) {
        return primaryService.requestJinghua(map);
    }

    public Observable<MyHuitieEntity> fetchMyHuitie(Map<String, String> map) {
        return primaryService.requestMyHuitie(map);
    }

    /**
     * Unlike fetchDefault, this reply is not token-checked.
     */
    public Observable<DefaultEntity> fetchDefaultAlt(Map<String, String> map) {
        return primaryService.requestDefaultAlt(map);
    }

    public Observable<LuntanZhuyeEntity> fetchLuntanZhuye(Map<String, String> map) {
        return primaryService.requestLuntanZhuye(map);
    }

    public Observable<TieziShareEntity> fetchTieziShare(Map<String, String> map) {
        return primaryService.requestTieziShare(map);
    }

    /**
     * Fire-and-forget log. The parameter map is filled inside flatMap on the io scheduler and sent
     * through fetchBaseBean, and the outcome is ignored. onError and onCompleted are empty, so a
     * failed report is silent and the caller cannot observe it. The argument named prefix is sent
     * as userid, and suffix as loginName.
     */
    public void reportZhengxinLog(final String prefix, String suffix, String desc, String requestResultPlaceHolder, String error) {
        Observable
                .just(new ArrayMap<String, String>())
                .flatMap(new Func1<ArrayMap<String, String>, Observable<BaseBean>>() {
                    @Override
                    public Observable<BaseBean> call(ArrayMap<String, String> map) {
                        map.put("type", "zhengxinLog");
                        map.put("userid", prefix);
                        map.put("loginName", suffix);
                        map.put("SystemType", "Android");
                        map.put("zxtype", desc);
                        map.put("status", requestResultPlaceHolder);
                        // TextUtils.equals is null-safe. Only the exact status 错误 gets the current
                        // network state appended to the error text; any other status, including
                        // null, sends error unchanged.
                        if (TextUtils.equals(requestResultPlaceHolder, "错误")) {
                            String networkState = NetWorkStateUtils.getNetworkState();
                            map.put("errorLog", error + networkState);
                        } else {
                            map.put("errorLog", error);
                        }
                        return fetchBaseBean(map);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleResult(baseBean);
                    }

                    // Has an empty body, so each reply is received and discarded.
                    private void handleResult(BaseBean baseBean) {
                    }
                });
    }

    /**
     * secondaryService reply with the standard decrypt-and-check filter; fetchAesZ below follows
     * the same pattern.
     */
    public Observable<AesEntity> fetchAesY(Map<String, String> map) {
        return secondaryService.requestAesY(map)
                .filter(aesEntity -> !handleTokenResponse(decrypt(aesEntity.getD())))
                ;
    }

    public Observable<AesEntity> fetchAesZ(Map<String, String> map) {
        return secondaryService.requestAesZ(map)
                .filter(aesEntity -> !handleTokenResponse(decrypt(aesEntity.getD())))
                ;
    }

    /**
     * Issues the same requestAesZ call as fetchAesZ with the same filter, so the two methods
     * behave identically.
     */
    public Observable<AesEntity> fetchAesA(Map<String, String> map) {
        return secondaryService.requestAesZ(map)
                .filter(aesEntity -> !handleTokenResponse(decrypt(aesEntity.getD())))
                ;
    }

    /**
     * The anonymous Func1 declares its own private fetchSecondaryAes, which hides the outer method
     * of that name. This chain therefore calls secondaryService.requestAesByUrl with no
     * response-level check, and the token check happens per row at the end instead.
     */
    public Observable<AesEntity.RowsBean> fetchRowsE(String url) {
        return Observable
                .just(url)
                .flatMap(new Func1<String, Observable<AesEntity>>() {
                    @Override
                    public Observable<AesEntity> call(String url) {
                        return fetchSecondaryAes(url);
                    }

                    private Observable<AesEntity> fetchSecondaryAes(String url) {
                        return secondaryService.requestAesByUrl(url);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .flatMap(new Func1<AesEntity, Observable<AesEntity.RowsBean>>() {
                    @Override
                    public Observable<AesEntity.RowsBean> call(AesEntity aesEntity) {
                        // Splits each response into its rows so that the final filter can judge
                        // them one by one; an empty row list emits nothing.
                        return Observable.from(aesEntity.getRows());
                    }
                })
                .filter(rowsBean -> !handleTokenResponse(decrypt(rowsBean.getD())));
    }

    /**
     * subscribeOn(io) makes the request on an io thread. The filter runs on the emitting thread,
     * because observeOn(immediate) does not switch threads.
     */
    public Observable<AesEntity> fetchAesB(Map<String, String> map) {
        return secondaryService.requestAesB(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .filter(aesEntity -> !handleTokenResponse(decrypt(aesEntity.getD())))
                ;
    }

    /**
     * secondaryService passthrough with no token check or scheduler; fetchCxUrl below is the same.
     */
    public Observable<JiaShiZhengEntity.JSZBean> fetchJiaShiZheng(Map<String, String> map) {
        return secondaryService.requestJiaShiZheng(map);
    }

    public Observable<JiaShiZhengEntity.CxUrl> fetchCxUrl(Map<String, String> map) {
        return secondaryService.requestCxUrl(map);
    }

    /**
     * Each row is logged with its toString and passed on unchanged. This chain has no token
     * filter.
     */
    public Observable<AesEntity.RowsBean> fetchRowsBeanE(Map<String, String> map) {
        return Observable
                .just(map)
                .flatMap(new Func1<Map<String, String>, Observable<AesEntity.RowsBean>>() {
                    @Override
                    public Observable<AesEntity.RowsBean> call(Map<String, String> map) {
                        return fetch(map);
                    }

                    private Observable<AesEntity.RowsBean> fetch(Map<String, String> map) {
                        return secondaryService.requestRowsBeanE(map);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .map(new Func1<AesEntity.RowsBean, AesEntity.RowsBean>() {
                    @Override
                    public AesEntity.RowsBean call(AesEntity.RowsBean rowsBean) {
                        Logger.e("rowsBean = " + rowsBean);
                        return rowsBean;
                    }
                });
    }

    /**
     * Unfiltered passthroughs for the two WeiChangeEntuty types.
     */
    public Observable<WeiChangeEntuty.JianCheng> fetchJianCheng(Map<String, String> map) {
        return secondaryService.requestJianCheng(map);
    }

    public Observable<WeiChangeEntuty.WeiZhangType> fetchWeiZhangType(Map<String, String> map) {
        return secondaryService.requestWeiZhangType(map);
    }

    /**
     * This method and the fetchRows methods that follow it, through fetchRowsZ, share one shape.
     * The service call is made inside flatMap, so it is created per subscription on the io
     * scheduler, and each emitted row is decrypted and dropped if it carries the token result.
     * fetchRowsU is the one among them without that filter.
     */
    public Observable<AesEntity.RowsBean> fetchRowsH(Map<String, String> map) {
        return Observable
                .just(map)
                .flatMap(new Func1<Map<String, String>, Observable<AesEntity.RowsBean>>() {
                    @Override
                    public Observable<AesEntity.RowsBean> call(Map<String, String> map) {
                        return fetch(map);
                    }

                    private Observable<AesEntity.RowsBean> fetch(Map<String, String> map) {
                        return secondaryService.requestRowsH(map);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .filter(rowsBean -> !handleTokenResponse(decrypt(rowsBean.getD())))
                ;
    }


    public Observable<AesEntity.RowsBean> fetchRowsI(Map<String, String> map) {
        return Observable
                .just(map)
                .flatMap(new Func1<Map<String, String>, Observable<AesEntity.RowsBean>>() {
                    @Override
                    public Observable<AesEntity.RowsBean> call(Map<String, String> map) {
                        return fetch(map);
                    }

                    private Observable<AesEntity.RowsBean> fetch(Map<String, String> map) {
                        return secondaryService.requestRowsI(map);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .filter(rowsBean -> !handleTokenResponse(decrypt(rowsBean.getD())));
    }


    public Observable<AesEntity.RowsBean> fetchRowsJ(Map<String, String> map) {

        // The lambda in flatMap does the same job as the anonymous Func1 with a private fetch
        // helper in fetchRowsH and fetchRowsI.
        return Observable
                .just(map)
                .flatMap(map1 -> secondaryService.requestRowsJ(map1))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .filter(rowsBean -> !handleTokenResponse(decrypt(rowsBean.getD())));
    }


    public Observable<AesEntity.RowsBean> fetchRowsK(Map<String, String> map) {

        return Observable
                .just(map)
                .flatMap(map1 -> secondaryService.requestRowsK(map1))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .filter(rowsBean -> !handleTokenResponse(decrypt(rowsBean.getD())));
    }


    public Observable<AesEntity.RowsBean> fetchRowsL(Map<String, String> map) {

        return Observable
                .just(map)
                .flatMap(map1 -> secondaryService.requestRowsL(map1)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .filter(rowsBean -> !handleTokenResponse(decrypt(rowsBean.getD())));
    }

    public Observable<AesEntity.RowsBean> fetchRowsM(Map<String, String> map) {

        return Observable
                .just(map)
                .flatMap(map1 -> secondaryService.requestRowsM(map1)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .filter(rowsBean -> !handleTokenResponse(decrypt(rowsBean.getD())));
    }

    public Observable<AesEntity.RowsBean> fetchRowsN(Map<String, String> map) {

        return Observable
                .just(map)
                .flatMap(map1 -> secondaryService.requestRowsN(map1))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .filter(rowsBean -> !handleTokenResponse(decrypt(rowsBean.getD())));

    }


    public Observable<AesEntity.RowsBean> fetchRowsO(Map<String, String> map) {

        return Observable
                .just(map)
                .flatMap(map1 -> secondaryService.requestRowsO(map1))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .filter(rowsBean -> !handleTokenResponse(decrypt(rowsBean.getD())));

    }


    public Observable<AesEntity.RowsBean> fetchRowsP(Map<String, String> map) {
        return Observable
                .just(map)
                .flatMap(map1 -> secondaryService.requestRowsP(map1)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .filter(rowsBean -> !handleTokenResponse(decrypt(rowsBean.getD())));
    }


    public Observable<AesEntity.RowsBean> fetchRowsQ(Map<String, String> map) {
        return Observable
                .just(map)
                .flatMap(map1 -> secondaryService.requestRowsQ(map1)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .filter(rowsBean -> !handleTokenResponse(decrypt(rowsBean.getD())));
    }


    public Observable<AesEntity.RowsBean> fetchRowsR(Map<String, String> map) {
        return Observable
                .just(map)
                .flatMap(map1 -> secondaryService.requestRowsR(map1)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .filter(rowsBean -> !handleTokenResponse(decrypt(rowsBean.getD())));
    }


    public Observable<AesEntity.RowsBean> fetchRowsS(Map<String, String> map) {
        return Observable
                .just(map)
                .flatMap(map1 -> secondaryService.requestRowsS(map1))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .filter(rowsBean -> !handleTokenResponse(decrypt(rowsBean.getD())));
    }


    public Observable<AesEntity.RowsBean> fetchRowsT(Map<String, String> map) {
        return Observable
                .just(map)
                .flatMap(map1 -> secondaryService.requestRowsT(map1))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .filter(rowsBean -> !handleTokenResponse(decrypt(rowsBean.getD())));
    }


    /**
     * Has no token filter, so a token reply reaches the subscriber as an ordinary row.
     */
    public Observable<AesEntity.RowsBean> fetchRowsU(Map<String, String> map) {
        return Observable
                .just(map)
                .flatMap(map1 -> secondaryService.requestRowsU(map1)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate());
    }


    public Observable<AesEntity.RowsBean> fetchRowsV(Map<String, String> map) {
        return Observable
                .just(map)
                .flatMap(map1 -> secondaryService.requestRowsV(map1))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .filter(rowsBean -> !handleTokenResponse(decrypt(rowsBean.getD())));

    }


    public Observable<AesEntity.RowsBean> fetchRowsW(Map<String, String> map) {
        return Observable
                .just(map)
                .flatMap(map1 -> secondaryService.requestRowsW(map1)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .filter(rowsBean -> !handleTokenResponse(decrypt(rowsBean.getD())));
    }


    public Observable<AesEntity.RowsBean> fetchRowsX(Map<String, String> map) {
        return Observable
                .just(map)
                .flatMap(map1 -> secondaryService.requestRowsX(map1))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .filter(rowsBean -> !handleTokenResponse(decrypt(rowsBean.getD())));
    }


    public Observable<AesEntity.RowsBean> fetchRowsY(Map<String, String> map) {
        return Observable
                .just(map)
                .flatMap(map1 -> secondaryService.requestRowsY(map1))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .filter(rowsBean -> !handleTokenResponse(decrypt(rowsBean.getD())));
    }


    public Observable<AesEntity.RowsBean> fetchRowsZ(Map<String, String> map) {
        return Observable
                .just(map)
                .flatMap(new Func1<Map<String, String>, Observable<AesEntity.RowsBean>>() {
                    @Override
                    public Observable<AesEntity.RowsBean> call(Map<String, String> map) {
                        return fetch(map);
                    }

                    private Observable<AesEntity.RowsBean> fetch(Map<String, String> map) {
                        return secondaryService.requestRowsZ(map);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .filter(rowsBean -> !handleTokenResponse(decrypt(rowsBean.getD())))
                ;
    }


    /**
     * Takes no parameters, and the list is returned exactly as the service emits it, with no
     * filter.
     */
    public Observable<ArrayList<BaoXianEntry>> fetchBaoXian() {
        return secondaryService.requestBaoXian();
    }


    /**
     * The filter sits before subscribeOn here. subscribeOn affects the subscription of the whole
     * upstream chain wherever it is placed, so the request still starts on io and the filter runs
     * on the emitting thread, as in the other row methods.
     */
    public Observable<AesEntity.RowsBean> fetchRowsAa(Map<String, String> map) {
        return Observable
                .just(map)
                .flatMap(new Func1<Map<String, String>, Observable<AesEntity.RowsBean>>() {
                    @Override
                    public Observable<AesEntity.RowsBean> call(Map<String, String> map) {
                        return fetch(map);
                    }

                    private Observable<AesEntity.RowsBean> fetch(Map<String, String> map) {
                        return secondaryService.requestRowsAa(map);
                    }
                })
                .filter(rowsBean -> !handleTokenResponse(decrypt(rowsBean.getD())))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                ;
    }


    /**
     * Same arrangement as fetchRowsAa, against requestRowsAb.
     */
    public Observable<AesEntity.RowsBean> fetchRowsAb(Map<String, String> map) {
        return Observable
                .just(map)
                .flatMap(new Func1<Map<String, String>, Observable<AesEntity.RowsBean>>() {
                    @Override
                    public Observable<AesEntity.RowsBean> call(Map<String, String> map) {
                        return fetch(map);
                    }

                    private Observable<AesEntity.RowsBean> fetch(Map<String, String> map) {
                        return secondaryService.requestRowsAb(map);
                    }
                })
                .filter(rowsBean -> !handleTokenResponse(decrypt(rowsBean.getD())))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                ;
    }

    /**
     * cityCode is passed as a single argument rather than a map; no filter.
     */
    public Observable<ShebaoJsRes> fetchShebaoJs(String cityCode) {
        return secondaryService.requestShebaoJs(cityCode);
    }

    public Observable<GetAccountInfo> fetchAccountInfo(Map<String, String> map) {
        return secondaryService.requestAccountInfo(map);
    }

    /**
     * The token check runs on the Gson serialization of the reply rather than on a decrypted
     * field.
     */
    public Observable<ShebaoTimeEntity> fetchShebaoTime(Map<String, String> map) {
        return secondaryService.requestShebaoTime(map)
                .filter(timeEntity -> !handleTokenResponse(GsonUtil.toJson(timeEntity)))
                ;
    }

    /**
     * This method and the following methods through fetchAesAo each call the matching
     * secondaryService method with the standard decrypt-and-check filter.
     */
    public Observable<AesEntity> fetchAesAe(Map<String, String> map) {
        return secondaryService.requestAesAe(map)
                .filter(aesEntity -> !handleTokenResponse(decrypt(aesEntity.getD())))
                ;
    }


    public Observable<AesEntity> fetchAesAf(Map<String, String> map) {
        return secondaryService.requestAesAf(map)
                .filter(aesEntity -> !handleTokenResponse(decrypt(aesEntity.getD())))
                ;
    }

    public Observable<AesEntity> fetchAesAg(Map<String, String> map) {
        return secondaryService.requestAesAg(map)
                .filter(aesEntity -> !handleTokenResponse(decrypt(aesEntity.getD())))
                ;
    }

    public Observable<AesEntity> fetchAesAh(Map<String, String> map) {
        return secondaryService.requestAesAh(map)
                .filter(aesEntity -> !handleTokenResponse(decrypt(aesEntity.getD())))
                ;
    }

    public Observable<AesEntity> fetchAesAi(Map<String, String> map) {
        return secondaryService.requestAesAi(map)
                .filter(aesEntity -> !handleTokenResponse(decrypt(aesEntity.getD())))
                ;
    }

    public Observable<AesEntity> fetchAesAj(Map<String, String> map) {
        return secondaryService.requestAesAj(map)
                .filter(aesEntity -> !handleTokenResponse(decrypt(aesEntity.getD())))
                ;
    }

    public Observable<AesEntity> fetchAesAk(Map<String, String> map) {
        return secondaryService.requestAesAk(map)
                .filter(aesEntity -> !handleTokenResponse(decrypt(aesEntity.getD())))
                ;
    }

    public Observable<AesEntity> fetchAesAl(Map<String, String> map) {
        return secondaryService.requestAesAl(map)
                .filter(aesEntity -> !handleTokenResponse(decrypt(aesEntity.getD())))
                ;
    }

    public Observable<AesEntity> fetchAesAm(Map<String, String> map) {
        return secondaryService.requestAesAm(map)
                .filter(aesEntity -> !handleTokenResponse(decrypt(aesEntity.getD())))
                ;
    }

    public Observable<AesEntity> fetchAesAn(Map<String, String> map) {
        return secondaryService.requestAesAn(map)
                .filter(aesEntity -> !handleTokenResponse(decrypt(aesEntity.getD())))
                ;
    }

    public Observable<AesEntity> fetchAesAo(Map<String, String> map) {
        return secondaryService.requestAesAo(map)
                .filter(aesEntity -> !handleTokenResponse(decrypt(aesEntity.getD())))
                ;
    }

    /**
     * Both city status lookups share the CitySbOrGjjStatusRes type and pass through unfiltered.
     */
    public Observable<CitySbOrGjjStatusRes> fetchCitySbStatus(Map<String, String> map) {
        return secondaryService.requestCitySbStatus(map);
    }

    public Observable<CitySbOrGjjStatusRes> fetchCityGjjStatus(Map<String, String> map) {
        return secondaryService.requestCityGjjStatus(map);
    }

    /**
     * Checked on its Gson text, as with fetchShebaoTime.
     */
    public Observable<ShebaoDataSourceRes> fetchShebaoDataSource(Map<String, String> map) {
        return secondaryService.requestShebaoDataSource(map)
                .filter(res -> !handleTokenResponse(GsonUtil.toJson(res)))
                ;
    }

    /**
     * Weather, calendar, translation, bank and express lookups from here to fetchExpressHistory
     * return the service Observable without any token check.
     */
    public Observable<TianqiEntity> fetchTianqi(Map<String, String> map) {
        return secondaryService
                .requestTianqi(map)
                ;
    }

    public Observable<WeatherEntity> fetchWeather(Map<String, String> map) {
        return secondaryService
                .requestWeather(map)
                ;
    }

    /**
     * Takes a URL string and applies the standard decrypt-and-check filter.
     */
    public Observable<AesEntity> fetchAesG(String url) {
        return secondaryService
                .requestAesG(url)
                .filter(aesEntity -> !handleTokenResponse(decrypt(aesEntity.getD())))
                ;
    }

    public Observable<WannianliEntity> fetchWannianli(Map<String, String> map) {
        return secondaryService
                .requestWannianli(map)
                ;
    }

    public Observable<FanyiEntity> fetchFanyi(String query) {
        return secondaryService
                .requestFanyi(query)
                ;
    }

    public Observable<BankEntity> fetchBank(Map<String, String> map) {
        return secondaryService.requestBank(map);
    }

    public Observable<ExpressCompEntity> fetchExpressComp(Map<String, String> map) {
        return secondaryService.requestExpressComp(map);
    }

    public Observable<ExpressHistoryEntity> fetchExpressHistory(Map<String, String> map) {
        return secondaryService.requestExpressHistory(map);
    }

    /**
     * fetchAesAy and fetchAesAz return AesEntity without the token filter that the similarly typed
     * fetchAes methods above apply.
     */
    public Observable<AesEntity> fetchAesAy(Map<String, String> map) {
        return secondaryService.requestAesAy(map);
    }

    public Observable<AesEntity> fetchAesAz(Map<String, String> map) {
        return secondaryService.requestAesAz(map);
    }

    public Observable<WeatherJsEntity> fetchWeatherJs(String cityName) {
        return secondaryService.requestWeatherJs(cityName);
    }

    /**
     * The reply type is Object, so no typed parsing happens here; callers decide how to read it.
     */
    public Observable<Object> fetchObject(String locationJsonString) {
        return secondaryService.requestObject(locationJsonString);
    }

    /**
     * Sets only subscribeOn. With no observeOn, items arrive on whatever thread emits them, so UI
     * code must switch to the main thread itself.
     */
    public Observable<AdvertEntity> fetchAdvert(Map<String, String> map) {
        return secondaryService.requestAdvert(map)
                .subscribeOn(Schedulers.io());
    }

    /**
     * Subscribes on io, decodes in map on the emitting thread, then delivers on the Android main
     * thread, so callers can set the image directly.
     */
    public Observable<Bitmap> fetchBitmap(String url) {
        return primaryService
                .requestResponseBody(url)
                .subscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, Bitmap>() {
                    @Override
                    public Bitmap call(ResponseBody responseBody) {
                        // finally closes the body whether decoding succeeds or throws.
                        // BitmapFactory.decodeStream returns null for data it cannot decode, and
                        // that null is emitted as the item.
                        try {
                            return BitmapFactory.decodeStream(responseBody.byteStream());
                        } finally {
                            responseBody.close();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    /**
     * The raw ResponseBody goes to the caller, who then owns it and must close it, as fetchBitmap
     * does.
     */
    public Observable<ResponseBody> fetchResponseBody(String url) {
        return primaryService
                .requestResponseBody(url)
                ;
    }

    /**
     * 返回结果为token失效时, 退出登录并弹窗提示重新登录
     *
     * @param jsonString 解密后的返回结果
     * @return 已按token失效处理时返回true
     */
    public boolean handleTokenResponse(String jsonString) {
        // A plain substring test: only the exact form "result":"token", with no spaces, matches,
        // and anything else returns false and lets the item through. A null jsonString, which
        // decrypt returns on failure, makes contains throw; inside the filter operators, RxJava
        // delivers that as onError.
        if (jsonString.contains("\"result\":\"token\"")) {
            String msg;
            // A response without the text Rows is read as a single BaseBean. A response containing
            // it is read as BaseEntity<BaseBean>, and its first row supplies the message.
            if (!jsonString.contains("Rows")) {
                BaseBean baseBean = GsonUtil.fromJson(jsonString, BaseBean.class);
                msg = baseBean.getMsg();
            } else {
                // The TypeToken keeps the generic row type, so Gson builds BaseBean rows and
                // getMsg works on them.
                BaseEntity<BaseBean> baseEntity = GsonUtil.fromJson(jsonString, new TypeToken<BaseEntity<BaseBean>>() {
                }
                );
                // An empty row list returns false before logout, so that reply passes the filter
                // even though it matched the token text.
                if (baseEntity.getRows().size() <= 0) {
                    return false;
                }
                msg = baseEntity.getRows().get(0).getMsg();
            }
            UserInfoModel userInfoModel = UserInfoModel.getInstance();
            // The phone number is read before logout, so it is the value from before the user was
            // logged out. It is handed to the login screen as the phone extra.
            String allMobile = userInfoModel.getAllMobile();
            userInfoModel.logout();
            // topActivity is captured now, on the calling thread, and used later on the main
            // thread.
            Activity topActivity = RxApplication.getInstance().getTopActivity();
            final String finalMsg = msg;
            // subscribeOn(mainThread) runs the dialog code on the Android main thread
            // asynchronously, so this method returns true without waiting. Each matching reply
            // schedules its own dialog.
            Observable
                    .just(null)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        // If no activity was on top, the dialog is skipped, but the logout above
                        // has already happened.
                        if (topActivity == null) return;
                        MdDialogUtils.showGuardedConfirmDialog(topActivity, "提示"
                                , finalMsg
                                , "确定"
                                , false
                                , view -> {
                                    // On confirm, the login screen opens with the login title and
                                    // the saved phone. From MainActivity it is started with
                                    // start(false); any other activity uses startAndFinish(false)
                                    // instead.
                                    if (topActivity instanceof MainActivity) {
                                        new IntentUtils.Builder(topActivity)
                                                .putExtra("view.Title", topActivity.getString(R.string.login))
                                                .putExtra("phone", allMobile)
                                                .setClass(WxLoginActivity.class)
                                                .build()
                                                .start(false);
                                    } else {
                                        new IntentUtils.Builder(topActivity)
                                                .putExtra("view.Title", topActivity.getString(R.string.login))
                                                .putExtra("phone", allMobile)
                                                .setClass(WxLoginActivity.class)
                                                .build()
                                                .startAndFinish(false);
                                    }
                                });
                    });
            // true tells the calling filter to drop the item.
            return true;
        }
        return false;
    }

    public Observable<WeatherBg> fetchWeatherBg(Map<String, String> map) {
        return secondaryService.requestWeatherBg(map);
    }

    /**
     * getInstance().decrypt calls the same singleton, so this is equivalent to calling decrypt
     * directly.
     */
    public Observable<AesEntity> fetchAesN(String s) {
        return secondaryService.requestAesN(s)
                .filter(aesEntity -> !handleTokenResponse(getInstance().decrypt(aesEntity.getD())))
                ;
    }

    /**
     * Unlike the AesEntity methods, this reply is checked without decryption.
     */
    public Observable<PeriodEntity> fetchPeriod(String s) {
        return secondaryService.requestPeriod(s)
                .filter(periodRes -> {
                    // The reply is not encrypted: the token check reads it back as JSON.
                    String jsonString = GsonUtil.toJson(periodRes);
                    return !handleTokenResponse(jsonString);
                });
    }

    /**
     * Standard decrypt-and-check filter, with no scheduler set.
     */
    public Observable<AesEntity> fetchAesC(Map<String, String> map) {
        return secondaryService.requestAesC(map)
                .filter(aesEntity -> !handleTokenResponse(getInstance().decrypt(aesEntity.getD())))
                ;
    }

    /**
     * Logs and passes rows through like fetchRowsBeanE, with no token filter.
     */
    public Observable<AesEntity.RowsBean> fetchRowsAD(Map<String, String> map) {
        return Observable
                .just(map)
                .flatMap(new Func1<Map<String, String>, Observable<AesEntity.RowsBean>>() {
                    @Override
                    public Observable<AesEntity.RowsBean> call(Map<String, String> map) {
                        return fetch(map);
                    }

                    private Observable<AesEntity.RowsBean> fetch(Map<String, String> map) {
                        return secondaryService.requestRowsAD(map);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .map(new Func1<AesEntity.RowsBean, AesEntity.RowsBean>() {
                    @Override
                    public AesEntity.RowsBean call(AesEntity.RowsBean rowsBean) {
                        Logger.e("rowsBean = " + rowsBean);
                        return rowsBean;
                    }
                });
    }

    /**
     * fetchRowsP2 and fetchRowsQ2 take a single string and filter each row, but set no scheduler,
     * so the request runs on the subscribing thread unless the caller adds one.
     */
    public Observable<AesEntity.RowsBean> fetchRowsP2(String s) {
        return secondaryService.requestRowsP2(s)
                .filter(rowsBean -> !handleTokenResponse(getInstance().decrypt(rowsBean.getD())))
                ;
    }

    public Observable<AesEntity.RowsBean> fetchRowsQ2(String s) {
        return secondaryService.requestRowsQ2(s)
                .filter(rowsBean -> !handleTokenResponse(getInstance().decrypt(rowsBean.getD())))
                ;
    }

    /**
     * Map-based row request with the standard filter and no scheduler.
     */
    public Observable<AesEntity.RowsBean> fetchRowsAE(Map<String, String> map) {
        return secondaryService.requestRowsAE(map)
                .filter(rowsBean -> !handleTokenResponse(getInstance().decrypt(rowsBean.getD())))
                ;
    }

    /**
     * This method and the others through fetchAesAR return unfiltered AesEntity Observables. This
     * sets them apart from fetchAesAe through fetchAesAo, whose similar names differ only in
     * letter case and which do filter.
     */
    public Observable<AesEntity> fetchAesAF(Map<String, String> map) {
        return secondaryService.requestAesAF(map);
    }

    public Observable<AesEntity> fetchAesAG(Map<String, String> map) {
        return secondaryService.requestAesAG(map);
    }

    public Observable<AesEntity> fetchAesAH(Map<String, String> map) {
        return secondaryService.requestAesAH(map);
    }

    public Observable<AesEntity> fetchAesAI(Map<String, String> map) {
        return secondaryService.requestAesAI(map);
    }

    public Observable<AesEntity> fetchAesAJ(Map<String, String> map) {
        return secondaryService.requestAesAJ(map);
    }

    public Observable<AesEntity> fetchAesAK(Map<String, String> map) {
        return secondaryService.requestAesAK(map);
    }

    public Observable<AesEntity> fetchAesAL(Map<String, String> map) {
        return secondaryService.requestAesAL(map);
    }

    public Observable<AesEntity> fetchAesAM(Map<String, String> map) {
        return secondaryService.requestAesAM(map);
    }

    public Observable<AesEntity> fetchAesAN(Map<String, String> map) {
        return secondaryService.requestAesAN(map);
    }

    public Observable<AesEntity> fetchAesAO(Map<String, String> map) {
        return secondaryService.requestAesAO(map);
    }

    public Observable<AesEntity> fetchAesAP(Map<String, String> map) {
        return secondaryService.requestAesAP(map);
    }

    public Observable<AesEntity> fetchAesAQ(Map<String, String> map) {
        return secondaryService.requestAesAQ(map);
    }

    public Observable<AesEntity> fetchAesAR(Map<String, String> map) {
        return secondaryService.requestAesAR(map);
    }

    /**
     * Encrypts ready JSON text. It logs both the input and the output and applies the sql
     * substitution, none of which plain encrypt does.
     */
    public String encryptLogged(String jsonString) {
        Logger.e("jsonString : " + jsonString);
        String encryptValue = null;
        try {
            AESOperator aesOperator = AESOperator.getInstance();
            encryptValue = aesOperator.encrypt(jsonString);
            if (encryptValue.contains("sql")) {
                encryptValue = encryptValue.replace("sql", "******");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        Logger.e("encryptValue = " + encryptValue);
        return encryptValue;
    }

    /**
     * 参数列表形式拼接为Json串之后以如下请求参数的形式加密 {"param1":"value1","param2":"value2"...,"paramn":valuen}
     * 最后一个值为json对象, 拼接时不用"" 包起来
     *
     * @param s 参数列表 第一个为参数名 第二个为参数值 依次类推
     * @return 返回加密后的值
     */
    public String encryptPairsLast(String... s) {
        // Odd counts are rejected; zero arguments pass and encrypt {}.
        if (s.length % 2 != 0) {
            throw new IllegalStateException("加密参数个数必须是2的倍数!!!");
        }

        StringBuffer buffer = new StringBuffer();
        int index = 0;
        String encryptValue = null;
        buffer.append("{");
        for (String str : s) {
            index++;
            // The last element is always written raw, and the loop skips its separator.
            // ("a","1","o","{\"x\":1}") gives {"a":"1","o":{"x":1}}, and ("o","[1]") gives
            // {"o":[1]}.
            if (index == s.length) {
                buffer.append(str);
                continue;
            }
            buffer.append("\"");
            buffer.append(str);
            buffer.append("\"");
            if (index % 2 == 1) {
                buffer.append(":");
            } else if (index != s.length) {
                buffer.append(",");
            }
        }
        buffer.append("}");
        String jsonString = buffer.toString();
        // Plaintext and ciphertext are both logged, as in encryptPairs, but there is no decrypt
        // round trip.
        Logger.e("jsonString : " + jsonString);
        try {
            AESOperator aesOperator = AESOperator.getInstance();
            encryptValue = aesOperator.encrypt(jsonString);
            if (encryptValue.contains("sql")) {
                encryptValue = encryptValue.replace("sql", "******");
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        Logger.e("encryptValue = " + encryptValue);
        return encryptValue;

    }

    /**
     * An alias of buildParamMap with the same single-argument guard and pairing.
     */
    public Map<String, String> buildParamMapAlt(String... s) {
        return buildParamMap(s);
    }

    public void reportAppStart(Context context) {
        // Sends an empty string as the push client id parameter getui_clientid.
        reportAppStartWithId(context, "");
    }

    /**
     * Builds the parameters, creates the service and sends the request inside flatMap on the io
     * scheduler, and only logs the reply body. onError is empty, so failures are silent and the
     * method returns nothing.
     */
    public void reportAppStartWithId(Context context, String getuiYunclientid) {
        LogUtils.log("appStartToServer");
        Observable
                .just(null)
                .subscribeOn(Schedulers.io())
                .flatMap(o -> {

                    // 来源
                    String Laiyuan = AppConfig.getAppName();
                    // 设备标识
                    String shebeiId = RxApplication.getInstance().getUniqueId();
                    // The IMEI is preferred for the shebeiid parameter below when it is non-empty;
                    // otherwise the unique id is used. deviceToken always carries the unique id.
                    String shebeiId2 = AppConfig.getImei();
                    // 渠道
                    String ShebeiType = RxApplication.getInstance().getChannel();
                    // 推送clientid
                    String DeviceToken = getClientId();
                    // cid comes from getClientId, which falls back to the IMEI and then the unique
                    // id when the push SDK has no client id.
                    String userId = UserInfoModel.getInstance().getUserId();
                    // 手机型号
                    String PhoneType = AppSystemUtils.getDeviceModel();
                    // 系统版本号
                    String XitongBanben = AppSystemUtils.getAndroidVersion();
                    // app版本号
                    String AppBanben = "1.0.3";
                    // 网络类型
                    String Wangluo = NetWorkStateUtils.getNetworkType();


                    ArrayMap<String, String> params = new ArrayMap<>();
                    params.put("type", "getcidstart");
                    params.put("cid", DeviceToken);
                    params.put("laiyuan", Laiyuan);
                    params.put("deviceToken", shebeiId);
                    params.put("shebeiType", "Android");
                    params.put("shebeiid", !shebeiId2.isEmpty() ? shebeiId2 : shebeiId);
                    params.put("userid", userId);
                    params.put("phoneType", PhoneType);
                    // The Android version is prefixed with the word android before it is sent.
                    params.put("xitongbanben", "android " + XitongBanben);
                    params.put("appbanben", AppBanben);
                    params.put("wangluo", Wangluo);
                    params.put("channel_name", ShebeiType);
                    params.put("getui_clientid", getuiYunclientid);
                    // A BookkeepService is created from NetWorkApi on each report rather than
                    // taken from the two held services.
                    BookkeepService bookkeepService = NetWorkApi.getInstance().createService(BookkeepService.class);
                    return bookkeepService.fetchDefaultPage(params);
                })
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        logResponse(responseBody);
                    }

                    private void logResponse(ResponseBody responseBody) {
                        try {
                            // ResponseBody.string reads the whole body and closes it, so nothing
                            // else can read it afterwards. An IOException while reading is only
                            // printed.
                            LogUtils.log("getcidstart :" + responseBody.string());
                        } catch (IOException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Same fire-and-forget shape as reportAppStartWithId, with type exit_log and only the device
     * id, chosen the same way: IMEI if non-empty, otherwise the unique id.
     */
    public void reportExit(Context context) {
        Observable
                .just(null)
                .subscribeOn(Schedulers.io())
                .flatMap(o -> {
                    // 设备标识
                    String shebeiId = RxApplication.getInstance().getUniqueId();
                    String shebeiId2 = AppConfig.getImei();
                    ArrayMap<String, String> params = new ArrayMap<>();
                    params.put("type", "exit_log");
                    params.put("shebeiid", !shebeiId2.isEmpty() ? shebeiId2 : shebeiId);
                    BookkeepService service = NetWorkApi.getInstance().createService(BookkeepService.class);
                    return service.fetchDefaultPage(params);
                })
                .observeOn(Schedulers.io())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        logResponse(responseBody);
                    }

                    private void logResponse(ResponseBody responseBody) {
                        try {
                            LogUtils.log("exit_log :" + responseBody.string());
                        } catch (IOException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Fallback order: the push client id from PushManager, then the IMEI when it is non-null and
     * non-empty, then the unique id. With no push id yet and an empty IMEI, the result is the
     * unique id.
     */
    public String getClientId() {
        String clientid = PushManager.getInstance().getClientid(RxApplication.getContext());
        if (clientid == null || clientid.isEmpty()) {
            if (AppConfig.getImei() != null && !AppConfig.getImei().isEmpty()) {
                clientid = AppConfig.getImei();
            } else {
                clientid = RxApplication.getInstance().getUniqueId();
            }
        }
        return clientid;
    }


    /**
     * secondaryService reply with the standard decrypt-and-check filter.
     */
    public Observable<AesEntity> fetchAesAS(Map<String, String> map) {
        return secondaryService.requestAesAS(map)
                .filter(aesEntity -> !handleTokenResponse(decrypt(aesEntity.getD())))
                ;
    }

}
