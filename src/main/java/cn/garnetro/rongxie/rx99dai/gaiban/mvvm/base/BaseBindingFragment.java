package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.MdDialogUtils;

import com.trello.rxlifecycle.components.support.RxFragment;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 数据绑定Fragment基类
 * <p>onCreateView inflates getLayoutId into binding; onViewCreated calls initView, initData,
 * initListener and onInitComplete in that order. Showing or hiding the fragment calls onVisible
 * (which by default runs lazyLoad) or onInvisible. onDestroyView calls onReleaseResources and
 * unsubscribes everything added through addSubscription.</p>
 */
public abstract class BaseBindingFragment<B extends ViewDataBinding> extends RxFragment {

    protected B binding;
    protected Context context;
    protected Activity activity;
    protected Dialog loadingDialog;

    private CompositeSubscription subscriptions;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化视图
        initView();
        //初始化数据
        initData();
        //初始化事件
        initListener();
        onInitComplete();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onInvisible();
        } else {
            onVisible();
        }
    }

    /**
     * 获取布局Id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化视图
     */
    protected void initView() {
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 初始化事件
     */
    protected void initListener() {
    }

    /**
     * 初始化完成
     */
    protected void onInitComplete() {
    }

    /**
     * 变为可见
     */
    protected void onVisible() {
        lazyLoad();
    }

    /**
     * 变为不可见
     */
    protected void onInvisible() {
    }

    /**
     * 可见时加载
     */
    protected void lazyLoad() {
    }

    /**
     * 释放资源
     */
    protected void onReleaseResources() {
    }

    /**
     * 放入RxJavaSubscription, unsubscribed in onDestroyView
     */
    public void addSubscription(Subscription s) {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }
        this.subscriptions.add(s);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //释放资源
        onReleaseResources();
        hideLoading();
        if (this.subscriptions != null && this.subscriptions.hasSubscriptions()) {
            this.subscriptions.unsubscribe();
        }
        this.subscriptions = null;
    }

    /**
     * 显示加载对话框; an empty message keeps the layout's own text. The dialog is built once and
     * later calls only replace the text.
     */
    public void showLoading(String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = MdDialogUtils.createLoadingDialog(activity, message);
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
}
