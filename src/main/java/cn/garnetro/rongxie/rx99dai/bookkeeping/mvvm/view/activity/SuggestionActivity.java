/*
 * Collects a feedback message and submits it through BookKeepViewModel.submitFeedback. Empty input
 * is refused with a toast. A "suc" reply shows a thank-you dialog whose confirm closes the page,
 * while any other result shows the server's msg.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.viewmodel.BookKeepViewModel;
import cn.garnetro.rongxie.rx99dai.databinding.ActSuggestionBinding;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.utils.ui.EdittextUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.MdDialogUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

import rx.Subscriber;

public class SuggestionActivity extends BaseBindingActivity<ActSuggestionBinding> {

    /**
     * Assigned in initData. The submit handler uses it, so initData must have run before any
     * click.
     */
    private BookKeepViewModel bookKeepViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.act_suggestion;
    }

    @Override
    protected void initListeners() {
        RxViewUtils.clicks(binding.titlebarBack.ivBack,()->{
            closePage();
        });
        RxViewUtils.clicks(binding.submitButton,()->{
            // TextUtils.isEmpty only rejects null or an empty string, so input made only of spaces
            // is still submitted.
            if (!TextUtils.isEmpty(binding.reviewInput.getText().toString())) {
                addSubscription(bookKeepViewModel.submitFeedback(binding.reviewInput.getText().toString())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {

                            }

                            // Request errors are reported with a toast.
                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.show("提交失败，请稍后重试");
                            }

                            @Override
                            public void onNext(Object o) {

                                handleResult((BaseBean) o);
                            }
                            // Only the dialog's confirm calls closePage. On any other result, the
                            // page and the typed text stay as they are.
                            void handleResult(BaseBean bean){
                                if (bean.getResult().equals("suc")) {
                                    MdDialogUtils.showConfirmDialog(context, "提示", "感谢您的反馈", new MdDialogUtils.OnDialogConfirmListener() {
                                        @Override
                                        public void onConfirm(View view) {
                                            closePage();
                                        }
                                    });
                                }else{
                                    ToastUtils.show(bean.getMsg());
                                }
                            }
                        }));

            } else {
                ToastUtils.show("请填写意见");
            }
        });
    }

    @Override
    protected void initData() {
        bookKeepViewModel = ViewModelProviders.of(this).get(BookKeepViewModel.class);
        binding.titlebarBack.tvTitlebarTitle.setText("反馈意见");
        // Only the shared EdittextUtils filter is applied; unlike the search field, no length cap
        // is set.
        binding.reviewInput.setFilters(new InputFilter[]{EdittextUtils.getInputFilter()});
    }

    @Override
    protected void onReleaseResources() {

    }

    @Override
    protected void initOther() {

    }
}
