/*
 * Wraps two encrypted user-info requests as RxJava Observables that do nothing until subscribed.
 * Each request sends a plain type field and a d field that RetrofitUtils.encryptPairs builds from
 * the token and the other arguments, makes the network call on the io scheduler and switches to
 * the main thread. The response's d string is then decrypted and parsed by GsonUtil into the
 * result entity.
 */
package cn.garnetro.rongxie.rx99dai.mvvm.model;

import cn.garnetro.rongxie.rx99dai.entity.gongju.DeleteUserInfoEntity;
import cn.garnetro.rongxie.rx99dai.entity.gongju.GetUserInfoEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseModel;
import cn.garnetro.rongxie.rx99dai.net.RetrofitUtils;
import cn.garnetro.rongxie.rx99dai.utils.trilateralrelated.GsonUtil;

import com.orhanobut.logger.Logger;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GongJuModel extends BaseModel {
    /**
     * Volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile GongJuModel instance;

    private GongJuModel() {}

    public static GongJuModel getInstance() {
        if (instance == null) {
            synchronized (GongJuModel.class) {
                if (instance == null) {
                    instance = new GongJuModel();
                }
            }
        }
        return instance;
    }


    /**
     * Sends type GetUserInfo to fetchRowsX, with the token and the caller's type inside the
     * encrypted d.
     */
    public Observable<GetUserInfoEntity> fetchUserInfo(String token, String type) {
        return RetrofitUtils.getInstance()
                .fetchRowsX(RetrofitUtils.getInstance().buildParamMap(
                        "type", "GetUserInfo",
                        "d", RetrofitUtils.getInstance().encryptPairs(
                                "token", token,
                                "type", type
                        )))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(aesEntity -> {

                    // This map comes after observeOn, so decryption and JSON parsing run on the
                    // main thread; the decrypted text is also logged.
                    String realData = RetrofitUtils.getInstance().decrypt(aesEntity.getD());
                    Logger.e("返回的结果 Constants.GET_USER_INFO= >" + realData);
                    GetUserInfoEntity entity =
                            GsonUtil.fromJson(realData, GetUserInfoEntity.class);

                    return entity;
                });
    }

    /**
     * Same flow as fetchUserInfo, but it uses fetchRowsY with type DelUserInfo and adds userId to
     * the encrypted pairs.
     */
    public Observable<DeleteUserInfoEntity> deleteUserInfo(String token, String userId, String type) {

        return RetrofitUtils.getInstance()
                .fetchRowsY(RetrofitUtils.getInstance().buildParamMap(
                        "type", "DelUserInfo",
                        "d", RetrofitUtils.getInstance().encryptPairs(
                                "token", token,
                                "type", type,
                                "userId", userId
                        )
                ))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(response -> {
                    String realData = RetrofitUtils.getInstance().decrypt(
                            response.getD());
                    Logger.e("返回的结果 Constants.DEL_USER_INFO= >" + realData);
                    DeleteUserInfoEntity entity = GsonUtil.fromJson(
                            realData, DeleteUserInfoEntity.class
                    );

                    return entity;
                });
    }
}
