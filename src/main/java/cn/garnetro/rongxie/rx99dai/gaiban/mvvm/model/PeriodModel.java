/*
 * Talks to the server about "anquanqi" period data through a shared singleton, covering a setting
 * save, a bulk data upload and two reads. Unlike CaiFuModel, the "type" code travels inside the
 * encrypted pairs, and the token is read from UserInfoModel rather than passed in. The write
 * methods subscribe themselves and only log failures. After an upload reports "suc",
 * savePeriodData tells DatabaseModel that the calendar has been updated. The read methods return
 * Observables for the caller to subscribe to, and they set their schedulers differently.
 */
package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import cn.garnetro.rongxie.rx99dai.entity.PeriodEntity;
import cn.garnetro.rongxie.rx99dai.entity.PeriodSetting;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;
import cn.garnetro.rongxie.rx99dai.gaiban.app.config.RxApplication;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseModel;
import cn.garnetro.rongxie.rx99dai.mvvm.model.DatabaseModel;
import cn.garnetro.rongxie.rx99dai.mvvm.model.UserInfoModel;
import cn.garnetro.rongxie.rx99dai.net.RetrofitUtils;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.CustomUtils;
import cn.garnetro.rongxie.rx99dai.utils.trilateralrelated.GsonUtil;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PeriodModel extends BaseModel {
    private static volatile PeriodModel instance;

    /**
     * Double-checked locking on the volatile field, the same scheme as CaiFuModel.getInstance.
     */
    public static PeriodModel getInstance() {
        if (instance == null) {
            synchronized (PeriodModel.class) {
                if (instance == null) {
                    instance = new PeriodModel();
                }
            }
        }
        return instance;
    }

    /**
     * Saves the cycle settings ("anquanqi_shezhi") through fetchAesN, with every field, including
     * the type and device id, encrypted into a single payload. It shows no loading indicator and
     * no toasts.
     */
    public LiveData<BaseBean> addPeriodSetting(String uid, String zhouqi, String date, String tianshu) {
        MutableLiveData<BaseBean> data = new MutableLiveData<>();
        // The device id comes from the application object and is sent under the key shebei_id.
        String shebeiid = RxApplication.getInstance().getUniqueId();
        RetrofitUtils.getInstance()
                .fetchAesN(RetrofitUtils.getInstance().encryptPairs("uid", uid, "zhouqi", zhouqi, "tianshu", tianshu, "one_date", date, "shebei", "adnroid",
                        "type", "anquanqi_shezhi", "shebei_id", shebeiid, "token", UserInfoModel.getInstance().getToken()))
                .map(aesEntity -> {
                    String json = RetrofitUtils.getInstance().decrypt(aesEntity.getD());
                    // Decrypts the response's d field and parses it into a BaseBean.
                    return GsonUtil.fromJson(RetrofitUtils.getInstance().decrypt(aesEntity.getD()), new TypeToken<BaseBean>() {
                    });
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged, so the returned LiveData stays empty when the request
                // fails.
                Logger.e("onError  e = " + e.getMessage());
            }

            @Override
            public void onNext(BaseBean bean) {
                handleResult(bean);
            }

            private void handleResult(BaseBean bean) {
                // Posts every parsed response, whether or not it succeeded, so observers must
                // check getResult themselves.
                data.postValue(bean);
                bean.getResult().equals("suc");
            }
        });
        return data;
    }

    //保存数据至服务器
    public LiveData<BaseBean> savePeriodData(String uid, String jsonDatas, String createTime) {
        MutableLiveData<BaseBean> data = new MutableLiveData<>();
        // A createTime that is null, empty or the literal text "null" is sent as an empty string.
        // Any other value is first reformatted by CustomUtils.convertTime.
        if (createTime == null || createTime.isEmpty() || createTime.equals("null")) {
            createTime = "";
        } else {
            createTime = CustomUtils.convertTime(createTime);
        }
        // The small fields go encrypted under "d" with an empty "data" value. The actual records
        // in jsonDatas are encrypted as one block and sent separately under "json".
        RetrofitUtils.getInstance()
                .fetchAesC(RetrofitUtils.getInstance().buildParamMap(
                        "d", RetrofitUtils.getInstance().encryptPairs("uid", uid, "data", "", "user_last_time", createTime, "shebei", "android", "type", "save_anquanqi_data", "token", UserInfoModel.getInstance().getToken()),
                        "json", RetrofitUtils.getInstance().encrypt(jsonDatas)))
                .map(aesEntity -> {
                    String json = RetrofitUtils.getInstance().decrypt(aesEntity.getD());
                    Logger.e(json);
                    return GsonUtil.fromJson(RetrofitUtils.getInstance().decrypt(aesEntity.getD()), new TypeToken<BaseBean>() {
                    });
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("onError  e = " + e.getMessage());
                    }

                    @Override
                    public void onNext(BaseBean bean) {
                        handleResult(bean);
                    }

                    private void handleResult(BaseBean bean) {
                        Logger.e("PeriodModel " + bean.toString());
                        // Only a "suc" result marks the local calendar as updated in
                        // DatabaseModel. Any other result, and any error, leaves it unmarked.
                        if (bean.getResult().equals("suc")) {
                            DatabaseModel.getInstance().markCalendarUpdated();
                        }
                    }
                });
        return data;
    }

    //获取安全期数据
    public Observable<PeriodEntity> getPeriodData(String uid) {
        // Reads the period records. fetchPeriod yields a PeriodEntity directly, so nothing is
        // decrypted here. Only subscribeOn(io) is set and there is no observeOn, so callers must
        // switch to the main thread before touching views.
        String shebeiid = RxApplication.getInstance().getUniqueId();
        return RetrofitUtils.getInstance()
                .fetchPeriod(RetrofitUtils.getInstance().encryptPairs("uid", uid, "type", "get_anquanqi_data", "shebeiid", shebeiid, "token", UserInfoModel.getInstance().getToken()))
                .map(periodEntity -> {
                    // Logs the received entity and passes it on unchanged.
                    Logger.e("PeriodModel s = " + periodEntity);
                    return periodEntity;
                })
                .subscribeOn(Schedulers.io());
    }

    //获取安全期设置
    public Observable<PeriodSetting> getPeriodSetting() {
        // Takes uid and token from UserInfoModel and sets no schedulers, so the thread choice is
        // left entirely to the caller. The payload is decrypted twice, once for the log and once
        // for Gson.
        return RetrofitUtils.getInstance()
                .fetchAesN(RetrofitUtils.getInstance().encryptPairs("type", "get_anquanqi_shezhi", "uid", UserInfoModel.getInstance().getUserId(), "token", UserInfoModel.getInstance().getToken()))
                .map(aesEntity -> {
                    Logger.e(RetrofitUtils.getInstance().decrypt(aesEntity.getD()));
                    return GsonUtil.fromJson(RetrofitUtils.getInstance().decrypt(aesEntity.getD()), new TypeToken<PeriodSetting>() {
                    });
                });
    }
}
