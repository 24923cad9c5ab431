package cn.garnetro.rongxie.rx99dai.mvvm.viewmodel;

import android.arch.lifecycle.ViewModel;

import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.GesturePassword;
import cn.garnetro.rongxie.rx99dai.mvvm.model.GestureModel;

/**
 * 手势密码ViewModel: forwards to GestureModel
 */
public class GestureViewModel extends ViewModel {
    private GestureModel model;

    public GestureViewModel() {
        model = GestureModel.getInstance();
    }

    /**
     * The saved gesture of the user, looked up by phone first and then by WeChat id; null if none
     */
    public GesturePassword getGesturePassword(String phoneNum, String wxId) {
        return model.findPassword(phoneNum, wxId);
    }
}
