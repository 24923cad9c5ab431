/*
 * Online recognition parameters; the class adds nothing to CommonRecogParams and only passes the
 * activity on.
 */
package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.baiduasr.recognization.online;

import android.app.Activity;

import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.baiduasr.recognization.CommonRecogParams;

/**
 * 在线识别参数
 */
public class OnlineRecogParams extends CommonRecogParams {

    public OnlineRecogParams(Activity context) {
        super(context);
    }
}
