/*
 * Gives the UI access to the user's stored data and account actions by forwarding each call to a
 * UserInfoModel obtained from UserInfoModel.getInstance() when the ViewModel is built. Beyond that
 * model reference the class keeps no state of its own, so every read reflects what the model holds
 * at the moment of the call. Results come back in four shapes: plain return values for stored
 * fields, RetrofitNetListener callbacks for SMS codes, LiveData for fetched user info and bitmaps,
 * and rx Observables for logins, binding and profile edits. Observables are returned without being
 * subscribed here, so the caller decides when they run and on which thread.
 */
package cn.garnetro.rongxie.rx99dai.mvvm.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;
import android.graphics.Bitmap;

import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.UploadImage;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.VipInfo;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;
import cn.garnetro.rongxie.rx99dai.entity.extbase.DuanxinEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.UploadAvatarEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.UserInfoEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.UserLoginEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.UserInfo;
import cn.garnetro.rongxie.rx99dai.mvvm.model.UserInfoModel;
import cn.garnetro.rongxie.rx99dai.net.RetrofitNetListener;

import rx.Observable;

/**
 * 用户信息ViewModel
 */
public class UserInfoViewModel extends ViewModel {
    /**
     * Assigned only in the constructor and used by every method, so all calls on one instance
     * reach the same model object.
     */
    private UserInfoModel model;

    public UserInfoViewModel() {
        model = UserInfoModel.getInstance();
    }

    /**
     * 检查用户是否已登录
     */
    public boolean isLoggedIn() {
        return model.isLogin();
    }

    /**
     * 检查用户是否已实名认证
     */
    public boolean isRealNameVerified() {
        return model.isVip();
    }

    /**
     * 更新用户基本信息
     */
    public void updateUserInfo(String idCard, String nickname, String email, String address,
                                 String engineNumber, String frameNumber, String drivingLicense,
                                 String plateNumber, String vehicleType, String plateColor,
                                 String city, String province, String carNumber, String address2,
                                 String addressDetail) {
        // All fifteen arguments are Strings passed by position, so this order must match
        // UserInfoModel.saveUserInfo exactly; a swapped pair still compiles and puts values into
        // the wrong model parameters.
        model.saveUserInfo(idCard, nickname, email, address, engineNumber, frameNumber,
                drivingLicense, plateNumber, vehicleType, plateColor, city,
                province, carNumber, address2, addressDetail);
    }

    /**
     * 更新用户资料扩展信息
     */
    public void updateProfile(String accessToken, String userInfoJson) {
        // Rebuilds the full fifteen-value record from what the model already holds, read back
        // through this class's own getters, and supplies only accessToken and userInfoJson from
        // the caller. getUserName() fills both the second and the eleventh slot. The getters run
        // before saveUserInfo is called, so the re-saved values are the ones held just before this
        // call.
        model.saveUserInfo(getUserId(), getUserName(), getSex(), getMobile(),
                getVehicleType(), getAvatarUrl(), getNickname(),
                getCarNumber(), accessToken, userInfoJson, getUserName(),
                getMqToken(), getWxId(), getEmail(),
                getFrameNumber());
    }

    /**
     * 请求发送短信验证码
     */
    public void requestSmsCode(String phone, String type, RetrofitNetListener<DuanxinEntity.DuanxinBean> listener) {
        // Argument order differs from sendSmsCodeWithToken below: phone comes first here, while
        // type comes first there, and both are Strings, so a mix-up compiles silently.
        model.sendSmsCode(phone, type, listener);
    }

    /**
     * 发送短信验证码（带令牌）
     */
    public void sendSmsCodeWithToken(String type, String mobile, RetrofitNetListener<DuanxinEntity.DuanxinBean> listener) {
        model.sendSmsWithToken(type, mobile, listener);
    }

    /**
     * 验证码登录
     */
    public Observable<UserLoginEntity.LoginBean> loginByCode(String phone, String countryCode, String code,
                                                               String openId, String openIdPlus) {
        // Nothing here subscribes to the returned Observable; the caller must subscribe to receive
        // the LoginBean or an error.
        return model.register(phone, countryCode, code, openId, openIdPlus);
    }

    /**
     * 密码登录
     */
    public Observable<UserLoginEntity.LoginBean> loginByPassword(String phone, String password,
                                                                   String code, String codeType) {
        // code and codeType travel with the password to the model's prepareLogin, so this path can
        // carry a verification code as well as the password.
        return model.prepareLogin(phone, password, code, codeType);
    }

    /**
     * 退出登录
     */
    public void logout() {
        model.logout();
    }

    /**
     * 获取昵称
     */
    public String getNickname() {
        return model.getDkUser();
    }

    /**
     * 获取用户名
     */
    public String getUserName() {
        return model.getUserName();
    }

    /**
     * 获取邮箱
     */
    public String getEmail() {
        return model.getTypeName();
    }

    /**
     * 获取地址
     */
    public String getAddress() {
        // The only getter in this class that guards against null: a missing value becomes an empty
        // string, so callers can put the result straight into text or concatenation without a null
        // check.
        return model.getExpireTime() == null ? "" : model.getExpireTime();
    }

    /**
     * 获取性别
     */
    public String getSex() {
        return model.getSex();
    }

    /**
     * 获取手机号
     */
    public String getMobile() {
        return model.getMobile();
    }

    /**
     * 获取车牌号
     */
    public String getCarNumber() {
        return model.getAllMobile();
    }

    /**
     * 获取用户ID
     */
    public String getUserId() {
        return model.getUserId();
    }

    /**
     * 获取MQ令牌
     */
    public String getMqToken() {
        return model.getMqToken();
    }

    /**
     * 获取车架号
     */
    public String getFrameNumber() {
        return model.getMqUid();
    }

    /**
     * 获取微信ID
     */
    public String getWxId() {
        return model.getWxId();
    }

    /**
     * 获取车辆类型
     */
    public String getVehicleType() {
        return model.getToken();
    }

    /**
     * 获取头像URL
     */
    public String getAvatarUrl() {
        return model.getPhoto();
    }

    /**
     * 上传头像
     */
    public void uploadAvatar(Bitmap bitmap) {
        // Has no return value and no callback, so the caller cannot learn from this call whether
        // the bitmap was stored.
        model.saveAvatar(bitmap);
    }

    /**
     * 获取头像Bitmap缓存
     */
    public Bitmap getAvatarBitmap() {
        return model.getCachedAvatar();
    }

    /**
     * 获取用户信息LiveData
     */
    public LiveData<UserInfoEntity.RowsBean> getUserInfoLiveData() {
        // A LiveData is requested from the model on each call and not cached here, so two calls
        // may hand out two different LiveData objects; observe one returned instance.
        return model.fetchUserInfo();
    }

    /**
     * 加载头像
     */
    public LiveData<Bitmap> loadAvatar(String iconUrl) {
        return model.downloadBitmap(iconUrl);
    }

    /**
     * 获取上传结果LiveData
     */
    public LiveData<UploadAvatarEntity.UploadBean> getUploadResultLiveData() {
        // This calls the model's uploadAvatar, whereas uploadAvatar(Bitmap) in this class calls
        // the model's saveAvatar; check which model method a caller needs before wiring it.
        return model.uploadAvatar();
    }

    /**
     * 注册用户
     */
    public Observable<UserLoginEntity.LoginBean> registerUser(String openId, String openIdPlus,
                                                                String phone, String countryCode,
                                                                String typeId, String openid,
                                                                String imageUrl, String nickName) {
        // openId and openid differ only in letter case and are separate parameters; both are
        // forwarded in their own positions, so callers must keep them apart.
        return model.thirdPartyLogin(openId, openIdPlus, phone, countryCode, typeId, openid, imageUrl, nickName);
    }

    /**
     * 获取会员信息
     */
    public Observable<VipInfo> fetchVipInfo(String userId) {
        return model.getVipInfo(userId);
    }

    /**
     * 修改性别
     */
    public Observable<BaseBean> updateSex(String token, String sex) {
        return model.updateSex(token, sex);
    }

    /**
     * 修改昵称
     */
    public Observable<BaseBean> updateNickname(String nickname) {
        return model.updateNickname(nickname);
    }

    /**
     * 修改头像（Base64图片）
     */
    public Observable<UploadImage> updateAvatar(String avatarBase64) {
        return model.updateAvatar(avatarBase64);
    }

    /**
     * 获取本地保存的用户信息
     */
    public UserInfo getLocalUserInfo() {
        // Returns a UserInfo object directly, with no callback or stream, built by the model's
        // buildUserInfo.
        return model.buildUserInfo();
    }

    /**
     * 更换手机号
     */
    public Observable<UserLoginEntity.LoginBean> changeMobile(String mobile, String smsCode) {
        return model.updateMobile(mobile, smsCode);
    }

    /**
     * 绑定账号
     */
    public Observable<UserLoginEntity.LoginBean> bindAccount(String openId, String openIdPlus,
                                                              String phone, String countryCode,
                                                              String typeId, String openid,
                                                              String imageUrl) {
        // Same parameter layout as registerUser without nickName, sent to the model's bindWeixin.
        return model.bindWeixin(openId, openIdPlus, phone, countryCode, typeId, openid, imageUrl);
    }

    /**
     * Fifteen String values are forwarded in this exact order to bindAndSaveUserInfo; since every
     * parameter is a String, any reordering here or in callers compiles and stores values under
     * the wrong names.
     */
    public void cacheUserInfo(String accessToken,
                                String userName,
                                String email,
                                String phone,
                                String areaCode,
                                String idCard,
                                String nickname,
                                String vipLevel,
                                String carNumber,
                                String userId,
                                String imageUrl,
                                String city,
                                String province,
                                String loginName,
                                String address) {
        model.bindAndSaveUserInfo(accessToken, userName, email, phone, areaCode, idCard, nickname, vipLevel, carNumber, userId, imageUrl, city, province, loginName, address);
    }

    /**
     * 微信绑定标志 ("0" when none is stored)
     */
    public String getWxBindState() {
        return model.getWxFlag();
    }
}
