/*
 * Wraps the bookkeeping HTTP endpoints as RxJava streams that the view layer subscribes to. Most
 * methods share one pipeline: call an endpoint that returns an AesEntity, decrypt its d field with
 * RetrofitUtils, parse the JSON with GsonUtil into a typed entity, then filter on the entity's
 * result string before mapping to the payload. A "token" result opens the login-required dialog,
 * "vip" opens the force-logout dialog and "fail" shows a toast, and each method decides separately
 * which of these results are dropped. Network work runs on the io scheduler and results are
 * delivered on the Android main thread.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.model;

import cn.garnetro.rongxie.rx99dai.bookkeeping.model.api.BookkeepService;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountHomeEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountModeEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountNameEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountTypeEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.BookKeepStatisticEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.BookBaseBean;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.DateEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.ExcelEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.InvitationEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.PriceEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.SearchEmtity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.StaticsEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.ZbEntity;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;
import cn.garnetro.rongxie.rx99dai.entity.extbase.AesEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.app.config.RxApplication;
import cn.garnetro.rongxie.rx99dai.net.HttpUrlApi;
import cn.garnetro.rongxie.rx99dai.net.NetWorkApi;
import cn.garnetro.rongxie.rx99dai.net.RetrofitUtils;
import cn.garnetro.rongxie.rx99dai.utils.trilateralrelated.GsonUtil;
import cn.garnetro.rongxie.rx99dai.utils.trilateralrelated.LogUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.MdDialogUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Enum singleton, so both service proxies are built once, when INSTANCE is first touched, and are
 * shared by every caller.
 */
public enum  BookkeepNetService{
    INSTANCE;

    /**
     * Proxy used by every method except fetchAlipayMq. It starts from the shared tool Retrofit and
     * swaps in its own base URL and the shared OkHttp client, so request settings stay the same
     * and only the host changes.
     */
    BookkeepService bookkeepService = NetWorkApi.getInstance()
            .getToolRetrofit(RxApplication.getInstance().getAppContext())
            .newBuilder()
            .baseUrl(HttpUrlApi.root("https://toolserver.example/"))
            .client(NetWorkApi.getInstance().getOkHttpClient(RxApplication.getInstance().getAppContext()))
            .build()
            .create(BookkeepService.class);

    /**
     * Built the same way as bookkeepService but against the payment host. Only fetchAlipayMq calls
     * it.
     */
    BookkeepService alipayService = NetWorkApi.getInstance()
            .getToolRetrofit(RxApplication.getInstance().getAppContext())
            .newBuilder()
            .baseUrl(HttpUrlApi.root("https://payment.example/"))
            .client(NetWorkApi.getInstance().getOkHttpClient(RxApplication.getInstance().getAppContext()))
            .build()
            .create(BookkeepService.class);

    /**
     * Reads the raw body and unwraps the encrypted d field. It then drops the response if the
     * decrypted JSON contains the quoted word token anywhere, key or value, so a body like
     * {"result":"token"} never reaches the subscriber.
     */
    public Observable<AccountHomeEntity> fetchAccountHome(Map<String, String> map) {
        return bookkeepService.fetchMaiQiuRaw(map)
                .map(responseBody -> {
                    // Starts empty, so if responseBody.string() throws IOException the empty
                    // string is returned and the next filter drops it. The stream then completes
                    // with no item.
                    String s = "";
                    try {
                        s = responseBody.string();
                        String d = GsonUtil.fromJson(s, AesEntity.class).getD();
                        s = RetrofitUtils.getInstance().decrypt(d);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return s;
                })
                .filter(s -> !s.isEmpty())
                .filter(s -> {
                    // Parsed once here only to read result and msg for the dialog. It is parsed
                    // again after filtering, and getResult() is dereferenced, so the JSON needs a
                    // result field.
                    AccountHomeEntity accountHomeEntity = GsonUtil.fromJson(s, AccountHomeEntity.class);
                    if(accountHomeEntity!=null && accountHomeEntity.getResult().equals("token")){
                        // Called directly inside the filter, which runs on the io scheduler,
                        // unlike the other methods that hop to the main thread first.
                        MdDialogUtils.showLoginRequiredDialog(accountHomeEntity.getMsg());
                    }
                    LogUtils.log("json result :" + s);
                    // Substring test on the raw JSON rather than on the parsed result field, so
                    // any "token" string in the payload drops the item.
                    return !s.contains("\"token\"");
                })
                .map((json) -> GsonUtil.fromJson(json, AccountHomeEntity.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    
    /**
     * 不做token过滤的主页数据
     */
    public Observable<AccountHomeEntity> fetchAccountHomeRaw(Map<String, String> map) {
        // Same decrypt and parse steps as fetchAccountHome but with no token check, so a "token"
        // response is still emitted as an AccountHomeEntity. An IOException still yields an empty
        // string, which is dropped.
        return bookkeepService.fetchMaiQiuRaw(map)
                .map(responseBody -> {
                    String s = "";
                    try {
                        s = responseBody.string();
                        String d = GsonUtil.fromJson(s, AesEntity.class).getD();
                        s = RetrofitUtils.getInstance().decrypt(d);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return s;
                })
                .filter(s -> !s.isEmpty())
                .map((json) -> GsonUtil.fromJson(json, AccountHomeEntity.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 有token做过滤的方法
     */
    public Observable<BaseBean> fetchBaseResult(Map<String, String> map) {
        // fetchMaiQiuAes already returns an AesEntity, so only d is decrypted. Every result except
        // "token" passes, including failures, and callers must inspect result themselves.
        return bookkeepService.fetchMaiQiuAes(map)
                .map(aesEntity -> GsonUtil.fromJson(RetrofitUtils.getInstance().decrypt(aesEntity.getD()),new TypeToken<BaseBean>(){}))
                .filter(d->{
                    String result  = d.getResult();
                    Logger.e("result :"+result);
                            if(result.equals("token")){
                                // The filter runs on the io thread, so the dialog is shown by
                                // subscribing a one-item Observable on the main thread. The
                                // original item is still dropped right away by the return below.
                                Observable.just((Object) null).subscribeOn(AndroidSchedulers.mainThread())
                                        .subscribe(o -> MdDialogUtils.showLoginRequiredDialog(d.getMsg()));
                            }
                    return !result.equals("token");
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取分类标签.
     */
    public Observable<AccountTypeEntity> fetchAccountTypes(Map<String, String> map) {
        // Drops both "token" (login dialog) and "fail" (toast with msg). Only other results, such
        // as success, reach the subscriber.
        return bookkeepService.queryMaiQiuOrders(map)
                .map(aesEntity -> GsonUtil.fromJson(RetrofitUtils.getInstance().decrypt(aesEntity.getD()),new TypeToken<AccountTypeEntity>(){}))
                .filter(d->{
                    String result = d.getResult();
                    if(result.equals("token")){
                        Observable.just((Object) null).subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> MdDialogUtils.showLoginRequiredDialog(d.getMsg()));
                    }
                    if(result.equals("fail")){
                        Observable.just((Object) null).subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> ToastUtils.show(d.getMsg()));
                    }
                    // Both the side effects above and this test compare the same string, so an
                    // item that raised a dialog or toast is always dropped here.
                    return !result.equals("token") && !result.equals("fail");
                })
                .map(d->d)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取分类标签名字.
     */
    public Observable<List<AccountNameEntity.ListBean>> fetchAccountNames(Map<String, String> map) {
        // No dialogs or toasts: any result other than "suc", including "token", completes the
        // stream silently without emitting the list.
        return bookkeepService.queryMaiQiuDetails(map)
                .map(aesEntity -> GsonUtil.fromJson(RetrofitUtils.getInstance().decrypt(aesEntity.getD()),new TypeToken<AccountNameEntity>(){}))
                .filter(d->d.getResult().equals("suc"))
                .map(AccountNameEntity::getList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取总收入总支出
     */
    public Observable<AccountModeEntity> fetchAccountModes(Map<String, String> map) {
        // Passes only "suc" entities. "token" shows the login dialog, and every other result is
        // dropped without feedback.
        return bookkeepService.queryMaiQiuSummary(map)
                .map(aesEntity -> GsonUtil.fromJson(RetrofitUtils.getInstance().decrypt(aesEntity.getD()),new TypeToken<AccountModeEntity>(){}))
                .filter(d->{
                    if (d.getResult().equals("token")) {
                        // Uses observeOn rather than subscribeOn to reach the main thread. Since
                        // just emits at subscription, both end with the dialog shown on the main
                        // thread.
                        Observable.just((Object) null).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> MdDialogUtils.showLoginRequiredDialog(d.getMsg()));
                    }
                    return d.getResult().equals("suc");
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 有token做过滤的方法
     */
    public Observable<BaseBean> fetchOperationResult(Map<String, String> map) {
        // Same token filtering as fetchBaseResult, applied to the queryMaiQiuRecords endpoint.
        // Callers receive every non-"token" BaseBean, including failures.
        return bookkeepService.queryMaiQiuRecords(map)
                .map(aesEntity -> GsonUtil.fromJson(RetrofitUtils.getInstance().decrypt(aesEntity.getD()),new TypeToken<BaseBean>(){}))
                .filter(bean ->{
                    String result = bean.getResult();
                    Logger.e("result :" + result);
                    if(result.equals("token")){
                        Observable.just((Object) null).subscribeOn(AndroidSchedulers.mainThread())
                                  .subscribe(o -> MdDialogUtils.showLoginRequiredDialog(bean.getMsg()));
                    }
                    return !result.equals("token");
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取类别统计,所有类别
     */
    public Observable<List<StaticsEntity.RowBean>> fetchStatics(Map<String, String> map) {
        // Drops only "token". Any other result, "fail" included, is unwrapped to its row list,
        // which is emitted as it was parsed.
        return bookkeepService.queryMaiQiuItems(map)
                .map(aesEntity -> GsonUtil.fromJson(RetrofitUtils.getInstance().decrypt(aesEntity.getD()),new TypeToken<StaticsEntity>(){}))
                .filter(d->{
                    String result =  d.getResult();
                    Logger.e("result :" + result);
                    if(result.equals("token")){
                        Observable.just((Object) null).subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> MdDialogUtils.showLoginRequiredDialog(d.getMsg()));
                    }
                    return !result.equals("token");
                })
                .map(d->d.getList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取统计数据总条目数
     */
    public Observable<BookKeepStatisticEntity> fetchBookKeepStatistic(Map<String, String> map) {
        // Both session results are dropped: "token" opens the login dialog and "vip" opens the
        // force-logout dialog. All other results, "fail" included, are emitted as the whole
        // entity.
        return bookkeepService.queryMaiQiuStatus(map)
                .map(aesEntity -> GsonUtil.fromJson(RetrofitUtils.getInstance().decrypt(aesEntity.getD()),new TypeToken<BookKeepStatisticEntity>(){}))
                .filter(d->{
                    String result =  d.getResult();
                    Logger.e("result :" + result);

                    if(result.equals("token")){
                        Observable.just((Object) null).subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> MdDialogUtils.showLoginRequiredDialog(d.getMsg()));
                    }else if(result.equals("vip")){
                        Observable.just((Object) null).subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> MdDialogUtils.showForceLogoutDialog(d.getMsg()));
                    }

                    return !(result.equals("token") || result.equals("vip"));
                })
                .map(d->d)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }



    /**
     * 获取帐本列表
     */
    public Observable<List<ZbEntity.Bean>> fetchZbList(Map<String, String> map) {
        // Shares queryMaiQiuStatus with several methods below. Only the request map and the entity
        // type the decrypted JSON is parsed into differ.
        return bookkeepService.queryMaiQiuStatus(map)
                .map(aesEntity -> GsonUtil.fromJson(RetrofitUtils.getInstance().decrypt(aesEntity.getD()),new TypeToken<ZbEntity>(){}))
                .filter(d->{
                    String result =  d.getResult();
                    Logger.e("result :" + result);
                    if(result.equals("token")){
                        Observable.just((Object) null).subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> MdDialogUtils.showLoginRequiredDialog(d.getMsg()));
                    }else if(result.equals("fail")){
                        // "fail" shows a toast but is not filtered out, so after the toast the
                        // subscriber still gets whatever list the failure payload parsed to.
                        Observable.just((Object) null).subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> ToastUtils.show(d.getMsg()));
                    }
                    // Only "token" is dropped here, so the fail branch above notifies the user
                    // without stopping the emission.
                    return !result.equals("token");
                })
                .map(d->d.getList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 根据搜索字段，搜索所有的账本条目
     */
    public Observable<List<AccountEntity>> searchAccounts(Map<String, String> map) {
        // Parses into SearchEmtity and emits its entity list. "token" and "vip" are dropped after
        // their dialogs, while "fail" is toasted and still emitted.
        return bookkeepService.queryMaiQiuStatus(map)
                .map(aesEntity -> GsonUtil.fromJson(RetrofitUtils.getInstance().decrypt(aesEntity.getD()),new TypeToken<SearchEmtity>(){}))
                .filter(d->{
                    String result =  d.getResult();
                    Logger.e("result :" + result);
                    if(result.equals("token")){
                        Observable.just((Object) null).subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> MdDialogUtils.showLoginRequiredDialog(d.getMsg()));
                    }else if(result.equals("vip")){
                        Observable.just((Object) null).subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> MdDialogUtils.showForceLogoutDialog(d.getMsg()));
                    }else if(result.equals("fail")){
                        Observable.just((Object) null).subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> ToastUtils.show(d.getMsg()));
                    }
                    return !(result.equals("token") || result.equals("vip"));
                })
                .map(d->d.getEntityList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取日期数据
     */
    public Observable<DateEntity> fetchDateInfo(Map<String, String> map) {
        // Same result handling as searchAccounts, but the whole DateEntity is emitted rather than
        // a list taken from it.
        return bookkeepService.queryMaiQiuStatus(map)
                .map(aesEntity -> GsonUtil.fromJson(RetrofitUtils.getInstance().decrypt(aesEntity.getD()),new TypeToken<DateEntity>(){}))
                .filter(d->{
                    String result =  d.getResult();
                    Logger.e("result :" + result);
                    if(result.equals("token")){
                        Observable.just((Object) null).subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> MdDialogUtils.showLoginRequiredDialog(d.getMsg()));
                    }else if(result.equals("vip")){
                        Observable.just((Object) null).subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> MdDialogUtils.showForceLogoutDialog(d.getMsg()));
                    }else if(result.equals("fail")){
                        Observable.just((Object) null).subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> ToastUtils.show(d.getMsg()));
                    }
                    return !(result.equals("token") || result.equals("vip"));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 获取用于导出Excel 的所有数据
     */
    public Observable<List<ExcelEntity.ExcelBean>> fetchExcelBeans(Map<String, String> map) {
        // Here "vip" shows the force-logout dialog but is not dropped, unlike searchAccounts. Only
        // "token" stops the stream, so "vip" and "fail" payloads still emit their lists.
        return bookkeepService.queryMaiQiuStatus(map)
                .map(aesEntity -> GsonUtil.fromJson(RetrofitUtils.getInstance().decrypt(aesEntity.getD()),new TypeToken<ExcelEntity>(){}))
                .filter(d->{
                    String result =  d.getResult();
                    Logger.e("result :" + result);
                    if(result.equals("token")){
                        Observable.just((Object) null).subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> MdDialogUtils.showLoginRequiredDialog(d.getMsg()));
                    }else if(result.equals("vip")){
                        Observable.just((Object) null).subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> MdDialogUtils.showForceLogoutDialog(d.getMsg()));
                    }else if(result.equals("fail")){
                        Observable.just((Object) null).subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> ToastUtils.show(d.getMsg()));
                    }
                    // Filters only "token". The vip and fail branches above only show a dialog or
                    // toast before the list is emitted.
                    return !result.equals("token");
                })
                .map(d->d.getList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }



    /**
     * The response is used as is, without decryption or a result check. Only the first row is
     * emitted, so an empty rows list makes get(0) throw and the subscriber receives onError.
     */
    public Observable<AccountEntity> fetchFirstAccount(Map<String, String> map) {
        return   bookkeepService.recognizeSpeechAsr(map)
                .map(emtity-> emtity.getRows().get(0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Handles "token" and "fail" the same way as fetchZbList: only "token" is dropped, and a
     * failure payload is toasted and its list still emitted.
     */
    public Observable<List<PriceEntity.PriceBean>> fetchPriceList(Map<String, String> map) {
        return  bookkeepService.queryMaiQiuStatus(map)
                .map(aesEntity -> GsonUtil.fromJson(RetrofitUtils.getInstance().decrypt(aesEntity.getD()),new TypeToken<PriceEntity>(){}))
                .filter(d->{
                    String result =  d.getResult();
                    Logger.e("result :" + result);
                    if(result.equals("token")){
                        Observable.just((Object) null).subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> MdDialogUtils.showLoginRequiredDialog(d.getMsg()));
                    }else if(result.equals("fail")){
                        Observable.just((Object) null).subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> ToastUtils.show(d.getMsg()));
                    }
                    return !result.equals("token");
                })
                .map(d->d.getList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 用token直接验证是否有效.
     */
    public Observable<BaseBean> fetchWithToken(String type, String token) {
        // The token is sent only inside the encrypted d parameter next to a plain type. There is
        // no result filter and no scheduler switch, so the caller sees every result, "token"
        // included, on whatever thread subscribes.
        return bookkeepService.queryMaiQiuTotals(RetrofitUtils.getInstance().buildParamMap("type", type, "d", RetrofitUtils.getInstance().encryptPairs("token", token)))
                .map(aesEntity -> GsonUtil.fromJson(RetrofitUtils.getInstance().decrypt(aesEntity.getD()), BaseBean.class));
    }


    /**
     * 用验证码验证是否有效.
     */
    public Observable<BaseBean> verifyCode(String type,String token,String code) {
        // Like fetchWithToken, but the encrypted payload carries the verification code under yzm
        // alongside the token. Scheduling and result checks are again left to the caller.
        return bookkeepService.queryMaiQiuTotals(RetrofitUtils.getInstance().buildParamMap("type", type, "d", RetrofitUtils.getInstance().encryptPairs("token", token, "yzm", code)))
                .map(aesEntity -> GsonUtil.fromJson(RetrofitUtils.getInstance().decrypt(aesEntity.getD()), BaseBean.class));
    }


    /**
     * 请求alipay_mq数据.
     */
    public Observable<AesEntity> fetchAlipayMq(String type, String token) {
        // The outer type is fixed to alipay_mq, and the caller's type goes inside the encrypted
        // payload as typeCode. The AesEntity is returned still encrypted, so the subscriber must
        // decrypt d itself.
        return alipayService.fetchAlipayData(RetrofitUtils.getInstance().buildParamMap("type", "alipay_mq", "d", RetrofitUtils.getInstance().encryptPairs("token", token, "typeCode", type)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取邀请列表
     */
    public Observable<ArrayList<InvitationEntity>> fetchInvitations(Map<String, String> map) {
        // Decryption and parsing are split into two maps. The generic
        // BookBaseBean<InvitationEntity> is parsed through a TypeToken so the list element type
        // survives erasure.
        return bookkeepService.fetchMaiQiuAes(map)
                .map(aesEntity ->  RetrofitUtils.getInstance().decrypt(aesEntity.getD()))
                .map(json -> GsonUtil.fromJson(json,new TypeToken<BookBaseBean<InvitationEntity>>(){}))
                .filter(d->{
                    // Returns early for each handled case: "token" and "fail" are both dropped
                    // after their dialog or toast, and any other result passes so its invitation
                    // list is emitted.
                    if(d.getResult().equals("token")){
                        Observable.just((Object) null).subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> MdDialogUtils.showLoginRequiredDialog(d.getMsg()));
                        return false;
                    }else if(d.getResult().equals("fail")){
                        Observable.just((Object) null).subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(o -> ToastUtils.show(d.getMsg()));
                        return false;
                    }
                    return true;
                })
                .map(d->d.getList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }



}
