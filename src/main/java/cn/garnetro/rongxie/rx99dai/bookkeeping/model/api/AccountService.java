/*
 * Declares the Retrofit endpoints the bookkeeping screens call, each returning an RxJava 1
 * Observable that performs the request when subscribed. Fourteen of the seventeen methods target
 * keepAccountsPath, so the URL alone cannot tell those calls apart: whatever selects the server
 * action has to travel in the map the caller passes. The declared return type only decides how the
 * response body is converted. The remaining methods go to the tanzhi data path and, twice, to the
 * speech-recognition path.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.model.api;

import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.AesEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.DuanxinEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.gaiban.TotalToolListEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.gaiban.UtilMoreListEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.jizhang.AccountBaiduAsrEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.jizhang.AccountContentEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.jizhang.AccountHomeEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.jizhang.AccountListEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.jizhang.AccountModelListEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.jizhang.AccountStastisticsEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.jizhang.IncomeOrOutTypeEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.kefu.KefuEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface AccountService {
    /**
     * Relative path resolved against the base URL of the Retrofit instance. Interface fields are
     * implicitly static final constants, which is what lets the annotations use them.
     */
    String keepAccountsPath = "KeepAccounts.aspx";


    /**
     * 首页
     */
    @FormUrlEncoded
    @POST(keepAccountsPath)
    Observable<AccountHomeEntity> fetchAccountHome(@FieldMap Map<String, String> map);

    /**
     * 分类
     */
    @FormUrlEncoded
    @POST(keepAccountsPath)
    Observable<IncomeOrOutTypeEntity> fetchIncomeOrOutTypes(@FieldMap Map<String, String> map);

    /**
     * Declared exactly like updateBaseEntity; the two differ only in name, so the fields in the
     * map decide what the server does.
     */
    @FormUrlEncoded
    @POST(keepAccountsPath)
    Observable<BaseEntity<BaseBean>> submitBaseEntity(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(keepAccountsPath)
    Observable<AccountListEntity> fetchAccountList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(keepAccountsPath)
    Observable<AccountStastisticsEntity> fetchAccountStatistics(@FieldMap Map<String, String> map);

    /**
     * 工具列表
     */
    @FormUrlEncoded
    @POST(keepAccountsPath)
    Observable<TotalToolListEntity> fetchTotalToolList(@FieldMap Map<String, String> map);

    /**
     * 更多列表
     */
    @FormUrlEncoded
    @POST(keepAccountsPath)
    Observable<UtilMoreListEntity> fetchUtilMoreList(@FieldMap Map<String, String> map);

    /**
     * Converts the body straight into BaseBean, not the BaseEntity wrapper, so this call expects
     * BaseBean's fields at the top level of the response.
     */
    @FormUrlEncoded
    @POST(keepAccountsPath)
    Observable<BaseBean> fetchBaseBean(@FieldMap Map<String, String> map);

    /**
     * 客服
     */
    @FormUrlEncoded
    @POST(keepAccountsPath)
    Observable<KefuEntity> fetchKefuInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST(keepAccountsPath)
    Observable<AccountContentEntity> fetchAccountContent(@FieldMap Map<String, String> map);

    /**
     * 模板列表
     */
    @FormUrlEncoded
    @POST(keepAccountsPath)
    Observable<AccountModelListEntity> fetchAccountModelList(@FieldMap Map<String, String> map);


    @FormUrlEncoded
    @POST(keepAccountsPath)
    Observable<BaseEntity<BaseBean>> updateBaseEntity(@FieldMap Map<String, String> map);

    /**
     * The only GET here: the map entries go into the query string instead of a form body, and the
     * body comes back as a String, which needs a converter able to produce String.
     */
    @GET(keepAccountsPath)
    Observable<String> queryAccountRaw(@QueryMap Map<String, String> params);

    String tanzhiDataPath = "tanzhi/getdata";

    @FormUrlEncoded
    @POST(tanzhiDataPath)
    Observable<AesEntity> fetchAesData(@FieldMap Map<String, String> params);

    /**
     * Same relative path as speechPath in BookkeepService, so both interfaces reach one endpoint.
     */
    String baiduAsrPath = "C_Baiduyuyin/shibie";

    @FormUrlEncoded
    @POST(baiduAsrPath)
    Observable<AccountBaiduAsrEntity> recognizeSpeech(@FieldMap Map<String, String> params);

    /**
     * Same endpoint as recognizeSpeech, its rows read as the template the text matches.
     */
    @FormUrlEncoded
    @POST(baiduAsrPath)
    Observable<BaseEntity<AccountModelListEntity.RowsBean.ModelBean>> recognizeModel(@FieldMap Map<String, String> params);

    /**
     * Parses the reply into the nested DuanxinBean type rather than the outer DuanxinEntity.
     */
    @FormUrlEncoded
    @POST(keepAccountsPath)
    Observable<DuanxinEntity.DuanxinBean> fetchSmsBean(@FieldMap Map<String, String> params);
}
