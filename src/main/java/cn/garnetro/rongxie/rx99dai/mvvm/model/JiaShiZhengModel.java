/*
 * Fronts the network requests for city data, a query link, fen data, yzm codes and an image-based
 * license lookup, and keeps two results in the singleton: the latest city bean and the latest
 * link. Most methods return Observables that call out on the io scheduler and deliver on the main
 * thread, while loadCxUrl subscribes by itself and stores the link for getLink. Requests put a
 * type field in the outer parameter map and, where used, the other fields inside an encrypted d
 * field; the methods that decrypt parse the decrypted d with GsonUtil.
 */
package cn.garnetro.rongxie.rx99dai.mvvm.model;

import cn.garnetro.rongxie.rx99dai.entity.JiaShiZhengEntity;
import cn.garnetro.rongxie.rx99dai.entity.LicenseEntity;
import cn.garnetro.rongxie.rx99dai.entity.YzmEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.AesEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseModel;
import cn.garnetro.rongxie.rx99dai.net.OkhttpBitmapListener;
import cn.garnetro.rongxie.rx99dai.net.RetrofitUtils;
import cn.garnetro.rongxie.rx99dai.utils.trilateralrelated.GsonUtil;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class JiaShiZhengModel extends BaseModel {
    private static volatile JiaShiZhengModel instance;
    /**
     * Starts as an empty bean so getJszBean never returns null, and is replaced by each non-null
     * city result that passes through fetchJszBean.
     */
    private JiaShiZhengEntity.JSZBean jszBean = new JiaShiZhengEntity.JSZBean();
    /**
     * Empty until loadCxUrl receives a result or setLink is called.
     */
    private String link = "";

    private JiaShiZhengModel() {
    }

    public static JiaShiZhengModel getInstance() {
        if (instance == null) {
            synchronized (JiaShiZhengModel.class) {
                if (instance == null) {
                    instance = new JiaShiZhengModel();
                }
            }
        }
        return instance;
    }

    public Observable<JiaShiZhengEntity.JSZBean> fetchJszBean(String shi) {

        return RetrofitUtils.getInstance().fetchJiaShiZheng(RetrofitUtils.getInstance().buildParamMap(
                "type", "city",
                "shi", shi))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(jszBean1 -> {
                    // The filter is used only to cache the result: it stores each non-null item
                    // and returns true, so every item is passed on, and caching happens only while
                    // someone is subscribed.
                    if (jszBean1 != null) {
                        jszBean = jszBean1;
                    }
                    return true;
                });

    }

    /**
     * Subscribes at once and ignores errors, so a failed request leaves link at its previous
     * value.
     */
    public void loadCxUrl(String phone) {
        RetrofitUtils.getInstance().fetchCxUrl(RetrofitUtils.getInstance().buildParamMap(
                "type", "ordata",
                "userid", phone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JiaShiZhengEntity.CxUrl>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(JiaShiZhengEntity.CxUrl cxUrl) {
                        applyUrl(cxUrl);
                    }

                    public void applyUrl(JiaShiZhengEntity.CxUrl cxUrl) {
                        Logger.d("返回的结果 = " + cxUrl.getLianjie());
                        // Overwrites the cached link for later getLink calls.
                        link = cxUrl.getLianjie();
                    }

                });
    }

    /**
     * Same request as loadCxUrl, but the result is not cached in link.
     */
    public Observable<JiaShiZhengEntity.CxUrl> fetchCxUrl(String phone) {
        return RetrofitUtils.getInstance().fetchCxUrl(RetrofitUtils.getInstance().buildParamMap(
                "type", "ordata",
                "userid", phone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AesEntity.RowsBean> fetchFenData(String html, String city, String userid,
                                                       String jiashizheng, String bianhao,
                                                       String dlsDate, String chepai,
                                                       String base64_B, String base64_A) {

        // base64_A and base64_B go in the outer map unencrypted, while type is repeated inside the
        // encrypted d with the other fields; the response is returned without decryption.
        return RetrofitUtils.getInstance().fetchRowsBeanE(RetrofitUtils.getInstance().buildParamMap(
                "type", "get_fen_data",
                "base64_A", base64_A,
                "base64_B", base64_B,
                "d", RetrofitUtils.getInstance().encryptPairs(
                        "type", "get_fen_data",
                        "html", html,
                        "city", city,
                        "userid", userid,
                        "jiashizheng", jiashizheng,
                        "bianhao", bianhao,
                        "dlsDate", dlsDate,
                        "chepai", chepai))
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public JiaShiZhengEntity.JSZBean getJszBean() {
        return jszBean;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void loadBitmap(String url, OkhttpBitmapListener listener) {
        RetrofitUtils.getInstance().getBitmap(listener, url);
    }

    public Observable<YzmEntity> fetchYzm(String id, String token) {
        return RetrofitUtils.getInstance().fetchRowsBeanE(RetrofitUtils.getInstance().buildParamMap(
                "type", "server_yzm",
                "d", RetrofitUtils.getInstance().encryptPairs(
                        "id", id,
                        "token", token
                )))
                .map(aesEntity -> {
                    // This map sits before subscribeOn and observeOn, so decryption and parsing
                    // run on the io thread and only delivery moves to the main thread.
                    String realData = RetrofitUtils.getInstance().decrypt(aesEntity.getD());
                    YzmEntity yzmEntity = GsonUtil.fromJson(realData, new TypeToken<YzmEntity>() {
                    });
                    return yzmEntity;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same as fetchYzm with type server_yzm_shua and form_id added to the encrypted pairs.
     */
    public Observable<YzmEntity> fetchYzmShua(String id, String formId, String token) {
        return RetrofitUtils.getInstance().fetchRowsBeanE(RetrofitUtils.getInstance().buildParamMap(
                "type", "server_yzm_shua",
                "d", RetrofitUtils.getInstance().encryptPairs(
                        "form_id", formId,
                        "id", id,
                        "token", token
                )))
                .map(aesEntity -> {
                    String realData = RetrofitUtils.getInstance().decrypt(aesEntity.getD());
                    YzmEntity yzmEntity = GsonUtil.fromJson(realData, new TypeToken<YzmEntity>() {
                    });
                    return yzmEntity;
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Every argument goes inside the encrypted d, and the RowsBean comes back without decryption.
     */
    public Observable<AesEntity.RowsBean> uploadFenData(String yzm, String chepai, String uid, String jiashizheng, String bianhao, String dlsDate, String city, String token, String formId) {
        return RetrofitUtils.getInstance().fetchRowsBeanE(RetrofitUtils.getInstance().buildParamMap(
                "type", "server_fen_adnroid",
                "d", RetrofitUtils.getInstance().encryptPairs(
                        "yzm", yzm,
                        "chepai", chepai,
                        "uid", uid,
                        "jiashizheng", jiashizheng,
                        "bianhao", bianhao,
                        "dlsDate", dlsDate,
                        "city", city,
                        "token", token,
                        "form_id", formId

                )))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ArrayList<LicenseEntity.LicenseInnerEntity>> fetchLicense(String image, String configStr) {

        // The image goes inside the encrypted d, while the request type comes from configStr in
        // the outer map.
        return RetrofitUtils.getInstance().fetchAesAS(RetrofitUtils.getInstance().buildParamMap(
                "d", RetrofitUtils.getInstance().encryptPairs(
                        "image", image
                ),
                "type", configStr
        ))
                .map(entity -> {
                    String result = RetrofitUtils.getInstance().decrypt(entity.getD());
                    return GsonUtil.fromJson(result, new TypeToken<LicenseEntity>() {
                    });
                })
                .filter(licenseEntity -> {
                    // Any result other than "suc" shows the server message and drops the item, so
                    // the subscriber then gets only onCompleted and no onNext.
                    if (licenseEntity.getResult().equals("suc")) {
                        return true;
                    }
                    ToastUtils.show(licenseEntity.getMsg());
                    return false;
                })
                .map(licenseEntity -> licenseEntity.getData().getData().getItem_list())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }
}
