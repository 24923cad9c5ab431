package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import cn.garnetro.rongxie.rx99dai.gaiban.app.config.RxApplication;
import cn.garnetro.rongxie.rx99dai.net.RetrofitNetListener;
import cn.garnetro.rongxie.rx99dai.net.RetrofitUtils;
import cn.garnetro.rongxie.rx99dai.utils.trilateralrelated.GsonUtil;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.MdDialogUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Model基类
 * <p>Models are app-wide singletons. getContext gives the activity in front (so that pickers and
 * dialogs built from it can attach to a window) or, with none in front, the application context.</p>
 */
public abstract class BaseModel {

    private Dialog loadingDialog;

    public Context getContext() {
        Activity activity = RxApplication.getInstance().getTopActivity();
        if (activity != null && !activity.isFinishing()) {
            return activity;
        }
        return RxApplication.getInstance().getAppContext();
    }

    public Resources getResources() {
        return getContext().getResources();
    }

    /**
     * 显示加载对话框 on the activity in front; does nothing when none is in front
     */
    public void showLoading() {
        Activity activity = RxApplication.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        hideLoading();
        loadingDialog = MdDialogUtils.createLoadingDialog(activity, "");
        loadingDialog.show();
    }

    /**
     * 取消加载对话框
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            try {
                // dismiss can throw if the dialog's window has already gone.
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadingDialog = null;
        }
    }

    /**
     * Sends an action to the app server as the app's encrypted actions go: "type" names it, "d"
     * carries the encrypted pairs, and the reply's decrypted "d" is read as cls. Work runs on io
     * and the result arrives on the main thread.
     */
    protected <T> Observable<T> request(Class<T> cls, String type, String... pairs) {
        return RetrofitUtils.getInstance()
                .fetchAesByMap(RetrofitUtils.getInstance().buildParamMap(
                        "type", type, "d", RetrofitUtils.getInstance().encryptPairs(pairs)))
                .map(aesEntity -> GsonUtil.fromJson(RetrofitUtils.getInstance().decrypt(aesEntity.getD()), cls))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Hands the request's start, result, error and end to a RetrofitNetListener.
     */
    protected <T> void deliver(Observable<T> observable, RetrofitNetListener<T> listener) {
        observable.subscribe(new Subscriber<T>() {
            @Override
            public void onStart() {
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

            @Override
            public void onNext(T t) {
                listener.onSuccess(t);
            }
        });
    }

    /**
     * The LiveData gets the reply; a failed request leaves it empty.
     */
    protected <T> LiveData<T> toLiveData(Observable<T> observable) {
        MutableLiveData<T> data = new MutableLiveData<>();
        observable.subscribe(data::setValue, Throwable::printStackTrace);
        return data;
    }
}
