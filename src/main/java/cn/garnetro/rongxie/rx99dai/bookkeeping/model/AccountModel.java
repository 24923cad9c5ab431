/*
 * Singleton data layer for the bookkeeping screens. Most request methods build a form map whose
 * "type" entry names the server action, pack the current token and the arguments into one
 * encrypted "d" value with RetrofitUtils.encryptPairs, and return the Observable from
 * AccountNetService without subscribing to it. The tool-list, recommend-list and usage-record
 * calls send some fields in plain form instead, and the customer-service and accounts calls send
 * only the action. Alongside the requests, the instance keeps in-memory caches (tool list,
 * recommend list, enabled flag, model bean) that only callers fill through the setters.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.model;

import android.support.v4.util.ArrayMap;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseModel;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.gaiban.TotalToolListEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.gaiban.UtilItemEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.gaiban.UtilMoreListEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.jizhang.AccountContentEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.jizhang.AccountHomeEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.jizhang.AccountListEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.jizhang.AccountModelListEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.jizhang.AccountStastisticsEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.jizhang.IncomeOrOutTypeEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.kefu.KefuEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.zhengxin.TanzhiAuthEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.netservice.AccountNetService;
import cn.garnetro.rongxie.rx99dai.mvvm.model.ChannelModel;
import cn.garnetro.rongxie.rx99dai.mvvm.model.UserInfoModel;
import cn.garnetro.rongxie.rx99dai.net.RetrofitUtils;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class AccountModel extends BaseModel {


    /**
     * volatile makes sure a thread that sees a non-null instance in the unlocked check also sees a
     * fully built object, which double-checked locking needs.
     */
    private static volatile AccountModel instance;

    /**
     * 工具列表
     */
    private TotalToolListEntity totalToolList;
    /**
     * 启用标志
     */
    private boolean enabled;

    /**
     * 推荐工具列表
     */
    private UtilMoreListEntity utilMoreList;

    public UtilMoreListEntity getUtilMoreList() {
        return utilMoreList;
    }

    public void setUtilMoreList(UtilMoreListEntity utilMoreList) {
        this.utilMoreList = utilMoreList;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }



    /**
     * Private so the only way to get an instance is getInstance.
     */
    private AccountModel() {

    }

    public static AccountModel getInstance() {
        // The first check skips locking once the instance exists; the second check inside the lock
        // stops two threads that both passed the first check from each creating one.
        if (instance == null) {
            // 锁对象为 gaiban 包下的同名类
            synchronized (cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.AccountModel.class) {
                if (instance == null) {
                    instance = new AccountModel();
                }
            }
        }
        return instance;
    }

    /**
     * 获取token
     *
     * @return token
     */
    private String getToken() {
        // The token is read from UserInfoModel on every call rather than kept here, so each
        // request carries whatever token is current when the method runs.
        return UserInfoModel.getInstance().getToken();
    }

    /**
     * 记账页面的首页的数据
     *
     * @param type
     * @return
     */
    public Observable<AccountHomeEntity.RowsBean> fetchHome(String type) {

        Map<String, String> params = new ArrayMap<>();
        // encryptPairs takes alternating key and value arguments. The caller's type goes only
        // inside the encrypted payload, while the outer "type" key is fixed to the action name, so
        // the two same-named keys never meet in one map.
        String d = RetrofitUtils.getInstance().encryptPairs(
                "token", getToken(),
                "type", type);
        params.put("type", "gethome");
        params.put("d", d);

        return AccountNetService.INSTANCE.getHome(params);
    }

    /**
     * 根据type 获取收入或支出的类型（本地类型和自定义类型）
     *
     * @param type
     * @return
     */
    public Observable<IncomeOrOutTypeEntity.RowsBean> fetchCustomTypes(String type) {

        // Same layout as fetchHome: the income/expense type travels inside d, and the outer type
        // names the action.
        String d = RetrofitUtils.getInstance().encryptPairs("token", getToken(),
                "type", type);
        Map<String, String> params = new ArrayMap<>();
        params.put("type", "getcustomtype");

        params.put("d", d);

        return AccountNetService.INSTANCE.getCustomTypes(params);
    }

    /**
     * 添加自定义收支类型
     *
     * @param id
     * @param name
     * @param imgBase
     * @param type
     * @return
     */
    public Observable<BaseBean> addCustomType(String id, String name, String imgBase, String type) {
        // All four arguments plus the token are encrypted together; none of them is sent as a
        // plain form field.
        String d = RetrofitUtils.getInstance().encryptPairs(
                "token", getToken(),
                "id", id,
                "name", name,
                "imgBase", imgBase,
                "type", type
        );
        Map<String, String> params = new ArrayMap<>();
        params.put("type", "addcustomtype");
        params.put("d", d);


        return AccountNetService.INSTANCE.submit(params);
    }

    /**
     * 删除自定义收支类型
     *
     * @param id 类型的id
     * @return
     */
    public Observable<BaseBean> deleteCustomType(String id) {
        // Only the token and the id go into the payload; the response is read as a plain BaseBean
        // through submit.
        String d = RetrofitUtils.getInstance().encryptPairs(
                "token", getToken(),
                "id", id
        );
        Map<String, String> params = new ArrayMap<>();
        params.put("type", "delcustomtype");
        params.put("d", d);
        return AccountNetService.INSTANCE.submit(params);
    }

    /**
     * 存储收支，编辑收支，同一个接口
     *
     * @param id
     * @param jzType
     * @param time
     * @param typeId
     * @param money
     * @param note
     * @param imgBase
     * @param account
     * @return
     */
    public Observable<BaseBean> saveIncomeExpenditure(String id, String jzType, String time, String typeId, String money, String note, String imgBase, String account) {

        // The code does not branch on id for saving versus editing; it passes id through unchanged
        // with the other fields under the one action name.
        String d = RetrofitUtils.getInstance().encryptPairs(
                "token", getToken(),
                "id", id,
                "jztype", jzType,
                "time", time,
                "typeid", typeId,
                "money", money,
                "note", note,
                "imgBase", imgBase,
                "account", account
        );
        Map<String, String> params = new ArrayMap<>();
        params.put("type", "saveincomeexpenditure");
        params.put("d", d);

        return AccountNetService.INSTANCE.submit(params);
    }

    /**
     * 借款或者还款接口
     *
     * @param id
     * @param timeJk
     * @param name
     * @param type
     * @param money
     * @param timeHk
     * @param note
     * @param imgBase
     * @param account
     * @return
     */
    public Observable<BaseBean> saveBorrowingLending(String id, String timeJk, String name, String type, String money, String timeHk, String note, String imgBase, String account) {

        // Here the caller's type is a field of the record and sits inside the encrypted payload;
        // the outer type stays fixed to the action name.
        String d = RetrofitUtils.getInstance().encryptPairs(
                "token", getToken(),
                "id", id,
                "timejk", timeJk,
                "name", name,
                "type", type,
                "money", money,
                "timehk", timeHk,
                "note", note,
                "imgBase", imgBase,
                "account", account
        );

        Map<String, String> params = new ArrayMap<>();
        params.put("type", "saveborrowinglending");

        params.put("d", d);
        return AccountNetService.INSTANCE.submit(params);

    }

    /**
     * 获取收入页面或者支出页面的列表数据
     *
     * @param type
     * @param time
     * @param timeType
     * @return
     */
    public Observable<AccountListEntity.RowsBean> fetchAccountList(String type, String time, String timeType) {

        Map<String, String> params = new ArrayMap<>();
        // Unlike the other methods, the caller's type is not encrypted: it becomes the outer
        // action name itself, so fetchAccountList("x", t, tt) asks the server for action "x". The
        // payload holds only the token, time and timeType.
        String d = RetrofitUtils.getInstance().encryptPairs(
                "token", getToken(),
                "time", time,
                "timeType", timeType
        );

        params.put("type", type);
        params.put("d", d);


        return AccountNetService.INSTANCE.getAccountList(params);
    }

    /**
     * 根据id发起指定type的请求
     *
     * @param type
     * @param id
     * @return
     */
    public Observable<BaseBean> requestById(String type, String id) {
        Map<String, String> params = new ArrayMap<>();
        // A generic helper: the caller picks the action through type, and only the token and the
        // id are encrypted.
        String d = RetrofitUtils.getInstance().encryptPairs(
                "token", getToken(),
                "id", id);

        params.put("type", type);
        params.put("d", d);
        return AccountNetService.INSTANCE.submit(params);
    }

    /**
     * 获取统计页面的数据
     *
     * @return
     */
    public Observable<AccountStastisticsEntity.RowsBean> fetchStatistics() {

        Map<String, String> params = new ArrayMap<>();
        params.put("type", "getstatistics");
        // The token is the only encrypted field; no other argument is sent.
        String d = RetrofitUtils.getInstance().encryptPairs(
                "token", getToken());

        params.put("d", d);
        return AccountNetService.INSTANCE.getStatistics(params);
    }

    /**
     * 获取工具列表数据
     *
     * @return
     */
    public Observable<TotalToolListEntity> fetchToolList() {

        // No encrypted d here. The token, a fixed "android" system tag and the app version from
        // ChannelModel go out as plain form fields.
        String token = UserInfoModel.getInstance().getToken();
        Map<String, String> params = new ArrayMap<>();
        params.put("type", "gettoollistv6");
        params.put("token", token);
        params.put("system", "android");
        // The version is read from ChannelModel at call time.
        params.put("version", ChannelModel.getInstance().getVersion());

        return AccountNetService.INSTANCE.getToolList(params);

    }

    /**
     * 获取推荐工具的列表数据
     *
     * @return
     */
    public Observable<UtilMoreListEntity> fetchRecommendList() {
        // Same plain-field layout as fetchToolList, with a different action name.
        String token = UserInfoModel.getInstance().getToken();
        Map<String, String> params = new ArrayMap<>();
        params.put("type", "gettuijianlistv1");
        params.put("token", token);
        params.put("system", "android");
        params.put("version", ChannelModel.getInstance().getVersion());

        return AccountNetService.INSTANCE.getRecommendList(params);
    }

    /**
     * 保存推荐区域的工具列表
     *
     * @param list
     * @return
     */
    public Observable<BaseBean> saveRecommendList(List<UtilItemEntity> list) {
        // Wrapping the list in Observable.just and flatMap moves the string building and token
        // read to subscription time. The lambda reads the captured list, which is the same
        // reference that list1 receives.
        return Observable.just(list)
                .flatMap(list1 -> {
                    String token = UserInfoModel.getInstance().getToken();

                    // Two buffers are filled in one pass so that names and codes stay in the same
                    // order.
                    StringBuffer jsonBuffer = new StringBuffer();
                    StringBuffer codeJsonBuffer = new StringBuffer();
                    for (int i = 0; i < list.size(); i++) {
                        UtilItemEntity utilItemEntity = list.get(i);
                        String name = utilItemEntity.getName();
                        String code = utilItemEntity.getCode();

                        // 以 "|" 分隔，最后一项后不加
                        if (i != list.size() - 1) {
                            jsonBuffer.append(name).append("|");
                            codeJsonBuffer.append(code).append("|");
                        } else {
                            jsonBuffer.append(name);
                            codeJsonBuffer.append(code);
                        }

                    }
                    // Position i in json and position i in codeJson come from the same item. For
                    // example, items (Calc, c1) and (Rate, r2) give json "Calc|Rate" and codeJson
                    // "c1|r2".
                    String json = jsonBuffer.toString();
                    String codeJson = codeJsonBuffer.toString();

                    String d = RetrofitUtils.getInstance().encryptPairs("token", token,
                            "json", json,
                            "codeJson", codeJson);
                    Map<String, String> params = new ArrayMap<>();
                    params.put("type", "savetuijianv1");
                    params.put("d", d);
                    return AccountNetService.INSTANCE.saveRecommendList(params);
                });
    }

    /**
     * 工具页面的更多列表的缓存
     *
     * @return
     */
    public TotalToolListEntity getTotalToolList() {
        // Holds only what setTotalToolList stored; the field is null until then.
        return totalToolList;
    }

    /**
     * Sends only the action name, with no token and no encrypted payload.
     */
    public Observable<KefuEntity> fetchCustomerService() {
        Map<String, String> params = new ArrayMap<>();
        params.put("type", "getcustomservice");
        return AccountNetService.INSTANCE.getCustomService(params);
    }

    /**
     * 记录工具的使用情况
     *
     * @param code
     * @return
     */
    public Observable<String> addToolUsageRecord(String code) {

        Map<String, String> params = new ArrayMap<>();
        params.put("type", "addtoolusagerecordv1");
        params.put("source", "android");
        // The source label is the app_name string resource, read through the context that
        // BaseModel provides, so a context must be available when this runs.
        params.put("laiyuan", getContext().getString(R.string.app_name));
        // encrypt takes the single code value, not key and value pairs, so d here is the encrypted
        // code alone.
        params.put("d", RetrofitUtils.getInstance().encrypt(code));
        return AccountNetService.INSTANCE.addToolUsageRecord(params);
    }

    /**
     * 工具页面的更多列表的缓存
     *
     * @param totalToolList
     */
    public void setTotalToolList(TotalToolListEntity totalToolList) {
        this.totalToolList = totalToolList;
    }

    /**
     * 获取弹芝的授权码
     *
     * @param username
     * @param password
     * @param code
     * @return
     */
    public Observable<TanzhiAuthEntity> fetchCreditAuth(String username, String password, String code) {
        Map<String, String> params = new ArrayMap<>();
        // There is no outer "type" key: the action name "zhengxin" travels inside the encrypted
        // payload together with the credentials.
        String d = RetrofitUtils.getInstance().encryptPairs("type", "zhengxin",
                "token", UserInfoModel.getInstance().getToken(),
                "username", username,
                "password", password,
                "code", code);
        params.put("d", d);
        return AccountNetService.INSTANCE.tanzhiAuth(params);

    }

    /**
     * 发送短信验证码
     *
     * @param sms
     * @param tzToken
     * @param dataType
     * @return
     */
    public Observable<TanzhiAuthEntity> sendSms(String sms, String tzToken, String dataType) {
        Map<String, String> params = new ArrayMap<>();
        // Uses the same endpoint as fetchCreditAuth. Which operation runs is chosen by the
        // "sendsms" type inside d, and tzToken is passed back in as its own field.
        String d = RetrofitUtils.getInstance().encryptPairs("type", "sendsms",
                "token", getToken(),
                "tztoken", tzToken,
                "sms", sms,
                "datatype", dataType);

        params.put("d", d);
        return AccountNetService.INSTANCE.tanzhiAuth(params);


    }

    /**
     * 获取账户列表
     *
     * @return
     */
    public Observable<List<AccountContentEntity.RowsBean.ListBean>> fetchAccounts() {
        // Sends only the action name; the token is not added.
        Map<String, String> params = new ArrayMap<>();
        params.put("type", "getaccounts");
        return AccountNetService.INSTANCE.getAccounts(params);
    }


    /**
     * 获取收支模板列表
     *
     * @param type
     * @return
     */
    public Observable<AccountModelListEntity.RowsBean> fetchIncomeExpenditureModel(String type) {
        Map<String, String> params = new ArrayMap<>();
        // The concatenation gives the action name "getdtdincomeexpenditurembv1".
        params.put("type", "getdtdincomeexpendituremb" + "v1");

        String d = RetrofitUtils.getInstance().encryptPairs("type", type, "token", getToken());
        params.put("d", d);
        // Of all the methods here, only this one switches delivery to the Android main thread; the
        // others leave thread choice to the caller.
        return AccountNetService.INSTANCE.getModelList(params)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 存储收支，编辑收支，同一个接口
     *
     * @return
     */
    public Observable<BaseBean> saveDtdIncomeExpenditure(String id, String jzType, String money, String typeId, String note, String imgBase, String account) {
        Map<String, String> params = new ArrayMap<>();
        params.put("type", "savedtdincomeexpendituremb");

        // The id comes before the token in the pairs; the order here only changes the order of
        // fields inside the payload.
        String d = RetrofitUtils.getInstance().encryptPairs(
                "id", id,
                "token", getToken(),
                "jztype", jzType,
                "money", money,
                "typeid", typeId,
                "note", note,
                "imgBase", imgBase,
                "account", account
        );
        params.put("d", d);

        // submitModel returns a wrapper whose first row is cast to BaseBean. An empty rows list
        // makes get(0) throw, and RxJava's map turns that exception into onError for the
        // subscriber, as it does for a failed cast.
        return AccountNetService.INSTANCE.submitModel(params)
                .map(respEntity ->
                        (BaseBean) respEntity.getRows().get(0)
                );
    }

    /**
     * 删除个人记录
     *
     * @param id
     * @return
     */
    public Observable<BaseBean> deleteDtdIncomeExpenditure(String id) {

        Map<String, String> params = new ArrayMap<>();
        params.put("type", "deldtdincomeexpendituremb");
        // Only the id and the token are encrypted; the reply goes through the same first-row
        // mapping as saveDtdIncomeExpenditure.
        String d = RetrofitUtils.getInstance().encryptPairs(
                "id", id,
                "token", getToken());
        params.put("d", d);

        return AccountNetService.INSTANCE.submitModel(params)
                .map(respEntity ->
                        (BaseBean) respEntity.getRows().get(0)
                );
    }

    /**
     * 修改排序
     *
     * @param idList
     * @return
     */
    public Observable<BaseBean> saveIndexes(String idList) {

        Map<String, String> params = new ArrayMap<>();
        params.put("type", "saveindexs");
        // idList is a single string passed through as the caller built it; no joining or checking
        // happens here.
        String d = RetrofitUtils.getInstance().encryptPairs(
                "idList", idList,
                "token", getToken());
        params.put("d", d);

        // Same first-row mapping as the other submitModel calls, with the same onError result when
        // rows is empty.
        return AccountNetService.INSTANCE.submitModel(params)
                .map(respEntity ->
                        (BaseBean) respEntity.getRows().get(0));
    }

    /**
     * 缓存的收支模板
     */
    private AccountModelListEntity.RowsBean.ModelBean modelBean;

    /**
     * Returns only what setModelBean stored; the field is null until then.
     */
    public AccountModelListEntity.RowsBean.ModelBean getModelBean() {
        return modelBean;
    }

    public void setModelBean(AccountModelListEntity.RowsBean.ModelBean modelBean) {
        this.modelBean = modelBean;
    }

    public Observable<AccountModelListEntity.RowsBean.ModelBean> fetchModelByClass(String content, String classId) {
        Map<String, String> params = new ArrayMap<>();
        // As in fetchCreditAuth, no outer "type" key is set. Content, the token and the class id
        // all travel inside the encrypted payload.
        String d = RetrofitUtils.getInstance().encryptPairs(
                "content", content,
                "token", UserInfoModel.getInstance().getToken(),
                "classid", classId
        );
        params.put("d", d);

        return AccountNetService.INSTANCE.getModelByClass(params);
    }
}
