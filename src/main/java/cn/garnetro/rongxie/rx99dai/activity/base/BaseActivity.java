/*
 * Base for screens built from template hooks. onCreate tints the status bar, sets the layout from
 * getLayoutId and creates the RxPermissions helper. It then calls initViews, initData and
 * initListeners in that order. onDestroy calls releaseResources, then unsubscribes everything
 * passed to addSubscription. The class also reports resume and pause to the analytics SDK, reuses
 * one loading dialog, and adds custom transition animations when pages start and finish.
 */
package cn.garnetro.rongxie.rx99dai.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.LifecycleRegistry;
import android.arch.lifecycle.LifecycleRegistryOwner;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.gaiban.app.config.RxApplication;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.utils.ui.StatusBarUtils;
import cn.garnetro.rongxie.rx99dai.net.RXNetService;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.MdDialogUtils;

import com.jaeger.library.StatusBarUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Activity基类
 */
public abstract class BaseActivity extends RxAppCompatActivity implements LifecycleRegistryOwner {

    protected Context context;
    protected Dialog loadingDialog;
    /**
     * Both fields are read from the application singleton when the instance is built, so
     * RxApplication must be set up before any subclass is created.
     */
    protected Resources resources = RxApplication.getInstance().getResetResources();
    protected RXNetService netService = RxApplication.getInstance().getOtherNetService();
    public RxPermissions permissions;

    private CompositeSubscription subscriptions;


    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // The status bar is tinted before setContentView, and permissions and context are set
        // before the hooks, so initViews, initData and initListeners can use them.
        super.onCreate(savedInstanceState);
        //设置状态栏
        setStatusBar();

        //绑定视图
        setContentView(getLayoutId());
        //实例化RxPermissions
        permissions = new RxPermissions(this);
        //上下文
        context = this;
        //初始化视图
        initViews();
        //初始化数据
        initData();
        //初始化事件
        initListeners();
    }

    /**
     * Dark status-bar icons exist only from API 23. Newer systems therefore get the dark primary
     * colour with alpha 0 plus dark icons. Older ones get white at alpha 68, which leaves the bar
     * translucent.
     */
    public void setStatusBar() {
        //如果是6.0及以上系统
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //透明度传入0
            StatusBarUtil.setColor(this, resources.getColor(R.color.colorPrimaryDark), 0);
            //打开黑色字体
            StatusBarUtils.setLightMode(this);
        } else {
            //低版本使用白色半透明状态栏
            StatusBarUtil.setColor(this, resources.getColor(R.color.colorWhite), 68);
        }
    }

    /**
     * 放入RxJavaSubscription
     */
    public void addSubscription(Subscription s) {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }
        this.subscriptions.add(s);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        //释放资源
        releaseResources();

        // An empty composite is made only so that the unsubscribe below runs on every path. Once
        // unsubscribed, a CompositeSubscription immediately unsubscribes anything added to it
        // later.
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }
        this.subscriptions.unsubscribe();
    }

    /**
     * 获取布局Id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化视图
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化事件
     */
    protected abstract void initListeners();

    /**
     * 释放资源
     */
    protected abstract void releaseResources();

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_enter2, R.anim.anim_exit2);

    }

    /**
     * 显示加载对话框
     */
    public Dialog showLoadingDialog() {
        return showDialogById(R.string.loading);
    }

    /**
     * 根据id显示对话框
     *
     * @param resId 字符串id
     */
    public Dialog showDialogById(int resId) {
        return showDialog(getString(resId));
    }

    /**
     * 显示加载对话框
     */
    public Dialog showDialog(String message) {
        // A finishing activity gets no dialog and null is returned, so callers must allow for
        // null.
        if (!isFinishing()) {

            if (loadingDialog == null) {
                // The dialog is built once, with the first message. Later calls reuse it and only
                // change the text, which relies on its layout having a tv_loading view.
                loadingDialog = MdDialogUtils.createLoadingDialog(this, message);
            }

            if (loadingDialog != null) {
                AppCompatTextView appCompatTextView = (AppCompatTextView) loadingDialog.findViewById(R.id.tv_loading);
                appCompatTextView.setText(message);
                loadingDialog.show();
            }
        } else {
            return null;
        }
        return loadingDialog;
    }


    /**
     * 取消加载对话框
     */
    public void dismissLoadingDialog() {
        // dismiss can throw if the dialog's window is already gone; the exception is printed and
        // swallowed, so this can be called at any time.
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示对话框
     */
    protected void showConfirmDialog(Context context, String title, String content, boolean shouldFinishActivity) {

        // Only an Activity context is checked for finishing. When shouldFinishActivity is set, the
        // button finishes this activity, not the passed context.
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                //activity已被销毁
                return;
            }
        }

        MdDialogUtils.showPositiveDialog(context, title, content, v -> {
            if (shouldFinishActivity) {
                finishWithAnim();
            }
        });
    }

    /**
     * 输入框输入错误
     */
    public void setEditError(int icon, String error, AppCompatEditText editText) {
        Drawable drawable = resources.getDrawable(icon);
        // An error icon is drawn only once its bounds are set, so it is sized to 70 by 70 pixels
        // first.
        drawable.setBounds(0, 0, 70, 70);
        editText.setError(error, drawable);
        focusEditText(editText);
    }

    /**
     * 获取焦点
     */
    public void focusEditText(AppCompatEditText editText) {
        // Both focusable flags are set first, because requestFocus has no effect on a view that
        // cannot take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.findFocus();
    }

    /**
     * 页面跳转
     */
    public void startPage(Context context, Class<? extends Activity> clz) {
        Intent intent = new Intent(context, clz);
        startActivity(intent);
        this.overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
    }

    /**
     * 页面跳转并finish掉本页
     */
    public void startPageAndFinish(Context context, Class<? extends Activity> clz) {
        Intent intent = new Intent(context, clz);
        startActivity(intent);
        finish();
        this.overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
    }

    /**
     * 退出一个带动画的activity
     */
    public void finishWithAnim() {
        finish();
        this.overridePendingTransition(R.anim.anim_enter2, R.anim.anim_exit2);
    }

    protected <T extends View> T findView(@IdRes int id) {
        // The cast is unchecked, so a wrong T fails with ClassCastException where the result is
        // assigned.
        return (T) findViewById(id);
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
