/*
 * Declares a second set of Retrofit endpoints for bookkeeping, spread over several relative paths.
 * Methods typed ResponseBody return the raw, unconverted body, which the subscriber has to read
 * and close; those typed AesEntity are converted into that entity. Eight methods post the same
 * kind of map to maiQiuPath and all parse AesEntity, so only the map fields separate them.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.model.api;

import cn.garnetro.rongxie.rx99dai.entity.extbase.AesEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.jizhang.AccountBaiduAsrEntity;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface BookkeepService {
    String insurancePath = "baoxian/getdata";


    /**
     * Raw body from insurancePath; no converter runs, so parsing is left to the caller.
     */
    @FormUrlEncoded
    @POST(insurancePath)
    Observable<ResponseBody> fetchInsuranceData(@FieldMap Map<String, String> map);

    String maiQiuPath = "MaiQiuAccounts.aspx";

    @FormUrlEncoded
    @POST(maiQiuPath)
    Observable<ResponseBody> fetchMaiQiuRaw(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(maiQiuPath)
    Observable<AesEntity> fetchMaiQiuAes(@FieldMap Map<String, String> map);


    /**
     * Holds the same string as AccountService.baiduAsrPath; recognizeSpeechAsr mirrors
     * recognizeSpeech there.
     */
    String speechPath = "C_Baiduyuyin/shibie";
    String noTokenPath = "noToken.aspx";

    @FormUrlEncoded
    @POST(noTokenPath)
    Observable<ResponseBody> fetchNoTokenData(@FieldMap Map<String, String> map);

    String alipayPath = "alipay_mq/alipay_mq";

    /**
     * The query methods below share path, signature and return type, so renaming one changes
     * nothing on the wire.
     */
    @FormUrlEncoded
    @POST(maiQiuPath)
    Observable<AesEntity> queryMaiQiuOrders(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(maiQiuPath)
    Observable<AesEntity> queryMaiQiuDetails(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(maiQiuPath)
    Observable<AesEntity> queryMaiQiuSummary(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(maiQiuPath)
    Observable<AesEntity> queryMaiQiuRecords(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(maiQiuPath)
    Observable<AesEntity> queryMaiQiuItems(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(maiQiuPath)
    Observable<AesEntity> queryMaiQiuStatus(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(speechPath)
    Observable<AccountBaiduAsrEntity> recognizeSpeechAsr(@FieldMap Map<String, String> parameters);

    @FormUrlEncoded
    @POST(maiQiuPath)
    Observable<AesEntity> queryMaiQiuTotals(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(alipayPath)
    Observable<AesEntity> fetchAlipayData(@FieldMap Map<String, String> map);

    /**
     * Both paths return raw bodies, through fetchStatistics and fetchDefaultPage.
     */
    String statsPath = "tongji.aspx";
    String defaultPagePath = "default.aspx";

    @FormUrlEncoded
    @POST(statsPath)
    Observable<ResponseBody> fetchStatistics(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(defaultPagePath)
    Observable<ResponseBody> fetchDefaultPage(@FieldMap Map<String, String> map);
}
