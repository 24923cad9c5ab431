/*
 * Lazily creates one shared model. uploadStatistics builds a form with the action, the app name
 * and the encrypted JSON, and posts it through the tool server's Retrofit. It turns the reply body
 * into a String on io, and nothing is sent until the Observable is subscribed.
 */
package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model;

import android.support.v4.util.ArrayMap;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.api.BookkeepService;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseModel;
import cn.garnetro.rongxie.rx99dai.net.NetWorkApi;
import cn.garnetro.rongxie.rx99dai.net.RetrofitUtils;

import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 统计上报
 * <p>Posts the click statistics (DatabaseModel.getStatisticsJson) to the tool server's tongji.aspx
 * as action "tongji" with the JSON encrypted in "d", and hands on the raw reply.</p>
 */
public class AccountModel extends BaseModel {
    /**
     * volatile makes the unlocked read in getInstance see a fully built model once another thread
     * has stored it.
     */
    private static volatile AccountModel instance;

    private AccountModel() {
    }

    public static AccountModel getInstance() {
        if (instance == null) {
            synchronized (AccountModel.class) {
                // The second check, under the lock, stops two threads that both passed the first
                // check from each creating a model.
                if (instance == null) {
                    instance = new AccountModel();
                }
            }
        }
        return instance;
    }

    public Observable<String> uploadStatistics(String json) {
        Map<String, String> params = new ArrayMap<>();
        params.put("type", "tongji");
        params.put("laiyuan", getContext().getString(R.string.app_name));
        params.put("d", RetrofitUtils.getInstance().encrypt(json));
        return NetWorkApi.getInstance()
                .getToolRetrofit(getContext().getApplicationContext())
                .create(BookkeepService.class)
                .fetchStatistics(params)
                .map(responseBody -> {
                    try {
                        return responseBody.string();
                    } catch (Exception e) {
                        // Reading the body throws a checked IOException that the map lambda cannot
                        // throw, so it is wrapped and reaches the subscriber's onError.
                        throw new RuntimeException(e);
                    }
                })
                .subscribeOn(Schedulers.io());
    }
}
