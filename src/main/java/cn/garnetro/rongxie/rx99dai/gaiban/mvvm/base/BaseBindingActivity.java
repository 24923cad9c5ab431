package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.MdDialogUtils;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 数据绑定Activity基类
 * <p>onCreate binds the layout from getLayoutId, then calls the hooks in this order: initStatusBar,
 * initExtras, initView, initPresenter, initData, initListeners, initOther. onDestroy calls
 * onReleaseResources and unsubscribes everything added through addSubscription.</p>
 */
public abstract class BaseBindingActivity<B extends ViewDataBinding> extends RxAppCompatActivity {

    protected B binding;
    protected Context context;
    protected Context appContext;
    protected Activity activity;
    protected Resources resources;
    protected Dialog loadingDialog;

    private CompositeSubscription subscriptions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定视图
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        //上下文
        context = this;
        activity = this;
        appContext = getApplicationContext();
        resources = getResources();
        //设置状态栏
        initStatusBar();
        //读取传入参数
        initExtras();
        //初始化视图
        initView();
        //初始化ViewModel
        initPresenter();
        //初始化数据
        initData();
        //初始化事件
        initListeners();
        //其他
        initOther();
    }

    /**
     * 获取布局Id
     */
    protected abstract int getLayoutId();

    /**
     * 设置状态栏
     */
    protected void initStatusBar() {
    }

    /**
     * 读取Intent传入的参数
     */
    protected void initExtras() {
    }

    /**
     * 初始化视图
     */
    protected void initView() {
    }

    /**
     * 初始化ViewModel
     */
    protected void initPresenter() {
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 初始化事件
     */
    protected void initListeners() {
    }

    /**
     * 初始化完成后的其他工作
     */
    protected void initOther() {
    }

    /**
     * 释放资源
     */
    protected void onReleaseResources() {
    }

    /**
     * 放入RxJavaSubscription, unsubscribed in onDestroy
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
        onReleaseResources();
        hideLoading();
        if (this.subscriptions != null && this.subscriptions.hasSubscriptions()) {
            this.subscriptions.unsubscribe();
        }
    }

    /**
     * 显示加载对话框, with the layout's own text
     */
    public void showLoading() {
        showLoading("");
    }

    /**
     * 显示加载对话框; an empty message keeps the layout's own text. The dialog is built once and
     * later calls only replace the text.
     */
    public void showLoading(String message) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = MdDialogUtils.createLoadingDialog(this, message);
        } else if (!message.isEmpty()) {
            ((AppCompatTextView) loadingDialog.findViewById(R.id.tv_loading)).setText(message);
        }
        loadingDialog.show();
    }

    /**
     * 取消加载对话框
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                // dismiss can throw if the dialog's window has already gone.
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭本页, with the back transition
     */
    public void closePage() {
        finish();
        overridePendingTransition(R.anim.anim_enter2, R.anim.anim_exit2);
    }
}
