/*
 * Passes period requests straight to the PeriodModel singleton taken at construction, adding no
 * state or logic of its own. Saving the settings and uploading return LiveData, while downloading
 * returns an Observable.
 */
package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import cn.garnetro.rongxie.rx99dai.entity.PeriodEntity;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.PeriodModel;

import rx.Observable;

/**
 * 安全期ViewModel: forwards to PeriodModel
 */
public class PeriodViewModel extends ViewModel {
    private PeriodModel model;

    public PeriodViewModel() {
        model = PeriodModel.getInstance();
    }

    /**
     * 保存经期设置 (anquanqi_shezhi)
     */
    public LiveData<BaseBean> savePeriodSetting(String uid, String zhouqi, String date, String tianshu) {
        return model.addPeriodSetting(uid, zhouqi, date, tianshu);
    }

    /**
     * 下载经期数据 (get_anquanqi_data)
     */
    public Observable<PeriodEntity> downloadPeriods(String uid) {
        return model.getPeriodData(uid);
    }

    /**
     * 上传经期数据 (save_anquanqi_data)
     */
    public LiveData<BaseBean> uploadPeriods(String uid, String jsonDatas, String createTime) {
        return model.savePeriodData(uid, jsonDatas, createTime);
    }
}
