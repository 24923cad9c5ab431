/*
 * Keeps the logged-in user's profile and talks to the account endpoints of the server. Profile
 * fields are read from RxApplication config keys, getters that cannot be null return an empty
 * string, and saves go through RxApplication.setLoginUser followed by an RxBus post. Each request
 * builds a param map whose "d" entry holds the output of encryptPairs, then decrypts the "d" field
 * of the reply and parses it with GsonUtil. Methods either return an Observable that delivers on
 * the main thread, report through a RetrofitNetListener, or fill a MutableLiveData that they
 * return at once and set later.
 */
package cn.garnetro.rongxie.rx99dai.mvvm.model;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.WxLoginActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.UploadImage;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.VipInfo;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;
import cn.garnetro.rongxie.rx99dai.entity.extbase.AesEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.DuanxinEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.UploadAvatarEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.UserInfoEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.UserLoginEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.app.config.RxApplication;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseModel;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.UserInfo;
import cn.garnetro.rongxie.rx99dai.net.OkhttpBitmapListener;
import cn.garnetro.rongxie.rx99dai.net.RetrofitNetListener;
import cn.garnetro.rongxie.rx99dai.net.RetrofitUtils;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBus;
import cn.garnetro.rongxie.rx99dai.utils.filerelated.FileUtils;
import cn.garnetro.rongxie.rx99dai.utils.filerelated.SpUtils;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;
import cn.garnetro.rongxie.rx99dai.utils.trilateralrelated.GsonUtil;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;

import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Singleton holding the logged-in user's state. Reads come from RxApplication config keys, saves
 * go through setLoginUser, and every server call sends its parameters through
 * RetrofitUtils.encryptPairs.
 */
public class UserInfoModel extends BaseModel {

    /**
     * Marked volatile so the double-checked locking in getInstance cannot hand another thread a
     * partly built instance.
     */
    private static volatile UserInfoModel instance;

    /**
     * The first null check skips the lock once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from building two models.
     */
    public static UserInfoModel getInstance() {
        if (instance == null) {
            synchronized (UserInfoModel.class) {
                if (instance == null) {
                    instance = new UserInfoModel();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private UserInfoModel() {
    }

    public boolean isLogin() {
        return RxApplication.getInstance().isLoggedIn();
    }

    /**
     * Returns true only when the stored "user.isvip" value is exactly "0"; a missing key or any
     * other value, such as "1", gives false, and buildUserInfo writes the flag back with the same
     * mapping.
     */
    public boolean isVip() {
        if (RxApplication.getInstance().getConfig("user.isvip") != null) {
            String s = RxApplication.getInstance().getConfig("user.isvip");
            return s.equals("0");
        } else {
            return false;
        }
    }

    public String getExpireTime() {
        return RxApplication.getInstance().getConfig("user.expiretime");
    }

    /**
     * Builds a fresh UserInfo with record id 1 from the server fields and hands it to
     * RxApplication.setLoginUser, then posts (0, 1) on RxBus; the post comes after the save, so
     * subscribers react only once setLoginUser has returned.
     */
    public void saveUserInfo(String userId, String name, String sex, String mobile, String token, String photo,
            String dkUser, String allMobile, String isVip, String expireTime, String wx, String mqToken,
            String wxId, String typeName, String mqUid) {
        UserInfo userInfo = new UserInfo();
        userInfo.setRecordId(1);
        userInfo.setUserId(userId);
        userInfo.setName(name);
        userInfo.setAllMobile(allMobile);
        userInfo.setMqToken(mqToken);
        // TextUtils.equals tolerates null, so sex "0" becomes 男, "1" becomes 女, and null or any
        // other code, such as "2", is stored as an empty string.
        if (TextUtils.equals(sex, "0")) {
            userInfo.setSex("男");
        } else if (TextUtils.equals(sex, "1")) {
            userInfo.setSex("女");
        } else {
            userInfo.setSex("");
        }
        userInfo.setMobile(mobile);
        userInfo.setToken(token);
        userInfo.setVipStatus(isVip);
        userInfo.setExpireTime(expireTime);
        userInfo.setWx(wx);
        // A null dkUser is stored as an empty string; every other field is passed through
        // unchanged, including null.
        userInfo.setDkUser(dkUser == null ? "" : dkUser);
        userInfo.setPhoto(photo);
        userInfo.setWxId(wxId);
        userInfo.setTypeName(typeName);
        // The mqUid argument is stored in the card number field, and getMqUid reads it back from
        // "user.mquid".
        userInfo.setCardNo(mqUid);
        RxApplication.getInstance().setLoginUser(userInfo);
        RxBus.getDefault().post(0, 1);
    }

    /**
     * Same field mapping and RxBus post as saveUserInfo, followed by a success toast, so a field
     * added to one of the two methods has to be added to the other as well.
     */
    public void bindAndSaveUserInfo(String userId, String name, String sex, String mobile, String token, String photo,
            String dkUser, String allMobile, String isVip, String expireTime, String wx, String mqToken,
            String wxId, String typeName, String mqUid) {
        UserInfo userInfo = new UserInfo();
        userInfo.setRecordId(1);
        userInfo.setUserId(userId);
        userInfo.setName(name);
        userInfo.setAllMobile(allMobile);
        userInfo.setMqToken(mqToken);
        if (TextUtils.equals(sex, "0")) {
            userInfo.setSex("男");
        } else if (TextUtils.equals(sex, "1")) {
            userInfo.setSex("女");
        } else {
            userInfo.setSex("");
        }
        userInfo.setMobile(mobile);
        userInfo.setToken(token);
        userInfo.setVipStatus(isVip);
        userInfo.setExpireTime(expireTime);
        userInfo.setWx(wx);
        userInfo.setDkUser(dkUser == null ? "" : dkUser);
        userInfo.setPhoto(photo);
        userInfo.setWxId(wxId);
        userInfo.setTypeName(typeName);
        userInfo.setCardNo(mqUid);
        RxApplication.getInstance().setLoginUser(userInfo);
        RxBus.getDefault().post(0, 1);
        ToastUtils.show("绑定成功");
    }

    /**
     * The request runs on the io scheduler. observeOn(immediate) keeps decryption and parsing on
     * the thread that delivered the reply, and only the flattened login rows switch to the main
     * thread.
     */
    public Observable<UserLoginEntity.LoginBean> register(
            String mob, String yzm, String token, String channel, String clientId) {
        // The city comes from SpUtils and may be whatever was last saved under "city"; the app
        // name comes from the string resources.
        String city = SpUtils.getString("city");
        String app_name = getContext().getString(R.string.app_name);

        return RetrofitUtils.getInstance()
                .fetchHotpro(RetrofitUtils.getInstance().buildParamMap("type", "ToolUserRegistered_MQ", "d",
                        RetrofitUtils.getInstance().encryptPairs(
                                "type", "ToolUserRegistered_MQ",
                                "mob", mob,
                                "token", token,
                                "yzm", yzm,
                                "xitong", "Android",
                                "laiyuan", app_name,
                                "clientid", clientId,
                                "city", city,
                                "channel_name", channel
                        ))
                )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .map(enc -> {
                    // Only the "d" field of the reply is decrypted, and the resulting JSON text is
                    // parsed into the rows wrapper.
                    String str = RetrofitUtils.getInstance().decrypt(enc.getD());
                    return GsonUtil.fromJson(str, UserLoginEntity.class);
                })
                .flatMap(entity -> Observable.from(entity.getRows()))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UserLoginEntity.LoginBean> prepareLogin(String userName, String mob, String yzm, String token) {
        String city = SpUtils.getString("city");
        String app_name = getContext().getString(R.string.app_name);
        String channel = RxApplication.getInstance().getChannel();
        String uniqueId = RxApplication.getInstance().getUniqueId();
        String clientId = PushManager.getInstance().getClientid(RxApplication.getContext());
        return null;
    }

    /**
     * Adapts the Rx chain to the listener: onStart runs when the subscription begins, onSuccess
     * runs once per returned row, and either onFinish or onError follows, never both.
     */
    public void sendSmsCode(
            String type,
            String mob,
            final RetrofitNetListener<DuanxinEntity.DuanxinBean> listener) {
        // The push client id can be null before the push SDK has registered, so it is sent as an
        // empty string.
        String cId = PushManager.getInstance().getClientid(getContext());

        RetrofitUtils.getInstance().fetchHotpro(RetrofitUtils.getInstance().buildParamMap("type", type, "d",
                RetrofitUtils.getInstance().encryptPairs("type", type,
                        "mob", mob,
                        "clientid", cId == null ? "" : cId,
                        "sms_type", "MQ")))
                .map(enc -> {
                    String decrypt = RetrofitUtils.getInstance().decrypt(enc.getD());
                    return GsonUtil.fromJson(decrypt, DuanxinEntity.class);
                })
                .flatMap(duan -> Observable.from(duan.getRows()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DuanxinEntity.DuanxinBean>() {
                    @Override
                    public void onNext(DuanxinEntity.DuanxinBean item) {
                        listener.onSuccess(item);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        listener.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        listener.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }
                });
    }

    /**
     * Uses the stored user token from getToken, which is an empty string when no user is logged
     * in. Unlike sendSmsCode, the encrypted pairs omit "type", and the decrypted reply is parsed
     * directly as a single DuanxinBean instead of a rows wrapper.
     */
    public void sendSmsWithToken(
            String type,
            String mob,
            final RetrofitNetListener<DuanxinEntity.DuanxinBean> listener) {
        String token = getToken();
        RetrofitUtils.getInstance().fetchAesA(
                RetrofitUtils.getInstance().buildParamMap(
                        "type", type,
                        "d", RetrofitUtils.getInstance().encryptPairs(
                                "mob", mob,
                                "token", token)))
                .map(enc -> {
                    String decrypt = RetrofitUtils.getInstance().decrypt(enc.getD());
                    return GsonUtil.fromJson(decrypt, DuanxinEntity.DuanxinBean.class);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<DuanxinEntity.DuanxinBean>() {
                    @Override
                    public void onNext(DuanxinEntity.DuanxinBean item) {
                        listener.onSuccess(item);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        listener.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        listener.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e);
                    }
                });
    }

    /**
     * Observable.just(null) is only a carrier that moves the sign-off and clearing work onto the
     * io scheduler. If any step throws, the remaining steps are skipped, but the error handler
     * still posts (0, 2), so listeners hear about the logout either way.
     */
    public void logout() {
        Observable.just(null)
                .subscribeOn(Schedulers.io())
                .doOnNext(o -> {
                    // 友盟
                    MobclickAgent.onProfileSignOff();
                    // Clears the stored user info before the cache and the two database tables, in
                    // that order, all on the same io thread.
                    RxApplication.getInstance().clearUserInfo();
                    RxApplication.getInstance().clearCache();
                    DatabaseModel.getInstance().deleteAllExpressHistory();
                    DatabaseModel.getInstance().deleteAllConstellationUsers();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        o -> RxBus.getDefault().post(0, 2),
                        throwable -> RxBus.getDefault().post(0, 2));
    }

    /**
     * getUserName, getDkUser, getSex, getPhoto, getExpireTime and getDkUserAlias return the raw
     * config value, which can be null; the other getters replace a missing value with "" or, for
     * the wx flag, "0".
     */
    public String getUserName() {
        return RxApplication.getInstance().getConfig("user.name");
    }

    public String getDkUser() {
        return RxApplication.getInstance().getConfig("user.dkuser");
    }

    public String getWxFlag() {
        return RxApplication.getInstance().getConfig("user.wx") == null
                ? "0" : RxApplication.getInstance().getConfig("user.wx");
    }

    public String getSex() {
        return RxApplication.getInstance().getConfig("user.sex");
    }

    public String getMobile() {
        return RxApplication.getInstance().getConfig("user.moble") == null ? "" : RxApplication.getInstance().getConfig("user.moble");
    }

    public String getAllMobile() {
        return RxApplication.getInstance().getConfig("user.allMoble") == null ? "" : RxApplication.getInstance().getConfig("user.allMoble");
    }

    public String getUserId() {
        String user_id = RxApplication.getInstance().getConfig("user.userId");
        return user_id == null ? "" : user_id;
    }

    public String getMqToken() {
        String mqToken = RxApplication.getInstance().getConfig("user.mqtoken");
        return mqToken == null ? "" : mqToken;
    }

    public String getMqUid() {
        String mqUid = RxApplication.getInstance().getConfig("user.mquid");
        return mqUid == null ? "" : mqUid;
    }

    public String getWxId() {
        String wxId = RxApplication.getInstance().getConfig("user.wxId");
        return wxId == null ? "" : wxId;
    }

    public String getTypeName() {
        String typeName = RxApplication.getInstance().getConfig("user.typeName");
        return typeName == null ? "" : typeName;
    }

    public String getToken() {
        return RxApplication.getInstance().getConfig("user.token_user") == null
                ? "" : RxApplication.getInstance().getConfig("user.token_user");
    }

    public String getPhoto() {
        return RxApplication.getInstance().getConfig("user.photo");
    }

    /**
     * Reads the same "user.dkuser" key as getDkUser.
     */
    public String getDkUserAlias() {
        return RxApplication.getInstance().getConfig("user.dkuser");
    }

    public Bitmap getCachedAvatar() {
        return FileUtils.getAvatarBitmap();
    }

    public void saveAvatar(Bitmap bitmap) {
        FileUtils.saveAvatarBitmap(bitmap);
    }

    /**
     * Returns the LiveData before the request completes. Its value stays unset until a row
     * arrives, and if the reply holds several rows, each setValue replaces the last, so the final
     * row wins.
     */
    public LiveData<UserInfoEntity.RowsBean> fetchUserInfo() {
        MutableLiveData<UserInfoEntity.RowsBean> rowsBean = new MutableLiveData<>();
        RetrofitUtils.getInstance()
                .fetchDefault(RetrofitUtils.getInstance().buildParamMap("type", "GetUserInfo", "d",
                        RetrofitUtils.getInstance().encryptPairs("type", "GetUserInfo", "token", getToken())))
                .map(enc -> {
                    String str = RetrofitUtils.getInstance().decrypt(enc.getD());
                    return GsonUtil.fromJson(str, UserInfoEntity.class);
                })
                .flatMap(new Func1<UserInfoEntity, Observable<UserInfoEntity.RowsBean>>() {
                    @Override
                    public Observable<UserInfoEntity.RowsBean> call(UserInfoEntity userInfoBean) {
                        return toRows(userInfoBean);
                    }

                    public Observable<UserInfoEntity.RowsBean> toRows(UserInfoEntity entity) {
                        return Observable.from(entity.getRows());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInfoEntity.RowsBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserInfoEntity.RowsBean item) {
                        setRow(item);
                    }

                    public void setRow(UserInfoEntity.RowsBean bean) {
                        rowsBean.setValue(bean);
                    }

                });
        return rowsBean;
    }

    /**
     * Returns the LiveData at once and sets it only when the listener reports a non-null bitmap; a
     * null bitmap or an error leaves it without a value.
     */
    public LiveData<Bitmap> downloadBitmap(String url) {
        MutableLiveData<Bitmap> bitmap = new MutableLiveData<>();
        RetrofitUtils.getInstance()
                .getBitmap(new OkhttpBitmapListener() {
                    @Override
                    public void onResponse(Bitmap bitmap1, int id) {
                        if (bitmap1 != null) {
                            bitmap.setValue(bitmap1);
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onAfter(int id) { }
                }, url);
        return bitmap;
    }

    public LiveData<UploadAvatarEntity.UploadBean> uploadAvatar() {
        MutableLiveData<UploadAvatarEntity.UploadBean> rowsBean = new MutableLiveData<>();
        // The upload always reads avatar.jpg from the image directory given by FileUtils.
        String path = FileUtils.getImageDirPath() + "avatar.jpg";
        // buffer(3) collects the three strings into one list, so the single flatMap call receives
        // ["uploadtouxiang", token, path] and picks them by index 0, 1 and 2. The token is read on
        // the calling thread when uploadAvatar runs, not at upload time.
        Observable.just("uploadtouxiang", getToken(), path)
                .buffer(3)
                .flatMap(new Func1<List<String>, Observable<AesEntity>>() {
                    @Override
                    public Observable<AesEntity> call(List<String> list) {
                        return uploadAvatarRequest(list);
                    }

                    public Observable<AesEntity> uploadAvatarRequest(List<String> list) {
                        // Only the type and token are encrypted; the image goes as a separate
                        // multipart part.
                        String params = RetrofitUtils.getInstance().encryptPairs("type", list.get(0), "token", list.get(1));
                        File imageFile = new File(list.get(2));
                        MediaType type = MediaType.parse("image/jpg");
                        // The file is read when the body is written, not here, so a missing
                        // avatar.jpg surfaces as an error on the request rather than at this line.
                        RequestBody requestFile = RequestBody.create(type, imageFile);
                        // Posts the file under the form field "File1", using the file's own name,
                        // avatar.jpg, as the filename.
                        MultipartBody.Part body = MultipartBody.Part.createFormData("File1", imageFile.getName(), requestFile);
                        return RetrofitUtils.getInstance().uploadPrimary(params, body);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .flatMap(new Func1<AesEntity, Observable<AesEntity.RowsBean>>() {
                    @Override
                    public Observable<AesEntity.RowsBean> call(AesEntity aesEntity) {
                        return toRows(aesEntity);
                    }

                    public Observable<AesEntity.RowsBean> toRows(AesEntity entity) {
                        return Observable.from(entity.getRows());
                    }
                })
                .map(enc -> {
                    String str = RetrofitUtils.getInstance().decrypt(enc.getD());
                    return GsonUtil.fromJson(str, UploadAvatarEntity.class);
                })
                .flatMap(new Func1<UploadAvatarEntity, Observable<UploadAvatarEntity.UploadBean>>() {
                    @Override
                    public Observable<UploadAvatarEntity.UploadBean> call(UploadAvatarEntity bean) {
                        return toRows(bean);
                    }

                    public Observable<UploadAvatarEntity.UploadBean> toRows(UploadAvatarEntity entity) {
                        return Observable.from(entity.getRows());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UploadAvatarEntity.UploadBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UploadAvatarEntity.UploadBean item) {
                        setUpload(item);
                    }

                    public void setUpload(UploadAvatarEntity.UploadBean bean) {
                        rowsBean.setValue(bean);
                    }

                });
        return rowsBean;
    }

    /**
     * The "token" sent here is the device unique id from RxApplication, not a user token. The
     * caller's wPlatform becomes "loginType", while "shebeiID" and "mobile" are always sent empty.
     */
    public Observable<UserLoginEntity.LoginBean> thirdPartyLogin(String openId, String name, String iconUrl, String sex, String wPlatform, String uid, String weChatOpenID, String unionId) {
        String rId = PushManager.getInstance().getClientid(RxApplication.getContext());
        String city = SpUtils.getString("city");
        String app_name = getContext().getString(R.string.app_name);
        String token = RxApplication.getInstance().getUniqueId();
        String channel = RxApplication.getInstance().getChannel();

        return RetrofitUtils.getInstance()
                .fetchAesB(
                        RetrofitUtils.getInstance().buildParamMap(
                                "type", "thirdpartyloginmq",
                                "d", RetrofitUtils.getInstance().encryptPairs(
                                        "type", "thirdpartyloginmq",
                                        "token", token,
                                        "usid", openId,
                                        "name", name,
                                        "iconurl", iconUrl,
                                        "gender", sex,
                                        "clientid", rId == null ? "" : rId,
                                        "loginType", wPlatform,
                                        "xitong", "Android",
                                        "laiyuan", app_name,
                                        "city", city,
                                        "shebeiID", "",
                                        "mobile", "",
                                        "channel_name", channel,
                                        "unionid", unionId,
                                        "openid", weChatOpenID,
                                        "uid", uid
                                )))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .map(
                        enc -> {
                            String str = RetrofitUtils.getInstance().decrypt(enc.getD());
                            return GsonUtil.fromJson(str, UserLoginEntity.class);
                        })
                .flatMap(entity -> Observable.from(entity.getRows()))
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Rebuilds a UserInfo from the stored config keys, the reverse of saveUserInfo. The VIP flag
     * is written as "0" when isVip is true and "1" otherwise, so a missing flag comes back as "1".
     */
    public UserInfo buildUserInfo() {
        UserInfo userInfo = new UserInfo();
        userInfo.setRecordId(1);
        userInfo.setUserId(getUserId());
        userInfo.setName(getUserName());
        userInfo.setAllMobile(getAllMobile());
        userInfo.setSex(getSex());
        userInfo.setMobile(getMobile());
        userInfo.setToken(getToken());
        userInfo.setVipStatus(isVip() ? "0" : "1");
        userInfo.setExpireTime(getExpireTime());
        userInfo.setWx(getWxFlag());
        userInfo.setDkUser(getDkUser());
        userInfo.setPhoto(getPhoto());
        userInfo.setMqToken(getMqToken());
        userInfo.setWxId(getWxId());
        userInfo.setTypeName(getTypeName());
        userInfo.setCardNo(getMqUid());
        return userInfo;
    }

    /**
     * Opens WxLoginActivity through the IntentUtils builder using the supplied context.
     */
    public void startWxLogin(Context context) {
        new IntentUtils.Builder(context)
                .setClass(WxLoginActivity.class)
                .build()
                .start(true);

    }

    /**
     * Takes the token from the caller instead of reading it from storage, and parses the decrypted
     * reply as a VipInfo through a TypeToken. The request runs on io, and the result is delivered
     * on the main thread.
     */
    public Observable<VipInfo> getVipInfo(String token) {
        return RetrofitUtils.getInstance()
                .fetchAesZ(
                        RetrofitUtils.getInstance().buildParamMap(
                                "type", "getvipinfo",
                                "d", RetrofitUtils.getInstance().encryptPairs("token", token)
                        )
                )
                .map(s -> {
                    String decrypt = RetrofitUtils.getInstance().decrypt(s.getD());
                    return GsonUtil.fromJson(decrypt, new TypeToken<VipInfo>() {
                    });
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the caller's token and sex together with the stored typeName, and parses the decrypted
     * reply as a BaseBean.
     */
    public Observable<BaseBean> updateSex(String token, String sex) {
        return RetrofitUtils.getInstance()
                .fetchAesA(
                        RetrofitUtils.getInstance().buildParamMap(
                                "type", "updatepersonalsex",
                                "d", RetrofitUtils.getInstance().encryptPairs(
                                        "token", token,
                                        "sex", sex,
                                        "typeName", getTypeName()
                                )
                        )
                )
                .map(s -> {
                    String decrypt = RetrofitUtils.getInstance().decrypt(s.getD());
                    return GsonUtil.fromJson(decrypt, new TypeToken<BaseBean>() {
                    });
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Authenticates with getMqToken rather than getToken, and also sends the stored typeName.
     */
    public Observable<BaseBean> updateNickname(String nickname) {
        return RetrofitUtils.getInstance()
                .fetchAesA(
                        RetrofitUtils.getInstance().buildParamMap(
                                "type", "updatenickname",
                                "d", RetrofitUtils.getInstance().encryptPairs(
                                        "nickName", nickname,
                                        "token", getMqToken(),
                                        "typeName", getTypeName()
                                )
                        )
                )
                .map(s -> {
                    String decrypt = RetrofitUtils.getInstance().decrypt(s.getD());
                    return GsonUtil.fromJson(decrypt, new TypeToken<BaseBean>() {
                    });
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The caller's string is sent as "imgBase" along with the mq token and typeName, and the
     * decrypted reply is parsed as an UploadImage.
     */
    public Observable<UploadImage> updateAvatar(String head) {
        return RetrofitUtils.getInstance()
                .fetchAesA(
                        RetrofitUtils.getInstance().buildParamMap(
                                "type", "updatetouxiang",
                                "d", RetrofitUtils.getInstance().encryptPairs(
                                        "imgBase", head,
                                        "token", getMqToken(),
                                        "typeName", getTypeName()
                                )
                        )
                )
                .map(s -> {
                    String decrypt = RetrofitUtils.getInstance().decrypt(s.getD());
                    return GsonUtil.fromJson(decrypt, new TypeToken<UploadImage>() {
                    });
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The reply can come in two shapes. If the decrypted text contains "Rows" anywhere, it is
     * parsed as a UserLoginEntity and the first row is returned; otherwise the whole text is
     * parsed as a single LoginBean.
     */
    public Observable<UserLoginEntity.LoginBean>updateMobile(String mobile, String smsCode) {
        return RetrofitUtils.getInstance()
                .fetchAesB(
                        RetrofitUtils.getInstance().buildParamMap(
                                "type", "updatepersonalmobile",
                                "d", RetrofitUtils.getInstance().encryptPairs(
                                        "mobile", mobile,
                                        "code", smsCode,
                                        "token", getMqToken(),
                                        "typeName", getTypeName(),
                                        "laiyuan", getContext().getString(R.string.app_name)
                                )
                        )
                )
                .map(s -> {
                    String decrypt = RetrofitUtils.getInstance().decrypt(s.getD());
                    if (decrypt.contains("Rows")) {
                         // An empty rows list makes get(0) throw, and that failure reaches the
                         // subscriber through onError.
                         return GsonUtil.fromJson(decrypt, UserLoginEntity.class).getRows().get(0);
                    } else {
                        return GsonUtil.fromJson(decrypt, UserLoginEntity.LoginBean.class);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the stored mq token along with the third-party profile fields and a fixed loginType
     * label. The reply is handled the same way as in thirdPartyLogin: it is decrypted on the reply
     * thread and each login row is emitted on the main thread.
     */
    public Observable<UserLoginEntity.LoginBean> bindWeixin(String openId, String name, String iconUrl, String sex, String uid, String weChatOpenID, String unionId) {
        String rId = PushManager.getInstance().getClientid(RxApplication.getContext());
        String city = SpUtils.getString("city");
        String app_name = getContext().getString(R.string.app_name);
        String token = RxApplication.getInstance().getUniqueId();
        String channel = RxApplication.getInstance().getChannel();

        return RetrofitUtils.getInstance()
                .fetchAesB(
                        RetrofitUtils.getInstance().buildParamMap(
                                "type", "bangdingweixin",
                                "d", RetrofitUtils.getInstance().encryptPairs(
                                        "token", getMqToken(),
                                        "usid", openId,
                                        "name", name,
                                        "iconurl", iconUrl,
                                        "gender", sex,
                                        "clientid", rId == null ? "" : rId,
                                        "loginType", "微信",
                                        "xitong", "Android",
                                        "laiyuan", app_name,
                                        "city", city,
                                        "uid", uid,
                                        "openid", weChatOpenID,
                                        "unionid", unionId,
                                        "shebeiID", "",
                                        "mobile", ""
                                )))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.immediate())
                .map(
                        enc -> {
                            String str = RetrofitUtils.getInstance().decrypt(enc.getD());
                            return GsonUtil.fromJson(str, UserLoginEntity.class);
                        })
                .flatMap(entity -> Observable.from(entity.getRows()))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
