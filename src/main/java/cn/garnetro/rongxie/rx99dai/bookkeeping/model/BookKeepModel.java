/*
 * Builds and sends the bookkeeping app's server requests, one method per operation, through a
 * shared singleton. Most request methods pack their key/value pairs into a single "d" string with
 * RetrofitUtils.encryptPairs. They usually add a plain "type" entry naming the operation and hand
 * the map to a BookkeepNetService call that returns an RxJava Observable. Most requests carry the
 * token from UserInfoModel, the current book id held in abId, and the app name under "laiyuan", so
 * setAbId should run before book-scoped requests. handleTokenExpired spots a token-expiry reply,
 * logs the user out and prompts a return to the login screen.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.model;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountHomeEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountModeEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountNameEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountTypeEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.BookKeepStatisticEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.MainActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.DateEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.ExcelEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.InvitationEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.PriceEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.StaticsEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.ZbEntity;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.app.config.RxApplication;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseModel;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.activity.login.LoginNewActivity;
import cn.garnetro.rongxie.rx99dai.mvvm.model.UserInfoModel;
import cn.garnetro.rongxie.rx99dai.net.RetrofitUtils;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;
import cn.garnetro.rongxie.rx99dai.utils.trilateralrelated.GsonUtil;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.MdDialogUtils;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shared state is only the current book id; the token is read from UserInfoModel on every call
 * rather than kept here.
 */
public class BookKeepModel extends BaseModel {

    /**
     * Lazily creates the one instance with double-checked locking. The first null test skips the
     * lock once the instance exists, and the second test inside the lock stops two threads that
     * both saw null from each creating one.
     */
    public static BookKeepModel getInstance() {
        if (sInstance == null)
            synchronized (BookKeepModel.class) {
                if (sInstance == null)
                    sInstance = new BookKeepModel();
            }
        return sInstance;
    }

    /**
     * Volatile so that a thread reading a non-null reference outside the lock also sees the fully
     * constructed object.
     */
    private static volatile BookKeepModel sInstance;

    public String getAbId() {
        return abId;
    }

    public void setAbId(String abId) {
        this.abId = abId;
    }

    /**
     * Null until setAbId is called. Its value at the moment a request is built decides which book
     * that request is sent with.
     */
    private String abId; //当前账本ID

    /**
     * Uses the MQ token. queryAccountByContent is the one request here that uses UserInfoModel's
     * getToken() instead.
     */
    private String getToken() {
        return UserInfoModel.getInstance().getMqToken();
    }

    public Observable<BaseBean> addBookkeepingRecord(String id, String jzType, String time, String typeId,
                                                     String money, String note, String imgBase, String account, String isVoice) {
        // time2 and time3 log the millisecond clock before and after the request is built, so
        // their difference is the time spent encrypting the pairs.
        Logger.e("time2 = " + (new Date().getTime()));
        // Every minus sign is stripped from money, so "-12.50" is sent as "12.50"; the amount goes
        // out unsigned next to jztype.
        String value = RetrofitUtils.getInstance().encryptPairs(//
                "token", getToken(), //
                "id", id, //
                "jztype", jzType, //
                "time", time, //
                "typeid", typeId, //
                "money",money.replace("-", ""), //
                "note", note, //
                "account", account, //
                "abId", getAbId(), //
                "isVoice", isVoice, //
                "laiyuan",getContext().getString(R.string.app_name));
        //图片数据单独传递，不放入加密参数
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("type", "addbookkeeping");
        paramMap.put("d", value);
        // A null image becomes an empty string, so the map never holds null under imgBase.
        paramMap.put("imgBase", imgBase == null ? "" : imgBase);
        Logger.e("time3 = " + (new Date().getTime()));
        return BookkeepNetService.INSTANCE.fetchBaseResult(paramMap);
    }

    public Observable<AccountHomeEntity> getMonthRecord(String time) {
        String data = RetrofitUtils.getInstance().encryptPairs("token", getToken(), "time", time, "abId", getAbId(),
                "laiyuan",getContext().getString(R.string.app_name));
        // buildParamMap yields the same two-entry map of type and d that other methods fill by
        // hand.
        Map<String, String> params = RetrofitUtils.getInstance().buildParamMap("type", "getmonthrecord", "d", data);
        return BookkeepNetService.INSTANCE.fetchAccountHome(params);
    }

    public Observable<AccountHomeEntity> getSlideUpAndDown(String time, String direction) {
        String data = RetrofitUtils.getInstance().encryptPairs("token", getToken(), "time", time, "abId", getAbId(),
                "direction", direction, "laiyuan",getContext().getString(R.string.app_name));
        Map<String, String> params = RetrofitUtils.getInstance().buildParamMap("type", "getslideupanddown", "d", data);
        // Differs from getMonthRecord only by adding direction and by using fetchAccountHomeRaw
        // instead of fetchAccountHome.
        return BookkeepNetService.INSTANCE.fetchAccountHomeRaw(params);
    }

    /**
     * Types are requested per category together with the current book id.
     */
    public Observable<AccountTypeEntity> getBookkeepingTypes(String category) {
        String value = RetrofitUtils.getInstance().encryptPairs("token", getToken(), "category", category, "abId", getAbId(),
                "laiyuan",getContext().getString(R.string.app_name));
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("type", "getbookkeepingtype");
        paramMap.put("d", value);
        return BookkeepNetService.INSTANCE.fetchAccountTypes(paramMap);
    }

    public Observable<List<AccountNameEntity.ListBean>> getAccounts() {
        String value = RetrofitUtils.getInstance().encryptPairs("token", getToken(),"laiyuan",getContext().getString(R.string.app_name));
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("type", "getaccount");
        paramMap.put("d", value);
        return BookkeepNetService.INSTANCE.fetchAccountNames(paramMap);
    }

    /**
     * Generic request: the caller supplies the operation name as type, and only the id and current
     * book id go with the token.
     */
    public Observable<BaseBean> requestByTypeAndId(String type, String id) {
        Map<String, String> paramMap = new HashMap<>();
        String value = RetrofitUtils.getInstance().encryptPairs("token", getToken(),
                "id", id, "abId", getAbId(),"laiyuan",getContext().getString(R.string.app_name));
        paramMap.put("type", type);
        paramMap.put("d", value);
        return BookkeepNetService.INSTANCE.fetchBaseResult(paramMap);
    }

    /**
     * idList carries the new order as one string built by the caller, sent with category and the
     * current book id.
     */
    public Observable<BaseBean> sortBookkeepingTypes(String category, String idList) {
        Map<String, String> paramMap = new HashMap<>();
        String value = RetrofitUtils.getInstance().encryptPairs("token", getToken(), "idList", idList,
                "category", category, "abId", getAbId(),"laiyuan",getContext().getString(R.string.app_name));
        paramMap.put("type", "sortbookkeepingtype");
        paramMap.put("d", value);
        return BookkeepNetService.INSTANCE.fetchBaseResult(paramMap);
    }

    public Observable<AccountModeEntity> getTemplate() {
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("type", "gettemplate");
        String valueStr = RetrofitUtils.getInstance().encryptPairs("token", getToken(), "abId", getAbId(),
                "laiyuan",getContext().getString(R.string.app_name));
        paramMap.put("d", valueStr);
        // Unlike most methods here, switches delivery of the result to the Android main thread
        // before returning.
        return BookkeepNetService.INSTANCE.fetchAccountModes(paramMap).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseBean> editTemplate(String idList) {
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("type", "edittemplate");
        // No abId is sent with edittemplate, nor with deltemplate below, unlike addTemplate.
        String valueStr = RetrofitUtils.getInstance().encryptPairs("idList", idList, "token", getToken(),
                "laiyuan",getContext().getString(R.string.app_name));
        paramMap.put("d", valueStr);
        return BookkeepNetService.INSTANCE.fetchOperationResult(paramMap);
    }

    public Observable<BaseBean> addTemplate(String id, String jzType, String money, String typeId, String note,
                                            String imgBase, String account) {
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("type", "addtemplate");
        // The encrypted pairs carry an empty imgBase; the real image goes in the plain map entry
        // below, put there unchanged.
        String valueStr = RetrofitUtils.getInstance().encryptPairs("id", id, "token", getToken(), "jztype", jzType
                , "money", money, "typeid", typeId, "note", note, "imgBase", ""
                , "account", account, "abId", getAbId(),"laiyuan",getContext().getString(R.string.app_name));
        paramMap.put("d", valueStr);
        paramMap.put("imgBase", imgBase);
        return BookkeepNetService.INSTANCE.fetchOperationResult(paramMap);
    }

    public Observable<BaseBean> deleteTemplate(String id) {
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("type", "deltemplate");
        String valueStr = RetrofitUtils.getInstance().encryptPairs("id", id, "token", getToken(),"laiyuan",getContext().getString(R.string.app_name));
        paramMap.put("d", valueStr);
        return BookkeepNetService.INSTANCE.fetchOperationResult(paramMap);
    }

    public Observable<BaseBean> addBookkeepingType(String id, String name, String imgBase, String category) {
        // Here imgBase is encrypted with the other fields instead of travelling as a separate map
        // entry.
        String valueStr = RetrofitUtils.getInstance().encryptPairs("token", getToken(), "id", id, "name", name,
                "imgBase", imgBase, "category", category, "abId", getAbId(),"laiyuan",getContext().getString(R.string.app_name));
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("type", "addbookkeepingtype");
        paramMap.put("d", valueStr);
        return BookkeepNetService.INSTANCE.fetchBaseResult(paramMap);
    }

    public Observable<List<StaticsEntity.RowBean>> getStatisticRows(String type, String genreName) {
        // Only the exact label 支出 maps to defray; any other label, such as 收入, becomes income. A
        // null genreName throws NullPointerException from the equals call.
        String genre = genreName.equals("支出") ? "defray" : "income";
        String valueStr = RetrofitUtils.getInstance().encryptPairs("token", getToken(), "genre", genre,
                "abId", getAbId(),"laiyuan",getContext().getString(R.string.app_name));
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("type", type);
        paramMap.put("d", valueStr);
        return BookkeepNetService.INSTANCE.fetchStatics(paramMap);
    }

    public Observable<BookKeepStatisticEntity> getTrendStatistics(String year) {
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("type", "gettrendstatistics");
        String valueStr = RetrofitUtils.getInstance().encryptPairs
                ("token", getToken(), "year", year.replace("年", ""), "abId", getAbId(),
                        "laiyuan",getContext().getString(R.string.app_name));
        paramMap.put("d", valueStr);
        return BookkeepNetService.INSTANCE.fetchBookKeepStatistic(paramMap);
    }

    public Observable<BaseBean> submitFeedback(String content) {
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("type", "yijianfankui");
        // The feedback text goes under the key str, with no book id.
        String valueStr = RetrofitUtils.getInstance().encryptPairs("token", getToken(), "str", content,"laiyuan",getContext().getString(R.string.app_name));
        paramMap.put("d", valueStr);
        return BookkeepNetService.INSTANCE.fetchBaseResult(paramMap);
    }

    public Observable<List<ZbEntity.Bean>> getAccountBooks() {
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("type", "getaccountbook");
        String valueStr = RetrofitUtils.getInstance().encryptPairs("token", getToken(),"laiyuan",getContext().getString(R.string.app_name));
        paramMap.put("d", valueStr);
        return BookkeepNetService.INSTANCE.fetchZbList(paramMap);
    }

    public Observable<BaseBean> addSort(String idList) {
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("type", "addsort");
        String valueStr = RetrofitUtils.getInstance().encryptPairs("token", getToken(), "idList", idList,"laiyuan",getContext().getString(R.string.app_name));
        paramMap.put("d", valueStr);
        return BookkeepNetService.INSTANCE.fetchBaseResult(paramMap);
    }

    public Observable<BaseBean> addAccountBook(String id, String name, String imgUrl) {
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("type", "addaccountbook");
        String valueStr = RetrofitUtils.getInstance().encryptPairs("token", getToken(), "id", id, "name", name, "imgUrl", "","laiyuan",getContext().getString(R.string.app_name));
        paramMap.put("d", valueStr);
        return BookkeepNetService.INSTANCE.fetchBaseResult(paramMap);
    }

    public Observable<List<AccountEntity>> searchAccounts(String content) {
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("type", "getsearch");
        // The search is sent with the current book id alongside the text.
        String valueStr = RetrofitUtils.getInstance().encryptPairs("token", getToken(), "abId", getAbId(), "content", content,"laiyuan",getContext().getString(R.string.app_name));
        paramMap.put("d", valueStr);
        return BookkeepNetService.INSTANCE.searchAccounts(paramMap);
    }

    public Observable<DateEntity> getDayRecord(String time) {
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("type", "getdayrecord");
        String valueStr = RetrofitUtils.getInstance().encryptPairs("token", getToken(), "time", time, "abId", getAbId(),"laiyuan",getContext().getString(R.string.app_name));
        paramMap.put("d", valueStr);
        return BookkeepNetService.INSTANCE.fetchDateInfo(paramMap);
    }

    public Observable<List<ExcelEntity.ExcelBean>> exportData(String startTime, String endTime) {
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("type", "exportdata");
        // Only the time range and token are sent; no abId is included.
        String valueStr = RetrofitUtils.getInstance().encryptPairs("token", getToken(), "startTime", startTime, "endTime", endTime,"laiyuan",getContext().getString(R.string.app_name));
        paramMap.put("d", valueStr);
        return BookkeepNetService.INSTANCE.fetchExcelBeans(paramMap);
    }

    /**
     * 全文检索内容
     */
    public Observable<AccountEntity> queryAccountByContent(String content, String classId) {
        // Puts only d in the map, with no type entry, and pairs UserInfoModel's getToken() with
        // tokentype zhijiancha rather than using the MQ token.
        Map<String, String> map = new ArrayMap<>();
        String d = RetrofitUtils.getInstance().encryptPairs("content", content,
                "token", UserInfoModel.getInstance().getToken(),
                "classid", classId,
                "tokentype", "zhijiancha","laiyuan",getContext().getString(R.string.app_name));
        map.put("d", d);
        return BookkeepNetService.INSTANCE.fetchFirstAccount(map);
    }

    public Observable<List<PriceEntity.PriceBean>> getVipTypeList() {
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("type", "getviptypelist");
        String d = RetrofitUtils.getInstance().encryptPairs("token", getToken(),"laiyuan",getContext().getString(R.string.app_name));
        paramMap.put("d", d);
        return BookkeepNetService.INSTANCE.fetchPriceList(paramMap);
    }

    public Observable<BaseBean> fetchBaseBean(String orderId) {
        // The service returns an entity whose d field is decrypted to JSON here. Replies
        // recognised as token-expired are dropped by the filter, so the subscriber gets no item
        // for them; the rest are parsed into BaseBean. Work runs on the io scheduler and results
        // arrive on the main thread.
        return BookkeepNetService.INSTANCE.fetchAlipayMq(orderId, getToken())//
                .map(entity -> RetrofitUtils.getInstance().decrypt(entity.getD()))//
                .filter(json -> {
                    return !handleTokenExpired(json);
                })//
                .map(result -> {
                    TypeToken<BaseBean> type = new TypeToken<BaseBean>() {
                    };
                    BaseBean mTempBaseBean = GsonUtil.fromJson(result, type);
                    return mTempBaseBean;
                })//
                .subscribeOn(Schedulers.io())//
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 判断token过期的方法
     *
     * @param result
     * @return
     */
    public boolean handleTokenExpired(String result) {
        // Matches the raw JSON text for a result field equal to token. The reply counts as expired
        // only when that exact text appears, with no spaces around the colon.
        if (result.contains("\"result\":\"token\"")) {
            String msg;
            // A reply containing Rows anywhere is parsed as a BaseEntity wrapper, and the message
            // comes from its first row. An empty row list returns false, so such a reply is not
            // treated as expired and no logout happens.
            if (result.contains("Rows")) {
                BaseEntity<BaseBean> entity = GsonUtil.fromJson(result, new TypeToken<BaseEntity<BaseBean>>() {
                });
                if (entity.getRows().size() <= 0) {
                    return false;
                }
                msg = entity.getRows().get(0).getMsg();
            } else {
                // Otherwise the whole reply is read as a single BaseBean whose msg becomes the
                // dialog text.
                BaseBean bean = GsonUtil.fromJson(result, BaseBean.class);
                msg = bean.getMsg();
            }

            UserInfoModel model = UserInfoModel.getInstance();
            // The mobile number is read before logout runs, since logout wipes the local user data
            // it comes from; it is later passed to the login screen as phone.
            String path = model.getAllMobile();
            //清除本地用户资料
            model.logout();
            // The top activity is captured now. The dialog is shown later on the main thread,
            // because this method can run on the io thread inside fetchBaseBean.
            Activity activity = RxApplication.getInstance().getTopActivity();
            Observable.just(null)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> {
                        // With no top activity there is nothing to host the dialog, so the user
                        // stays logged out without a prompt.
                        if (activity == null) return;
                        // If the session-checked flag is already true, this reply shows no dialog;
                        // confirming the dialog below sets the flag back to false.
                        if (RxApplication.getInstance().isSessionChecked()) {
                            return;
                        }

                        MdDialogUtils.showGuardedConfirmDialog(activity, "提示", msg, "确定",
                                false, dialog -> {
                                    RxApplication.getInstance().setSessionChecked(false);
                                    // From MainActivity the login screen opens on top of it; any
                                    // other activity is finished as login starts.
                                    if (activity instanceof MainActivity) {
                                        new IntentUtils.Builder(activity)
                                                .putExtra("view.Title", activity.getString(R.string.login))
                                                .putExtra("phone", path)
                                                .setClass(LoginNewActivity.class)
                                                .build()
                                                .start(false);
                                    } else {
                                        new IntentUtils.Builder(activity)
                                                .putExtra("view.Title", activity.getString(R.string.login))
                                                .putExtra("phone", path)
                                                .setClass(LoginNewActivity.class)
                                                .build()
                                                .startAndFinish(false);
                                    }
                                });
                    });
            // Returns true once logout has run, whether or not a dialog ends up shown.
            return true;
        }
        return false;
    }

    public Observable<BaseBean> getBookkeepingRemarks(String typeId) {
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("type", "getbookkeepingremarks");
        // Remarks are requested per typeId within the current book.
        String value = RetrofitUtils.getInstance().encryptPairs("token", getToken(),
                "typeId", typeId, "abId", getAbId(),"laiyuan",getContext().getString(R.string.app_name));
        paramMap.put("d", value);
        return BookkeepNetService.INSTANCE.fetchBaseResult(paramMap);
    }

    public Observable<ArrayList<InvitationEntity>> getInvitationUsers() {
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("type", "GetInvitationUserList");
        String d = RetrofitUtils.getInstance().encryptPairs("token", getToken(),"laiyuan",getContext().getString(R.string.app_name));
        paramMap.put("d", d);
        return BookkeepNetService.INSTANCE.fetchInvitations(paramMap);
    }

    /**
     * Sends an image for an existing record id, keeping it outside the encrypted string as
     * addBookkeepingRecord does; nothing is returned to the caller.
     */
    public void addBookkeepingImage(String id, String imgBase) {
        Map<String, String> paramMap = new ArrayMap<>();
        paramMap.put("type", "addbookkeepingimg");
        String value = RetrofitUtils.getInstance().encryptPairs("token", getToken(), "id", id,"laiyuan",getContext().getString(R.string.app_name));
        paramMap.put("d", value);
        paramMap.put("imgBase", imgBase);
        BookkeepNetService.INSTANCE.fetchBaseResult(paramMap);
    }
}
