package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.baiduasr.recognization;

import android.app.Activity;

/**
 * 识别参数 of a recognition mode, for the screen that runs it
 */
public class CommonRecogParams {
    protected Activity context;

    public CommonRecogParams(Activity context) {
        this.context = context;
    }
}
