package cn.garnetro.rongxie.rx99dai.mvvm.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import cn.garnetro.rongxie.rx99dai.entity.notextbase.AppUpdateEntity;

/**
 * 应用更新ViewModel
 */
public class CustomViewModel extends ViewModel {
    private final MutableLiveData<AppUpdateEntity.AndroidBean> updateInfo = new MutableLiveData<>();

    /**
     * The newer version on offer. None of the app's servers has an update action, so no update is
     * ever offered and the LiveData stays empty.
     */
    public LiveData<AppUpdateEntity.AndroidBean> getUpdateInfo() {
        return updateInfo;
    }
}
