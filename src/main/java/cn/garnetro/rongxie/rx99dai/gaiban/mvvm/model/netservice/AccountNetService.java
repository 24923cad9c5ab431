/*
 * Wraps the Retrofit AccountService calls used by the bookkeeping, tool, customer-service and
 * credit screens. Callers build the full request as a parameter map and subscribe to the returned
 * Observable. Some replies are narrowed to a single row or list, and others are handed on whole.
 */
package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.netservice;

import cn.garnetro.rongxie.rx99dai.bookkeeping.model.api.AccountService;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.app.config.RxApplication;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.gaiban.TotalToolListEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.gaiban.UtilMoreListEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.jizhang.AccountContentEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.jizhang.AccountHomeEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.jizhang.AccountListEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.jizhang.AccountModelListEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.jizhang.AccountStastisticsEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.jizhang.IncomeOrOutTypeEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.kefu.KefuEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.zhengxin.TanzhiAuthEntity;
import cn.garnetro.rongxie.rx99dai.net.NetWorkApi;
import cn.garnetro.rongxie.rx99dai.net.RetrofitUtils;
import cn.garnetro.rongxie.rx99dai.utils.trilateralrelated.GsonUtil;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 记账接口 (KeepAccounts.aspx on the app server)
 * <p>Enum singleton. Each call runs on the io scheduler and delivers on the main thread. Replies
 * wrapped in "Rows" are unwrapped to their first row.</p>
 */
public enum AccountNetService {
    INSTANCE;

    /**
     * Built once, when the enum constant is first used, from the app Retrofit, so RxApplication
     * must already exist by then.
     */
    AccountService accountService = NetWorkApi.getInstance()
            .getAppRetrofit(RxApplication.getInstance().getAppContext())
            .create(AccountService.class);

    /**
     * Every method passes through here, so the network work runs on io and the subscriber's
     * callbacks may touch views.
     */
    private <T> Observable<T> schedule(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<AccountHomeEntity.RowsBean> getHome(Map<String, String> params) {
        // get(0) runs inside map, so an empty Rows list or a missing one ends the stream in
        // onError instead of emitting a value.
        return schedule(accountService.fetchAccountHome(params).map(entity -> entity.getRows().get(0)));
    }

    public Observable<IncomeOrOutTypeEntity.RowsBean> getCustomTypes(Map<String, String> params) {
        return schedule(accountService.fetchIncomeOrOutTypes(params).map(entity -> entity.getRows().get(0)));
    }

    public Observable<BaseBean> submit(Map<String, String> params) {
        // Hands on the first row as a BaseBean, unlike submitModel, which keeps the whole
        // BaseEntity wrapper.
        return schedule(accountService.submitBaseEntity(params).map(entity -> entity.getRows().get(0)));
    }

    public Observable<AccountListEntity.RowsBean> getAccountList(Map<String, String> params) {
        return schedule(accountService.fetchAccountList(params).map(entity -> entity.getRows().get(0)));
    }

    public Observable<AccountStastisticsEntity.RowsBean> getStatistics(Map<String, String> params) {
        return schedule(accountService.fetchAccountStatistics(params).map(entity -> entity.getRows().get(0)));
    }

    /**
     * Not unwrapped: the subscriber receives the whole reply object.
     */
    public Observable<TotalToolListEntity> getToolList(Map<String, String> params) {
        return schedule(accountService.fetchTotalToolList(params));
    }

    public Observable<UtilMoreListEntity> getRecommendList(Map<String, String> params) {
        return schedule(accountService.fetchUtilMoreList(params));
    }

    /**
     * Goes through fetchBaseBean, and the BaseBean reply is handed on whole.
     */
    public Observable<BaseBean> saveRecommendList(Map<String, String> params) {
        return schedule(accountService.fetchBaseBean(params));
    }

    public Observable<KefuEntity> getCustomService(Map<String, String> params) {
        return schedule(accountService.fetchKefuInfo(params));
    }

    /**
     * The reply is handed on as its raw text.
     */
    public Observable<String> addToolUsageRecord(Map<String, String> params) {
        return schedule(accountService.queryAccountRaw(params));
    }

    /**
     * The reply's "d" is decrypted and read as the credit authorisation.
     */
    public Observable<TanzhiAuthEntity> tanzhiAuth(Map<String, String> params) {
        // Decrypting and parsing run inside map on the io thread, so an exception from either
        // reaches the subscriber's onError.
        return schedule(accountService.fetchAesData(params)
                .map(entity -> GsonUtil.fromJson(RetrofitUtils.getInstance().decrypt(entity.getD()), TanzhiAuthEntity.class)));
    }

    public Observable<List<AccountContentEntity.RowsBean.ListBean>> getAccounts(Map<String, String> params) {
        // Goes one level deeper than the other calls: the subscriber receives the inner list of
        // the first row, not the row itself.
        return schedule(accountService.fetchAccountContent(params).map(entity -> entity.getRows().get(0).getList()));
    }

    public Observable<AccountModelListEntity.RowsBean> getModelList(Map<String, String> params) {
        return schedule(accountService.fetchAccountModelList(params).map(entity -> entity.getRows().get(0)));
    }

    public Observable<BaseEntity<BaseBean>> submitModel(Map<String, String> params) {
        // Kept whole so the caller can read the wrapper around the BaseBean.
        return schedule(accountService.updateBaseEntity(params));
    }

    public Observable<AccountModelListEntity.RowsBean.ModelBean> getModelByClass(Map<String, String> params) {
        // The recognizeModel reply is cut down to its first row, a ModelBean.
        return schedule(accountService.recognizeModel(params).map(entity -> entity.getRows().get(0)));
    }
}
