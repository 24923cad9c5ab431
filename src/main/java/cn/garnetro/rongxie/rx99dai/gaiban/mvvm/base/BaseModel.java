package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;

import cn.garnetro.rongxie.rx99dai.gaiban.app.config.RxApplication;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.MdDialogUtils;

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
}
