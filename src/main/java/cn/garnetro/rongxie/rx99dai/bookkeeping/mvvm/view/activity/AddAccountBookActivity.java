/*
 * Adds a new account book or renames an existing one. Without a "bean" extra the page is in add
 * mode and accountId stays empty. With one it is in edit mode, the name is pre-filled and
 * accountId takes the bean's id. Saving sends the id, the typed name and the fixed icon bitmap,
 * encoded by FileUtils.bitmapToString, through addInvitation; on a "suc" result it posts 20006 on
 * RxBus channel 0 and closes.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.InputFilter;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.ZbEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.viewmodel.BookKeepViewModel;
import cn.garnetro.rongxie.rx99dai.databinding.ActAddAccountBookBinding;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.utils.ui.EdittextUtils;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBus;
import cn.garnetro.rongxie.rx99dai.utils.filerelated.FileUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

import rx.Subscriber;

/**
 * 记账模块
 * <p>记账账本</p>
 */

public class AddAccountBookActivity extends BaseBindingActivity<ActAddAccountBookBinding> {
    private BookKeepViewModel viewModel;
    private ZbEntity.Bean bean;
    /**
     * Defaults to "" rather than null, so add mode sends an empty id.
     */
    private String accountId = "";
    /**
     * Always the jz_zidingyi3x drawable; no code path here lets the user pick another icon.
     */
    private Bitmap bitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_account_book;
    }

    @Override
    protected void initView() {
        viewModel = ViewModelProviders.of(this).get(BookKeepViewModel.class);
        bean = getIntent().getParcelableExtra("bean");
        // Both filters apply to every edit; LengthFilter(6) keeps at most six characters, so
        // pasting eight into an empty field keeps the first six.
        binding.etZb.setFilters(new InputFilter[]{EdittextUtils.getInputFilter(), new InputFilter.LengthFilter(6)});
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jz_zidingyi3x);
        if (bean == null) {
            binding.titlebarBack.tvTitlebarTitle.setText("添加一个账本");
        } else {
            binding.titlebarBack.tvTitlebarTitle.setText("修改");
            binding.etZb.setText(bean.getName());
            accountId = bean.getId();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        // 返回
        RxViewUtils.clicks(binding.titlebarBack.ivBack, () -> closePage());
        // 确定
        RxViewUtils.clicks(binding.buttonSave, () -> {
            // The name is sent as typed; this handler does no empty check.
            viewModel.addInvitation(accountId,
                    binding.etZb.getText().toString(),
                    FileUtils.bitmapToString(bitmap))
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.show("保存失败，请重试");
                        }

                        @Override
                        public void onNext(Object o) {
                            // Raw Subscriber: the cast assumes addInvitation emits BaseBean.
                            handleResult((BaseBean) o);
                        }

                        public void handleResult(BaseBean bean) {
                            if (bean.getResult().equals("suc")) {
                                // 20006 differs from the 20000 the detail page reacts to, so
                                // posting it does not close that page.
                                RxBus.getDefault().post(0, 20006);
                                closePage();
                            } else
                                ToastUtils.show(bean.getMsg());
                        }
                    });
        });
    }

    @Override
    protected void onReleaseResources() {

    }
}
