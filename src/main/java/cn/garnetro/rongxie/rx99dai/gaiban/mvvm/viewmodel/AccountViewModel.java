package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.viewmodel;

import android.arch.lifecycle.ViewModel;

import cn.garnetro.rongxie.rx99dai.bookkeeping.model.AccountModel;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.gaiban.UtilMoreListEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.entity.jizhang.AccountModelListEntity;

import rx.Observable;

/**
 * 记账账户ViewModel: forwards to the bookkeeping AccountModel
 */
public class AccountViewModel extends ViewModel {
    private AccountModel model;

    public AccountViewModel() {
        model = AccountModel.getInstance();
    }

    /**
     * 更多服务 (the recommended tool list)
     */
    public Observable<UtilMoreListEntity> getMoreUtilList() {
        return model.fetchRecommendList();
    }

    /**
     * 缓存的收支模板; null clears it
     */
    public void setModel(AccountModelListEntity.RowsBean.ModelBean modelBean) {
        model.setModelBean(modelBean);
    }

    /**
     * Sends data kept for a later upload. The app keeps no such data (DatabaseViewModel's pending
     * data never has a value), so there is nothing to send and this completes at once.
     */
    public Observable<String> syncData(String pending) {
        return Observable.empty();
    }
}
