package cn.garnetro.rongxie.rx99dai.mvvm.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import cn.garnetro.rongxie.rx99dai.BuildConfig;
import cn.garnetro.rongxie.rx99dai.entity.notextbase.AppUpdateEntity;
import cn.garnetro.rongxie.rx99dai.net.RetrofitUtils;
import cn.garnetro.rongxie.rx99dai.utils.trilateralrelated.GsonUtil;

import rx.schedulers.Schedulers;

/**
 * 应用更新ViewModel
 */
public class CustomViewModel extends ViewModel {
    private final MutableLiveData<AppUpdateEntity.AndroidBean> updateInfo = new MutableLiveData<>();

    /**
     * Asks the app server for the current Android version (action "getappupdate"); the LiveData
     * gets it only when it is newer than this app. On a failed request it stays empty.
     */
    public LiveData<AppUpdateEntity.AndroidBean> getUpdateInfo() {
        RetrofitUtils.getInstance()
                .fetchAesByMap(RetrofitUtils.getInstance().buildParamMap("type", "getappupdate"))
                .map(aesEntity -> GsonUtil.fromJson(RetrofitUtils.getInstance().decrypt(aesEntity.getD()), AppUpdateEntity.class))
                .subscribeOn(Schedulers.io())
                .subscribe(entity -> {
                    if (entity.getAndroid() != null && entity.getAndroid().getVersionCode() > BuildConfig.VERSION_CODE) {
                        updateInfo.postValue(entity.getAndroid());
                    }
                }, Throwable::printStackTrace);
        return updateInfo;
    }
}
