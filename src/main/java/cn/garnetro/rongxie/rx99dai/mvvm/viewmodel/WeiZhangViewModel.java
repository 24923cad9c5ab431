/*
 * Lets the UI reach the model's query, order, payment and upload calls by forwarding each one to a
 * WeiZhangModel obtained from WeiZhangModel.getInstance() in the constructor. No logic or state
 * lives here beyond that reference: synchronous getters return what the model holds at the moment,
 * and requests report back through RetrofitNetListener callbacks, LiveData, or rx Observables.
 * Observables are returned without being subscribed here, so subscription, threading and error
 * handling belong to the caller. Many methods take long runs of String parameters passed by
 * position, so argument order must match the model's signatures exactly.
 */
package cn.garnetro.rongxie.rx99dai.mvvm.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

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
import cn.garnetro.rongxie.rx99dai.mvvm.model.WeiZhangModel;
import cn.garnetro.rongxie.rx99dai.net.RetrofitNetListener;

import java.util.ArrayList;

import rx.Observable;

/**
 * 违章业务ViewModel
 */
public class WeiZhangViewModel extends ViewModel {
    /**
     * Assigned only in the constructor and used by every method.
     */
    private WeiZhangModel model;

    public WeiZhangViewModel() {
        model = WeiZhangModel.getInstance();
    }

    /**
     * 查询车牌信息
     */
    public void queryPlateInfo(String carNumber, RetrofitNetListener<String> listener) {
        model.queryPlateInfo(carNumber, listener);
    }

    /**
     * 获取当前违章类型
     */
    public WeiChangeEntuty.WeiZhangType getWeiZhangType() {
        // Read from the model on each call; this class keeps no copy, so the value is whatever the
        // model holds at that moment.
        return model.getWeiZhangType();
    }

    /**
     * 查询违章详细信息
     */
    public void queryViolationDetail(String province, String city, String carNumber, RetrofitNetListener<WeiChangeEntuty.WeiZhangData> listener) {
        // The result reaches only the listener; nothing is returned to the caller.
        model.queryViolationDetail(province, city, carNumber, listener);
    }

    /**
     * 查询违章代缴服务
     */
    public void queryViolationByWc(String carNumber, String carType, String engineNumber, String vehicleId, RetrofitNetListener<WeiChangeEntuty.WeiZhangDataBywc> listener) {
        // carNumber, carType, engineNumber and vehicleId follow the same order that payViolation
        // starts with and that submitViolationOrder uses after token.
        model.queryViolationByWc(carNumber, carType, engineNumber, vehicleId, listener);
    }

    /**
     * 提交违章订单
     */
    public LiveData<WeiChangeEntuty.LoadUrl> submitViolationOrder(String token, String carNumber, String carType, String engineNumber,
                                                                   String vehicleId, String orderId,
                                                                   String ownerName, String ownerPhone,
                                                                   String driverName, String driverPhone,
                                                                   String handleTimeRange, String amount,
                                                                   String callbackUrl, String ruleGroup,
                                                                   boolean registerUser) {
        // Fourteen Strings and a trailing boolean go to the model by position; because
        // neighbouring parameters share the String type, a swapped pair such as ownerPhone and
        // driverPhone compiles without error, so keep this order in step with
        // WeiZhangModel.submitViolationOrder.
        return model.submitViolationOrder(token, carNumber, carType, engineNumber, vehicleId, orderId,
                ownerName, ownerPhone, driverName, driverPhone, handleTimeRange,
                amount, callbackUrl, ruleGroup, registerUser);
    }

    /**
     * 获取当前车牌号
     */
    public String getPlateNumber() {
        return model.getPlateNumber();
    }

    /**
     * 获取违章查询数据
     */
    public WeiChangeEntuty.WeiZhangData getLastViolationData() {
        // Like getLastViolationDataBywc below, this returns the model's stored value directly and
        // starts no request; the two differ only in entity type, WeiZhangData versus
        // WeiZhangDataBywc.
        return model.getLastViolationData();
    }

    /**
     * 获取违章查询数据
     */
    public WeiChangeEntuty.WeiZhangDataBywc getLastViolationDataBywc() {
        return model.getLastViolationDataBywc();
    }

    /**
     * 获取保险列表LiveData
     */
    public LiveData<ArrayList<BaoXianEntry>> getInsuranceList() {
        // No parameters are sent, so nothing in this call narrows which entries the model returns.
        return model.getInsuranceList();
    }

    /**
     * 提交订单包含完整详细信息
     */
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
        // Twenty-one String arguments, from flag to carDriverCardNo, are forwarded in the same
        // order; they all share one type, so the compiler cannot catch a reordering and values
        // would reach the wrong model parameters.
        return model.submitOrderWithDetails(flag, token, carNo, carTypeJSCW, vehicleId, orderId,
                carOwnerName, carOwnerPhone, carDriverName, carDriverPhone,
                timeRange, handleCount, callbackUrl, encryptMd5, encryptCity,
                carOwnerCardNo, carOwnerEmail, carOwnerAddr, carOwnerProv,
                carOwnerCity, carDriverCardNo);
    }

    /**
     * 支付违章罚款
     */
    public Observable<WeiChangeEntuty.LoadUrl> payViolation(String carNumber, String carType, String engineNumber,
                                                             String vehicleId, String orderId,
                                                             String proId, String ownerName, String ownerPhone,
                                                             String ownerEmail, String driverName, String driverPhone,
                                                             String driverEmail) {
        // Twelve Strings with no token; unlike submitViolationOrder this returns an Observable
        // rather than LiveData, and nothing here subscribes to it.
        return model.payViolation(carNumber, carType, engineNumber, vehicleId, orderId, proId,
                ownerName, ownerPhone, ownerEmail, driverName, driverPhone, driverEmail);
    }

    /**
     * 查询所有违章服务商
     */
    public void queryAllViolations(RetrofitNetListener listener) {
        // The listener is a raw RetrofitNetListener, so the compiler does not check which result
        // type the model delivers to it.
        model.queryAllViolations(listener);
    }

    /**
     * 获取违章信息
     */
    public Observable<WeiZhangMsgEntity> queryViolationMsg(String vn, String vt, String en, String cp, String ownerName, String pageNum) {
        // vn, vt, en and cp are passed through unchanged; pageNum is a String, so any page
        // arithmetic happens outside this class.
        return model.queryViolationMsg(vn, vt, en, cp, ownerName, pageNum);
    }

    /**
     * 查询违章代缴接口
     */
    public Observable<CheWeiZhangItemEntity> queryCarViolation(String carNumber, String ruleGroup) {
        return model.queryCarViolation(carNumber, ruleGroup);
    }

    /**
     * 代缴服务查询
     */
    public Observable<WeiZhangDaiJiaoEntity> queryProxyService(String token, String vehicleId) {
        return model.queryProxyService(token, vehicleId);
    }

    /**
     * 查询车主信息
     */
    public Observable<CarZhuXinXiEntity> queryCarOwnerInfo(String carNo, String carVin, String carType,
                                                            String typeName, String engineNo, String createTime) {
        return model.queryCarOwnerInfo(carNo, carVin, carType, typeName, engineNo, createTime);
    }

    /**
     * 上传附件
     */
    public Observable<UpLoadFilesEntity> uploadFiles(String fileDes, String fileType, String fileUrl) {
        return model.uploadFiles(fileDes, fileType, fileUrl);
    }

    /**
     * 现场单提交订单
     */
    public Observable<SubmitOrderXianChangDanEntity> submitOfflineOrder(String token, String carNo, String hpzl,
                                                                         String addr, String vinNo, String engineNo) {
        return model.submitOfflineOrder(token, carNo, hpzl, addr, vinNo, engineNo);
    }

    /**
     * 代缴支付宝支付
     */
    public Observable<AlipayWzdjEntity> payByAlipay(String orderNo, String payPwd) {
        // The order number and payPwd are forwarded as given; no check or transformation happens
        // in this layer.
        return model.payByAlipay(orderNo, payPwd);
    }

    /**
     * 支付宝下单
     */
    public Observable<AlipayWzdjEntity> createAlipayOrder(String token, String q, String t, String ordertype) {
        // q, t and ordertype are forwarded unchanged after the token.
        return model.createAlipayOrder(token, q, t, ordertype);
    }

    /**
     * 我的审核订单
     */
    public Observable<MyOrderListEntity> queryMyOrders(String accessToken) {
        return model.queryMyOrders(accessToken);
    }

    /**
     * 查看我的审核订单详情
     */
    public Observable<MyOrderDetailEntity> queryOrderDetail(String orderId, String token) {
        // orderId comes before token here, while several other methods in this class take the
        // token first.
        return model.queryOrderDetail(orderId, token);
    }

    /**
     * 上传违章图片
     */
    public Observable<UpLoadChaWeiZhangEntity> uploadViolationPhoto(String imgType, String orderId, String photoPath, String token) {
        // The token is the last argument here but the first in uploadViolationRecord below, though
        // both return UpLoadChaWeiZhangEntity.
        return model.uploadViolationPhoto(imgType, orderId, photoPath, token);
    }

    /**
     * 上传违章文件
     */
    public Observable<UpLoadChaWeiZhangEntity> uploadViolationRecord(String token, String orderid, String type, String filePath, String fileDate) {
        return model.uploadViolationRecord(token, orderid, type, filePath, fileDate);
    }

    /**
     * 获取违章详细数据LiveData
     */
    public LiveData<WeiChangeEntuty.WeiZhangDataBywc> getViolationLiveData(String carNumber, String lsNo) {
        // A LiveData is obtained from the model on each call and not cached here; observe one
        // returned instance rather than calling again.
        return model.getViolationLiveData(carNumber, lsNo);
    }

    /**
     * 获取文件
     */
    public Observable<GetFilesEntity> downloadFiles(String fileId, String fileType) {
        return model.downloadFiles(fileId, fileType);
    }

    /**
     * 上传图片
     */
    public Observable<UpLoadImgToServer> uploadImageToServer(String base64Content, String filetype) {
        // The content is passed on as a string already prepared by the caller; no encoding is done
        // in this class, and the same holds for uploadIcon below.
        return model.uploadImageToServer(base64Content, filetype);
    }

    /**
     * 上传图标
     */
    public Observable<UploadIconEntity> uploadIcon(String token, String base64Image) {
        return model.uploadIcon(token, base64Image);
    }
}
