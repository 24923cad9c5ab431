/*
 * Changes the user's bound phone number using an SMS code. The get-code button validates the
 * number and asks the view model to send a code, starting a countdown on the button when the
 * request starts and stopping it on a network error or a "fail" result. The submit button checks
 * number and code again and calls changeMobile; on "suc" it rebuilds the local user record with
 * the new number and a masked copy, posts 20004 and 20000 on the bus and closes.
 * countdownSubscription is the state shared between starting and stopping the countdown.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.text.TextUtils;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.databinding.ChangePhoneBinding;
import cn.garnetro.rongxie.rx99dai.entity.extbase.DuanxinEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.UserLoginEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.UserInfo;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.UserInfoViewModel;
import cn.garnetro.rongxie.rx99dai.net.RetrofitNetListener;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBus;
import cn.garnetro.rongxie.rx99dai.utils.TextTimerUtils;
import cn.garnetro.rongxie.rx99dai.utils.trilateralrelated.LogUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

import rx.Subscriber;
import rx.Subscription;

public class ChangePhone extends BaseBindingActivity<ChangePhoneBinding> {

    private UserInfoViewModel userInfoViewModel;
    /**
     * Holds the running countdown so that both failure paths in requestSmsCode can stop it.
     */
    private Subscription countdownSubscription;

    @Override
    protected void initView() {
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        binding.titlebar.tvTitlebarTitle.setText("\u624b\u673a\u4fee\u6539");
    }

    @Override
    protected void initListeners() {
        RxViewUtils.clicks(binding.titlebar.ivBack, () -> closePage());
        // 验证手机号，请求验证码
        RxViewUtils.clicks(binding.buttonGetYzm, () -> {
            String phone = binding.etPhone.getText().toString();
            // On failure isValidPhone shows its own toast, so nothing more is needed here.
            if (isValidPhone(phone)) requestSmsCode("updatemobilesms");
        });
        // 提交修改
        RxViewUtils.clicks(binding.buttonNext, () -> {
            submitChange();
        });
    }

    private void submitChange() {
        String phone = binding.etPhone.getText().toString();
        if (phone.isEmpty()) {
            ToastUtils.show("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
            return;
        }
        // Accepts exactly 11 digits starting with 1, such as 13812345678; spaces or a +86 prefix
        // fail the match.
        if (!phone.matches("[1]\\d{10}")) {
            ToastUtils.show("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
            return;
        }
        String code = binding.etYzm.getText().toString();
        if (code.isEmpty()) {
            ToastUtils.show("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
            return;
        }
        // Raw Subscriber, so each emission arrives as Object and is cast to LoginBean in onNext.
        userInfoViewModel.changeMobile(phone, code).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc");
            }

            @Override
            public void onNext(Object o) {
                UserLoginEntity.LoginBean loginBean = (UserLoginEntity.LoginBean) o;
                handleLoginResult(loginBean);
            }

            public void handleLoginResult(UserLoginEntity.LoginBean loginBean) {
                String loginResult = loginBean.getResult();
                LogUtils.log("result :" + loginResult);
                // "replenish" does nothing, "suc" saves and closes, and any other result shows the
                // server's msg.
                if (loginResult.equals("replenish")) {
                } else if (loginResult.equals("suc")) {
                    UserInfo localUser = userInfoViewModel.getLocalUserInfo();
                    String name = localUser.getUserId();
                    String imageUrl = localUser.getName();
                    // The stored sex is "男"/"女", but saving takes the server's code "0"/"1".
                    String userid = "女".equals(localUser.getSex()) ? "1" : "男".equals(localUser.getSex()) ? "0" : "";
                    String mqaccount = localUser.getToken();
                    String tel = binding.etPhone.getText().toString();
                    String password = localUser.getDkUser();
                    // Keeps the first three and the last four digits: 13812345678 becomes
                    // 138****5678. The 11-digit check above keeps both substring bounds within the
                    // text.
                    String login = binding.etPhone.getText().toString().substring(0, 3) + "****" +
                            binding.etPhone.getText().toString().substring(7);
                    String nickname = localUser.getPhoto();
                    // Only the VIP value comes from the server response; the other values come
                    // from the stored user.
                    String vip_result = loginBean.getVip();
                    String zhxintel = localUser.getExpireTime();
                    String consumeres = localUser.getMqToken();
                    String wxid = localUser.getTypeName();
                    String vip_consume_result = localUser.getCardNo();
                    String zhxintel_case = localUser.getWx();
                    userInfoViewModel.updateUserInfo(name, imageUrl, userid, login, mqaccount, nickname,
                            password, tel, vip_result, zhxintel, zhxintel_case, consumeres, localUser.getWxId(),
                            wxid, vip_consume_result);
                    // CalendarActivity reloads its selected day when 20000 arrives, as its bus
                    // listener shows.
                    RxBus.getDefault().post(0, Integer.valueOf(20004));
                    RxBus.getDefault().post(0, Integer.valueOf(20000));
                    // Closes only after both messages are posted.
                    closePage();
                } else {
                    ToastUtils.show(loginBean.getMsg());
                }
            }
        });
    }

    private boolean isValidPhone(String phone) {
        // Same checks and toasts as submitChange, but it returns false instead of leaving the
        // caller.
        if (phone.isEmpty()) {
            ToastUtils.show("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
            return false;
        }
        if (!phone.matches("[1]\\d{10}")) {
            ToastUtils.show("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
            return false;
        }
        return true;
    }

    @Override
    protected void initData() {
    }

    /**
     * 请求验证码
     */
    private void requestSmsCode(String type) {
        // The number is read from the field again here rather than passed in by the click handler.
        userInfoViewModel.sendSmsCodeWithToken(type, binding.etPhone.getText().toString(), new RetrofitNetListener<DuanxinEntity.DuanxinBean>() {
            @Override
            public void onStart() {
                // The countdown starts when the request starts, not after success, so the button
                // is locked at once.
                startCountdown();
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc");
                // The toast above still shows, but once the activity is finishing the button is
                // left alone.
                if (isFinishing()) return;
                TextTimerUtils.stop(countdownSubscription, binding.buttonGetYzm);
            }

            @Override
            public void onSuccess(DuanxinEntity.DuanxinBean duanxinBean) {
                if (isFinishing()) return;
                String res = duanxinBean.getResult();
                String msg = duanxinBean.getMsg();
                // TextUtils.equals tolerates a null result; "suc" leaves the countdown running,
                // and any other value changes nothing.
                if (TextUtils.equals(res, "fail")) {
                    ToastUtils.show(msg);
                    TextTimerUtils.stop(countdownSubscription, binding.buttonGetYzm);
                } else if (TextUtils.equals(res, "suc")) {
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    //开始验证码倒计时
    private void startCountdown() {
        // The subscription is kept so TextTimerUtils.stop can cancel it.
        countdownSubscription = TextTimerUtils.start(binding.buttonGetYzm);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.change_phone;
    }

    @Override
    protected void onReleaseResources() {
    }
}
