/*
 * Pays for a VIP plan with Alipay. The plan from the "pricebean" extra is shown, the two payment
 * rows act as a single choice, and the pay button requests an order string from BookKeepViewModel.
 * That string goes to the Alipay PayTask on a new thread, and the result map comes back to
 * PayHandler as a Message. On the success status the handler fetches fresh VIP info, stores it in
 * the local user record, broadcasts it on RxBus and closes the page; any other status shows a
 * failure dialog.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.PriceEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.VipInfo;
import cn.garnetro.rongxie.rx99dai.bookkeeping.viewmodel.BookKeepViewModel;
import cn.garnetro.rongxie.rx99dai.databinding.ActPayBinding;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;
import cn.garnetro.rongxie.rx99dai.gaiban.app.config.RxApplication;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.UserInfo;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.UserInfoViewModel;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBus;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBusBaseMessage;
import cn.garnetro.rongxie.rx99dai.utils.alipay.PayResult;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.MdDialogUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

import com.alipay.sdk.app.PayTask;

import java.lang.ref.WeakReference;
import java.util.Map;

import rx.Subscriber;

/**
 * 支付
 */
public class PayActivity extends BaseBindingActivity<ActPayBinding> {
    /**
     * Tags Message objects that carry Alipay results, so PayHandler.handleMessage acts only on
     * those.
     */
    private static final int PAY_FLAG = 1;
    /**
     * Holds the order string from the server: set in handleOrder before the payment thread starts,
     * then read by that thread.
     */
    private String payMessage;
    private PriceEntity.PriceBean priceBean;
    private BookKeepViewModel bookKeepViewModel;
    private PayHandler payHandler;
    private String time;
    private String money;
    private UserInfoViewModel userInfoViewModel;

    @Override
    protected void initData() {
        bookKeepViewModel = ViewModelProviders.of(this).get(BookKeepViewModel.class);
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        binding.titleBar.tvTitlebarTitle.setText("支付");
        priceBean = getIntent().getParcelableExtra("pricebean");
        time = getIntent().getStringExtra("time");
        money = getIntent().getStringExtra("money");
        binding.tvMonths.setText(priceBean.getMonths() + "个月");
        binding.tvMoney.setText("￥" + priceBean.getMoney() + "元");
        // Created on the thread that runs initData, so its messages are handled on that thread's
        // Looper rather than on the payment thread.
        payHandler = new PayHandler(PayActivity.this);
    }

    @Override
    protected void initListeners() {
        RxViewUtils.clicks(binding.titleBar.ivBack, () -> closePage());
        // Tapping a row checks its own box and clears the other one, so at most one payment method
        // is selected at a time.
        RxViewUtils.clicks(binding.llWechatPay, () -> {
            binding.cbWechatPay.setChecked(true);
            binding.cbAlipay.setChecked(false);
        });
        RxViewUtils.clicks(binding.llAlipay, () -> {
            binding.cbAlipay.setChecked(true);
            binding.cbWechatPay.setChecked(false);
        });
        // Only the Alipay choice starts a payment. With neither box checked, the user is asked to
        // pick one.
        RxViewUtils.clicks(binding.btnPay, 1, () -> {
            if (!binding.cbWechatPay.isChecked()) {
                if (binding.cbAlipay.isChecked()) {
                    // 生成订单
                    bookKeepViewModel.removeInvitation(priceBean.getCode()).subscribe(new Subscriber() {
                        @Override
                        public void onNext(Object o) {
                            BaseBean baseBean = (BaseBean) o;
                            handleOrder(baseBean);
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            showLoading();
                        }

                        @Override
                        public void onCompleted() {
                            hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideLoading();
                            ToastUtils.show("网络未连接,请检查网络!");
                        }

                        // The response's msg field is passed unchanged to PayTask.payV2 as the
                        // order string.
                        public void handleOrder(BaseBean baseBean) {
                            payMessage = baseBean.getMsg();
                            String result = baseBean.getResult();
                            // payV2 blocks until the Alipay flow ends, so it runs on its own
                            // thread and its result reaches the screen only through payHandler.
                            Runnable payRunnable = () -> {
                                PayTask alipay = new PayTask(PayActivity.this);
                                Map<String, String> result1 = alipay.payV2(payMessage, true);
                                Message msg = new Message();
                                msg.what = PAY_FLAG;
                                msg.obj = result1;
                                payHandler.sendMessage(msg);
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    });
                } else {
                    ToastUtils.show("请选择支付方式");
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_pay;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onReleaseResources() {

    }

    /**
     * Turns the result map posted from the payment thread into screen updates, running on the
     * Looper it was created on.
     */
    public class PayHandler extends Handler {
        private WeakReference<PayActivity> activityRef;

        public PayHandler(PayActivity payActivity) {
            activityRef = new WeakReference<>(payActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == PAY_FLAG) {
                // PayResult wraps the raw map returned by payV2 so that its status and result
                // fields can be read.
                PayResult payResult = new PayResult((Map) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // After a successful payment the VIP state is fetched again with the user's
                    // token, rather than worked out locally from the purchased plan.
                    userInfoViewModel.fetchVipInfo(userInfoViewModel.getMqToken()).subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {
                            VipInfo vipInfo = (VipInfo) o;
                            handleVipInfo(vipInfo);
                        }

                        public void handleVipInfo(VipInfo vipInfo) {
                            ToastUtils.show("支付成功");
                            UserInfo userInfo = userInfoViewModel.getLocalUserInfo();
                            // Null VIP fields are stored as empty strings, so the saved user
                            // record never holds null for them.
                            userInfo.setVipStatus(vipInfo.getVip() == null ? "" : vipInfo.getVip());
                            userInfo.setExpireTime(vipInfo.getExpireTime() == null ? "" : vipInfo.getExpireTime());
                            RxApplication.getInstance().saveUserInfo(userInfo);
                            // Other subscribers learn the new VIP state through this RxBus event,
                            // which carries the vip value as its payload.
                            RxBus.getDefault().post(0, new RxBusBaseMessage(20001, vipInfo.getVip()));
                            closePage();
                        }
                    });
                } else {
                    // Every status other than "9000", including cancellation, ends in this dialog,
                    // whose confirm listener is empty.
                    MdDialogUtils.showPositiveDialog(PayActivity.this.context, "提示", "支付失败", new MdDialogUtils.OnDialogConfirmListener() {
                        @Override
                        public void onConfirm(View v) {

                        }
                    });
                }
            }
        }
    }
}
