/*
 * Wraps the server's house and "other finance" asset endpoints in one shared singleton, plus a
 * summary fetch. Each call builds a parameter map with a plain "type" code and an encrypted "d"
 * payload of key/value pairs, sends it through RetrofitUtils.fetchRowsAE, decrypts the response's
 * d field and parses it with Gson. The add, update, delete and detail methods subscribe themselves
 * and return a MutableLiveData that is set only on success, with toasts for failures. These
 * methods bracket the request with the inherited showLoading and hideLoading. The list and summary
 * methods instead return a cold Observable that the caller must subscribe to and handle.
 */
package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;
import cn.garnetro.rongxie.rx99dai.entity.car.BaseCar;
import cn.garnetro.rongxie.rx99dai.entity.finace.HouseEntity;
import cn.garnetro.rongxie.rx99dai.entity.finace.MainFinaceEntity;
import cn.garnetro.rongxie.rx99dai.entity.finace.OtherFinaceEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseModel;
import cn.garnetro.rongxie.rx99dai.net.RetrofitUtils;
import cn.garnetro.rongxie.rx99dai.utils.trilateralrelated.GsonUtil;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CaiFuModel extends BaseModel {
    /**
     * Volatile so that the double-checked lock in getInstance never lets another thread see a
     * partly built instance.
     */
    private static volatile CaiFuModel instance;

    /**
     * The outer null check skips locking once the instance exists, and the inner check under the
     * class lock stops two racing first callers from each creating one.
     */
    public static CaiFuModel getInstance() {
        if (instance == null) {
            synchronized (CaiFuModel.class) {
                if (instance == null) {
                    instance = new CaiFuModel();
                }
            }
        }
        return instance;
    }

    //新增房产
    public LiveData<BaseBean> addHouse(String uid, String token, String fangyuan, String xiaoqu, String mianji, String danjia, String zonge) {
        // A new LiveData for each call, returned at once and still empty. It receives a value only
        // if the server answers with result "suc", so observers see nothing on failure.
        MutableLiveData<BaseBean> data = new MutableLiveData<>();
        // The outer map carries the type code "fang_add" in plain form, while uid, token and the
        // asset fields are encrypted together into "d". Note that the address key takes the
        // fangyuan argument and the village key takes xiaoqu.
        RetrofitUtils.getInstance()
                .fetchRowsAE(RetrofitUtils.getInstance().buildParamMap("type", "fang_add", "d", RetrofitUtils.getInstance().encryptPairs("uid", uid, "token", token, "address", fangyuan, "village",
                        xiaoqu, "mianji", mianji, "danjia", danjia, "zonge", zonge)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(aesEntity -> {

                    // The response body's d field is itself encrypted, so it is decrypted before
                    // Gson maps the JSON text into a BaseBean.
                    return GsonUtil.fromJson(RetrofitUtils.getInstance().decrypt(aesEntity.getD()), new TypeToken<BaseBean>() {
                    });
                })
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure reaches here with this same network toast, whether it comes
                        // from the request, decryption, JSON parsing or an exception thrown inside
                        // onNext.
                        ToastUtils.show("网络未连接,请检查网络!");
                        hideLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // RxJava calls onStart synchronously on the subscribing thread before the
                        // request starts, so the loading indicator shows from the caller's thread.
                        showLoading();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleResult(baseBean);
                    }

                    private void handleResult(BaseBean bean) {
                        // Only the exact string "suc" counts as success. A null result would throw
                        // here, and RxJava would route that to onError and the network toast.
                        if (bean.getResult().equals("suc")) {
                            data.postValue(bean);
                        } else {
                            // The server's own message is shown for any non-success result.
                            ToastUtils.show(bean.getMsg());
                        }
                    }
                });
        return data;
    }

    //更新房产
    public LiveData<BaseBean> updateHouse(String uid, String token, String fangyuan, String xiaoqu, String mianji, String danjia, String id, String zonge) {
        // Follows the same flow as addHouse but sends type "fang_update" and adds the record id to
        // the encrypted pairs so the server knows which house to change.
        MutableLiveData<BaseBean> data = new MutableLiveData<>();
        RetrofitUtils.getInstance()
                .fetchRowsAE(RetrofitUtils.getInstance().buildParamMap("type", "fang_update", "d", RetrofitUtils.getInstance().encryptPairs("uid", uid, "token", token, "address", fangyuan, "village",
                        xiaoqu, "mianji", mianji, "danjia", danjia, "id", id, "zonge", zonge)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(aesEntity -> GsonUtil.fromJson(RetrofitUtils.getInstance().decrypt(aesEntity.getD()), new TypeToken<BaseBean>() {
                }))
                .subscribe(new Subscriber<BaseBean>() {

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("网络未连接,请检查网络!");
                        hideLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleResult(baseBean);
                    }

                    private void handleResult(BaseBean bean) {
                        if (bean.getResult().equals("suc")) {
                            data.postValue(bean);
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    }
                });
        return data;
    }


    //资产信息列表
    public Observable<ArrayList<HouseEntity>> listHouses(String uid, String token) {
        // Builds the request but sends nothing until subscribed. It shows no loading and no
        // toasts, so the subscriber must handle errors itself.
        return RetrofitUtils.getInstance()
                .fetchRowsAE(RetrofitUtils.getInstance().buildParamMap("type", "fang_list", "d", RetrofitUtils.getInstance().encryptPairs("uid", uid, "token", token)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(aesEntity -> {
                    // The list response is parsed as a BaseCar wrapper around HouseEntity, and
                    // only its rows are passed on.
                    BaseCar<HouseEntity> baseCar = GsonUtil.fromJson(RetrofitUtils.getInstance().decrypt(aesEntity.getD()), new TypeToken<BaseCar<HouseEntity>>() {
                    });
                    return baseCar.getRows();
                });
    }

    //删除房产
    public LiveData<BaseBean> deleteHouse(String uid, String token, String id) {
        // Deletes the house with the given id ("fang_del"), using the same LiveData and loading
        // pattern as addHouse.
        MutableLiveData<BaseBean> data = new MutableLiveData<>();
        RetrofitUtils.getInstance()
                .fetchRowsAE(RetrofitUtils.getInstance().buildParamMap("type", "fang_del", "d", RetrofitUtils.getInstance().encryptPairs("uid", uid, "token", token, "id", id)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(aesEntity -> GsonUtil.fromJson(RetrofitUtils.getInstance().decrypt(aesEntity.getD()), new TypeToken<BaseBean>() {
                }))
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtils.show("网络未连接,请检查网络!");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleResult(baseBean);
                    }

                    private void handleResult(BaseBean bean) {
                        // Hides loading as soon as any response arrives, before the success check.
                        // onCompleted then calls hideLoading a second time.
                        hideLoading();
                        if (bean.getResult().equals("suc")) {
                            data.postValue(bean);
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    }
                });
        return data;
    }

    //获取固定财富汇总
    public Observable<MainFinaceEntity> getMainFinace(String uid, String token) {
        // Fetches the fixed-wealth summary ("caifu_main"), returning a cold Observable that emits
        // one parsed MainFinaceEntity and is delivered on the main thread.
        return RetrofitUtils.getInstance()
                .fetchRowsAE(RetrofitUtils.getInstance().buildParamMap("type", "caifu_main", "d", RetrofitUtils.getInstance().encryptPairs("uid", uid, "token", token)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(aesEntity -> {
                    String json = RetrofitUtils.getInstance().decrypt(aesEntity.getD());
                    // Logs the full decrypted payload at error level on every call.
                    Logger.e("json = " + json);
                    return GsonUtil.fromJson(json, new TypeToken<MainFinaceEntity>() {
                    });
                });
    }

    //新增其他理财
    public LiveData<BaseBean> addOtherFinace(String uid, String token, String name, String jine, String num, String beizhu) {
        // Adds another finance record ("qita_add"). The name, jine and num arguments are sent
        // under the keys zichan_name, zichan_jine and zichan_num, and beizhu goes through as
        // beizhu.
        MutableLiveData<BaseBean> data = new MutableLiveData<>();
        RetrofitUtils.getInstance()
                .fetchRowsAE(RetrofitUtils.getInstance().buildParamMap("type", "qita_add", "d", RetrofitUtils.getInstance().encryptPairs("uid", uid, "token", token, "zichan_name", name, "zichan_jine",
                        jine, "zichan_num", num, "beizhu", beizhu)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(aesEntity -> GsonUtil.fromJson(RetrofitUtils.getInstance().decrypt(aesEntity.getD()), new TypeToken<BaseBean>() {
                }))
                .subscribe(new Subscriber<BaseBean>() {

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtils.show("网络未连接,请检查网络!");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleResult(baseBean);
                    }

                    private void handleResult(BaseBean bean) {
                        if (bean.getResult().equals("suc")) {
                            data.postValue(bean);
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    }
                });
        return data;
    }

    //更新其他理财
    public LiveData<BaseBean> updateOtherFinace(String uid, String token, String name, String jine, String num, String beizhu, String id) {
        // Same keys as addOtherFinace plus the record id, sent as "qita_update". Note the id comes
        // last in both the parameters and the pairs.
        MutableLiveData<BaseBean> data = new MutableLiveData<>();
        RetrofitUtils.getInstance()
                .fetchRowsAE(RetrofitUtils.getInstance().buildParamMap("type", "qita_update", "d", RetrofitUtils.getInstance().encryptPairs("uid", uid, "token", token, "zichan_name", name, "zichan_jine",
                        jine, "zichan_num", num, "beizhu", beizhu, "id", id)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(aesEntity -> GsonUtil.fromJson(RetrofitUtils.getInstance().decrypt(aesEntity.getD()), new TypeToken<BaseBean>() {
                }))
                .subscribe(new Subscriber<BaseBean>() {

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtils.show("网络未连接,请检查网络!");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleResult(baseBean);
                    }

                    private void handleResult(BaseBean bean) {
                        if (bean.getResult().equals("suc")) {
                            data.postValue(bean);
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    }
                });
        return data;
    }


    //删除其他理财
    public LiveData<BaseBean> deleteOtherFinace(String uid, String token, String id) {
        // Deletes the other finance record with the given id ("qita_del"), hiding loading on any
        // response just as deleteHouse does.
        MutableLiveData<BaseBean> data = new MutableLiveData<>();
        RetrofitUtils.getInstance()
                .fetchRowsAE(RetrofitUtils.getInstance().buildParamMap("type", "qita_del", "d", RetrofitUtils.getInstance().encryptPairs("uid", uid, "token", token, "id", id)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(aesEntity -> GsonUtil.fromJson(RetrofitUtils.getInstance().decrypt(aesEntity.getD()), new TypeToken<BaseBean>() {
                }))
                .subscribe(new Subscriber<BaseBean>() {

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtils.show("网络未连接,请检查网络!");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleResult(baseBean);
                    }

                    private void handleResult(BaseBean bean) {
                        hideLoading();
                        if (bean.getResult().equals("suc")) {
                            data.postValue(bean);
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    }
                });
        return data;
    }

    //获取其他理财详情
    public LiveData<OtherFinaceEntity> getOtherFinace(String uid, String token, String id) {
        // Fetches one other finance record ("qita_xiang") and posts only the record itself, not a
        // result wrapper.
        MutableLiveData<OtherFinaceEntity> data = new MutableLiveData<>();
        // The reply is parsed as a BaseCar list. The filter drops a reply with no rows, so the
        // subscriber then gets only onCompleted, which hides loading but leaves the LiveData
        // unset. Otherwise only the first row is passed on, and any further rows are ignored.
        RetrofitUtils.getInstance()
                .fetchRowsAE(RetrofitUtils.getInstance().buildParamMap("type", "qita_xiang", "d", RetrofitUtils.getInstance().encryptPairs("uid", uid, "token", token, "id", id)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(aesEntity -> GsonUtil.fromJson(RetrofitUtils.getInstance().decrypt(aesEntity.getD()), new TypeToken<BaseCar<OtherFinaceEntity>>() {
                }))
                .filter(car -> car.getRows().size() > 0)
                .map(car -> car.getRows().get(0))
                .subscribe(new Subscriber<OtherFinaceEntity>() {

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtils.show("网络未连接,请检查网络!");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }

                    @Override
                    public void onNext(OtherFinaceEntity entity) {
                        handleEntity(entity);
                    }

                    private void handleEntity(OtherFinaceEntity entity) {
                        hideLoading();
                        // Unlike the BaseBean methods, there is no result check here. Every record
                        // that gets past the filter is posted.
                        data.postValue(entity);
                    }
                });
        return data;
    }
}
