/*
 * Wraps the violation actions of the app server for the screens. Most request methods pick an
 * action name and its key/value pairs and hand them to request. The result then goes one of three
 * ways: to a RetrofitNetListener through deliver, into LiveData through toLiveData, or back to the
 * caller as the Observable. getInstance hands every caller the same object, so the cached fields
 * are shared by all of them. The query methods write the plate number before sending and store the
 * parsed reply as it passes through the chain; the getters only read these fields and return null
 * until the matching query has run. Only queryAllViolations and getInsuranceList skip request,
 * calling RetrofitUtils directly and choosing their own threads.
 */
package cn.garnetro.rongxie.rx99dai.mvvm.model;

import android.arch.lifecycle.LiveData;

import cn.garnetro.rongxie.rx99dai.entity.BaoXianEntry;
import cn.garnetro.rongxie.rx99dai.entity.WeiChangeEntuty;
import cn.garnetro.rongxie.rx99dai.entity.car.AlipayWzdjEntity;
import cn.garnetro.rongxie.rx99dai.entity.car.CarZhuXinXiEntity;
import cn.garnetro.rongxie.rx99dai.entity.car.CheWeiZhangItemEntity;
import cn.garnetro.rongxie.rx99dai.entity.car.GetFilesEntity;
import cn.garnetro.rongxie.rx99dai.entity.car.MyOrderDetailEntity;
import cn.garnetro.rongxie.rx99dai.entity.car.MyOrderListEntity;
import cn.garnetro.rongxie.rx99dai.entity.car.SubmitOrderXianChangDanEntity;
import cn.garnetro.rongxie.rx99dai.entity.car.UpLoadChaWeiZhangEntity;
import cn.garnetro.rongxie.rx99dai.entity.car.UpLoadFilesEntity;
import cn.garnetro.rongxie.rx99dai.entity.car.UpLoadImgToServer;
import cn.garnetro.rongxie.rx99dai.entity.car.UploadIconEntity;
import cn.garnetro.rongxie.rx99dai.entity.car.WeiZhangDaiJiaoEntity;
import cn.garnetro.rongxie.rx99dai.entity.car.WeiZhangMsgEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseModel;
import cn.garnetro.rongxie.rx99dai.net.RetrofitNetListener;
import cn.garnetro.rongxie.rx99dai.net.RetrofitUtils;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 违章业务 (traffic violations, left from the car tools; no screen of this app reaches it)
 * <p>Each action goes to the app server as the app's other encrypted actions do: form field
 * "type" names the action, "d" carries the encrypted pairs, and the reply's decrypted "d" is read
 * as the action's entity. Work runs on io and results arrive on the main thread. The last plate
 * number, violation type and query results are kept here.</p>
 */
public class WeiZhangModel extends BaseModel {
    /**
     * Written once under the class lock; volatile makes the finished object visible to threads
     * that read it without taking the lock.
     */
    private static volatile WeiZhangModel instance;

    /**
     * Set by queryPlateInfo, queryViolationDetail, queryViolationByWc and getViolationLiveData
     * before their request goes out. After a failed query it therefore holds the new number, not
     * the last one that got an answer.
     */
    private String plateNumber;
    /**
     * Filled only by queryAllViolations; null until that reply arrives.
     */
    private WeiChangeEntuty.WeiZhangType weiZhangType;
    /**
     * Last reply of queryViolationDetail; a failed query leaves the older reply in place.
     */
    private WeiChangeEntuty.WeiZhangData lastViolationData;
    /**
     * Last reply of queryViolationByWc or getViolationLiveData, whichever answered last; both send
     * action wz_chaxun_wc and both write here.
     */
    private WeiChangeEntuty.WeiZhangDataBywc lastViolationDataBywc;

    private WeiZhangModel() {
    }

    /**
     * Double-checked: the outer test skips the lock once the instance exists, and the inner test
     * stops two threads that both saw null from each creating one.
     */
    public static WeiZhangModel getInstance() {
        if (instance == null) {
            synchronized (WeiZhangModel.class) {
                if (instance == null) {
                    instance = new WeiZhangModel();
                }
            }
        }
        return instance;
    }

    public void queryPlateInfo(String carNumber, RetrofitNetListener<String> listener) {
        plateNumber = carNumber;
        // The reply's d is read as a plain String, with no entity parsing.
        deliver(request(String.class, "wz_chepaixinxi", "carNumber", carNumber), listener);
    }

    public WeiChangeEntuty.WeiZhangType getWeiZhangType() {
        return weiZhangType;
    }

    public void queryViolationDetail(String province, String city, String carNumber, RetrofitNetListener<WeiChangeEntuty.WeiZhangData> listener) {
        plateNumber = carNumber;
        // doOnNext stores the reply before the value moves on down the chain, so the cache is
        // already written when whatever deliver attaches receives it.
        deliver(request(WeiChangeEntuty.WeiZhangData.class, "wz_chaxun", "province", province, "city", city, "carNumber", carNumber)
                .doOnNext(data -> lastViolationData = data), listener);
    }

    public void queryViolationByWc(String carNumber, String carType, String engineNumber, String vehicleId, RetrofitNetListener<WeiChangeEntuty.WeiZhangDataBywc> listener) {
        plateNumber = carNumber;
        // Same caching as queryViolationDetail, into lastViolationDataBywc; the four vehicle
        // fields go out under the names written here.
        deliver(request(WeiChangeEntuty.WeiZhangDataBywc.class, "wz_chaxun_wc", "carNumber", carNumber, "carType", carType,
                "engineNumber", engineNumber, "vehicleId", vehicleId)
                .doOnNext(data -> lastViolationDataBywc = data), listener);
    }

    public LiveData<WeiChangeEntuty.LoadUrl> submitViolationOrder(String token, String carNumber, String carType, String engineNumber,
                                                                   String vehicleId, String orderId,
                                                                   String ownerName, String ownerPhone,
                                                                   String driverName, String driverPhone,
                                                                   String handleTimeRange, String amount,
                                                                   String callbackUrl, String ruleGroup,
                                                                   boolean registerUser) {
        // Handed back as LiveData instead of to a listener. registerUser goes out as the text "1"
        // for true and "0" for false, since every pair value is a String.
        return toLiveData(request(WeiChangeEntuty.LoadUrl.class, "wz_tijiaodingdan", "token", token, "carNumber", carNumber,
                "carType", carType, "engineNumber", engineNumber, "vehicleId", vehicleId, "orderId", orderId,
                "ownerName", ownerName, "ownerPhone", ownerPhone, "driverName", driverName, "driverPhone", driverPhone,
                "handleTimeRange", handleTimeRange, "amount", amount, "callbackUrl", callbackUrl, "ruleGroup", ruleGroup,
                "registerUser", registerUser ? "1" : "0"));
    }

    /**
     * Null until one of the four plate-setting calls has run.
     */
    public String getPlateNumber() {
        return plateNumber;
    }

    /**
     * Null until queryViolationDetail has answered; a read right after starting a new query may
     * still give the previous reply.
     */
    public WeiChangeEntuty.WeiZhangData getLastViolationData() {
        return lastViolationData;
    }

    public WeiChangeEntuty.WeiZhangDataBywc getLastViolationDataBywc() {
        return lastViolationDataBywc;
    }

    public LiveData<ArrayList<BaoXianEntry>> getInsuranceList() {
        // Calls RetrofitUtils directly with no fields, so the threads are set here: the fetch runs
        // on io and the list arrives on the main thread.
        return toLiveData(RetrofitUtils.getInstance().fetchBaoXian()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()));
    }

    public LiveData<WeiChangeEntuty.LoadUrl> submitOrderWithDetails(String flag, String token, String carNo,
                                                                     String carTypeJSCW, String vehicleId,
                                                                     String orderId, String carOwnerName,
                                                                     String carOwnerPhone, String carDriverName,
                                                                     String carDriverPhone, String timeRange,
                                                                     String handleCount, String callbackUrl,
                                                                     String encryptMd5, String encryptCity,
                                                                     String carOwnerCardNo, String carOwnerEmail,
                                                                     String carOwnerAddr, String carOwnerProv,
                                                                     String carOwnerCity, String carDriverCardNo) {
        // Separate action wz_tijiaodingdan_xq with its own field names (carNo, not carNumber, as
        // in submitViolationOrder); every value goes out as passed, unchanged.
        return toLiveData(request(WeiChangeEntuty.LoadUrl.class, "wz_tijiaodingdan_xq", "flag", flag, "token", token,
                "carNo", carNo, "carTypeJSCW", carTypeJSCW, "vehicleId", vehicleId, "orderId", orderId,
                "carOwnerName", carOwnerName, "carOwnerPhone", carOwnerPhone, "carDriverName", carDriverName,
                "carDriverPhone", carDriverPhone, "timeRange", timeRange, "handleCount", handleCount,
                "callbackUrl", callbackUrl, "encryptMd5", encryptMd5, "encryptCity", encryptCity,
                "carOwnerCardNo", carOwnerCardNo, "carOwnerEmail", carOwnerEmail, "carOwnerAddr", carOwnerAddr,
                "carOwnerProv", carOwnerProv, "carOwnerCity", carOwnerCity, "carDriverCardNo", carDriverCardNo));
    }

    public Observable<WeiChangeEntuty.LoadUrl> payViolation(String carNumber, String carType, String engineNumber,
                                                             String vehicleId, String orderId,
                                                             String proId, String ownerName, String ownerPhone,
                                                             String ownerEmail, String driverName, String driverPhone,
                                                             String driverEmail) {
        // Returns the request chain itself. Nothing in this method subscribes, so the caller takes
        // both the result and any error from the returned Observable.
        return request(WeiChangeEntuty.LoadUrl.class, "wz_zhifu", "carNumber", carNumber, "carType", carType,
                "engineNumber", engineNumber, "vehicleId", vehicleId, "orderId", orderId, "proId", proId,
                "ownerName", ownerName, "ownerPhone", ownerPhone, "ownerEmail", ownerEmail,
                "driverName", driverName, "driverPhone", driverPhone, "driverEmail", driverEmail);
    }

    /**
     * The listener is raw, so the WeiZhangType value reaches it without a type check.
     */
    public void queryAllViolations(RetrofitNetListener listener) {
        // Builds its param map by hand with only type=wz_fuwushang. doOnNext sits before
        // observeOn, so weiZhangType is written on the thread the fetch emits on, before the value
        // moves to the main thread.
        deliver(RetrofitUtils.getInstance()
                .fetchWeiZhangType(RetrofitUtils.getInstance().buildParamMap("type", "wz_fuwushang"))
                .doOnNext(type -> weiZhangType = type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), listener);
    }

    public Observable<WeiZhangMsgEntity> queryViolationMsg(String vn, String vt, String en, String cp, String ownerName, String pageNum) {
        return request(WeiZhangMsgEntity.class, "wz_xinxi", "vn", vn, "vt", vt, "en", en, "cp", cp,
                "ownerName", ownerName, "pageNum", pageNum);
    }

    public Observable<CheWeiZhangItemEntity> queryCarViolation(String carNumber, String ruleGroup) {
        return request(CheWeiZhangItemEntity.class, "wz_daijiao_chaxun", "carNumber", carNumber, "ruleGroup", ruleGroup);
    }

    public Observable<WeiZhangDaiJiaoEntity> queryProxyService(String token, String vehicleId) {
        return request(WeiZhangDaiJiaoEntity.class, "wz_daijiao_fuwu", "token", token, "vehicleId", vehicleId);
    }

    public Observable<CarZhuXinXiEntity> queryCarOwnerInfo(String carNo, String carVin, String carType,
                                                            String typeName, String engineNo, String createTime) {
        return request(CarZhuXinXiEntity.class, "wz_chezhuxinxi", "carNo", carNo, "carVin", carVin, "carType", carType,
                "typeName", typeName, "engineNo", engineNo, "createTime", createTime);
    }

    public Observable<UpLoadFilesEntity> uploadFiles(String fileDes, String fileType, String fileUrl) {
        return request(UpLoadFilesEntity.class, "wz_shangchuanfujian", "fileDes", fileDes, "fileType", fileType, "fileUrl", fileUrl);
    }

    public Observable<SubmitOrderXianChangDanEntity> submitOfflineOrder(String token, String carNo, String hpzl,
                                                                         String addr, String vinNo, String engineNo) {
        return request(SubmitOrderXianChangDanEntity.class, "wz_xianchangdan", "token", token, "carNo", carNo, "hpzl", hpzl,
                "addr", addr, "vinNo", vinNo, "engineNo", engineNo);
    }

    public Observable<AlipayWzdjEntity> payByAlipay(String orderNo, String payPwd) {
        return request(AlipayWzdjEntity.class, "wz_zhifubao_zhifu", "orderNo", orderNo, "payPwd", payPwd);
    }

    public Observable<AlipayWzdjEntity> createAlipayOrder(String token, String q, String t, String ordertype) {
        return request(AlipayWzdjEntity.class, "wz_zhifubao_xiadan", "token", token, "q", q, "t", t, "ordertype", ordertype);
    }

    public Observable<MyOrderListEntity> queryMyOrders(String accessToken) {
        return request(MyOrderListEntity.class, "wz_wodedingdan", "token", accessToken);
    }

    public Observable<MyOrderDetailEntity> queryOrderDetail(String orderId, String token) {
        return request(MyOrderDetailEntity.class, "wz_dingdanxiangqing", "orderId", orderId, "token", token);
    }

    /**
     * Sends a photoPath string, not image bytes; uploadImageToServer and uploadIcon are the calls
     * that carry content.
     */
    public Observable<UpLoadChaWeiZhangEntity> uploadViolationPhoto(String imgType, String orderId, String photoPath, String token) {
        return request(UpLoadChaWeiZhangEntity.class, "wz_shangchuantupian", "imgType", imgType, "orderId", orderId,
                "photoPath", photoPath, "token", token);
    }

    public Observable<UpLoadChaWeiZhangEntity> uploadViolationRecord(String token, String orderid, String type, String filePath, String fileDate) {
        // The type argument goes out under field filetype, and orderid is lower-case here; per the
        // class comment, field type already names the action.
        return request(UpLoadChaWeiZhangEntity.class, "wz_shangchuanwenjian", "token", token, "orderid", orderid,
                "filetype", type, "filePath", filePath, "fileDate", fileDate);
    }

    public LiveData<WeiChangeEntuty.WeiZhangDataBywc> getViolationLiveData(String carNumber, String lsNo) {
        // Sets plateNumber before sending, as the listener queries do.
        plateNumber = carNumber;
        // Same action as queryViolationByWc, but it sends lsNo instead of the vehicle fields. Its
        // reply also replaces lastViolationDataBywc.
        return toLiveData(request(WeiChangeEntuty.WeiZhangDataBywc.class, "wz_chaxun_wc", "carNumber", carNumber, "lsNo", lsNo)
                .doOnNext(data -> lastViolationDataBywc = data));
    }

    public Observable<GetFilesEntity> downloadFiles(String fileId, String fileType) {
        return request(GetFilesEntity.class, "wz_huoquwenjian", "fileId", fileId, "fileType", fileType);
    }

    public Observable<UpLoadImgToServer> uploadImageToServer(String base64Content, String filetype) {
        // The file body travels inline as base64 text in field content, unlike uploadFiles, which
        // sends only a fileUrl.
        return request(UpLoadImgToServer.class, "wz_shangchuantupian_base64", "content", base64Content, "filetype", filetype);
    }

    public Observable<UploadIconEntity> uploadIcon(String token, String base64Image) {
        // Same inline base64 form, in field imgBase, together with the token.
        return request(UploadIconEntity.class, "wz_shangchuantubiao", "token", token, "imgBase", base64Image);
    }
}
