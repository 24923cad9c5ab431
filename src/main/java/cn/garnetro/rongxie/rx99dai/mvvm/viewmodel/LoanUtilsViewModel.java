/*
 * Starts an advert request as soon as getAdvertData is called and hands back a LiveData that is
 * filled later, on the main thread, when the reply comes. The ViewModel holds no state between
 * calls.
 */
package cn.garnetro.rongxie.rx99dai.mvvm.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import cn.garnetro.rongxie.rx99dai.entity.extbase.advert.AdvertEntity;
import cn.garnetro.rongxie.rx99dai.net.RetrofitUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 广告ViewModel
 */
public class LoanUtilsViewModel extends ViewModel {

    /**
     * Requests the adverts for a position (action "getadvert", field "position", e.g.
     * "full_screen"). The LiveData gets the reply; on a failed request it stays empty.
     */
    public LiveData<AdvertEntity> getAdvertData(String position) {
        MutableLiveData<AdvertEntity> data = new MutableLiveData<>();
        // The reply is switched to the main thread because LiveData.setValue throws when it is
        // called from any other thread.
        RetrofitUtils.getInstance()
                .fetchAdvert(RetrofitUtils.getInstance().buildParamMap("type", "getadvert", "position", position))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AdvertEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only printed; the LiveData then keeps no value and its
                        // observers are never called.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(AdvertEntity advertEntity) {
                        data.setValue(advertEntity);
                    }
                });
        return data;
    }
}
