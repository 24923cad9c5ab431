/*
 * Sign-in-then-bind screen. The code button checks the phone number and asks for an SMS code while
 * a countdown runs. The next button checks phone and code, then loginByCode and bindAccount run
 * one after the other, and each success saves the returned user through UserInfoViewModel.
 * initViews finds the views and initData reads the extras, and both must have run before a click
 * arrives. releaseResources cancels the countdown.
 */
package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.activity.login;

import android.arch.lifecycle.ViewModelProviders;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.activity.base.BaseActivity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.DuanxinEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.UserLoginEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.app.config.RxApplication;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.UserInfoViewModel;
import cn.garnetro.rongxie.rx99dai.net.RetrofitNetListener;
import cn.garnetro.rongxie.rx99dai.utils.TextTimerUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;

import com.igexin.sdk.PushManager;

import rx.Subscriber;
import rx.Subscription;

/**
 * Completes a WeChat account the server answered "replenish" for: the user signs in with a phone
 * number and SMS code, then the WeChat profile from the "sanfang.*" extras (user_name, icon_url,
 * gender, uid, openid, unionid) is bound to that account.
 * On success the page returns RESULT_OK (WxLoginActivity closes itself on it, request 110).
 */
public class SupplementInfoActivity extends BaseActivity {

    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView getCodeText;
    /**
     * Set by TextTimerUtils.start when the SMS request begins; it stops the countdown on a failed
     * send and is unsubscribed in releaseResources.
     */
    private Subscription countdownSubscription;
    private UserInfoViewModel userInfoViewModel;
    /**
     * The WeChat profile fields below are copied from the "sanfang.*" extras; a missing extra
     * stays null and is passed to bindAccount as null.
     */
    private String userName;
    private String iconUrl;
    private String gender;
    private String uid;
    private String openid;
    private String unionid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supplement_info;
    }

    @Override
    protected void initViews() {
        TextView titleText = findView(R.id.tv_titlebar_title);
        titleText.setText("完善信息");
        phoneEdit = findView(R.id.et_phone);
        codeEdit = findView(R.id.et_yzm);
        getCodeText = findView(R.id.tv_get_yzm);
    }

    @Override
    protected void initData() {
        // ViewModelProviders.of(this) scopes the view model to this activity, so the same instance
        // survives configuration changes.
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        userName = getIntent().getStringExtra("sanfang.user_name");
        iconUrl = getIntent().getStringExtra("sanfang.icon_url");
        gender = getIntent().getStringExtra("sanfang.gender");
        uid = getIntent().getStringExtra("sanfang.uid");
        openid = getIntent().getStringExtra("sanfang.openid");
        unionid = getIntent().getStringExtra("sanfang.unionid");
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finishWithAnim());
        // A code is requested only after checkPhone passes; its toasts tell the user why a number
        // was refused.
        getCodeText.setOnClickListener(v -> {
            String phone = phoneEdit.getText().toString();
            if (checkPhone(phone)) {
                sendSmsCode(phone);
            }
        });
        findViewById(R.id.button_next).setOnClickListener(v -> {
            String phone = phoneEdit.getText().toString();
            String code = codeEdit.getText().toString();
            if (!checkPhone(phone)) {
                return;
            }
            // Only emptiness is checked here; any non-empty code text goes to the server.
            if (code.isEmpty()) {
                ToastUtils.show("请输入验证码");
                return;
            }
            loginAndBind(phone, code);
        });
    }

    private boolean checkPhone(String phone) {
        if (phone.isEmpty()) {
            ToastUtils.show("请输入手机号");
            return false;
        }
        // A 1 followed by exactly ten digits passes; a number starting with 2, a ten-digit number,
        // or one with spaces fails, because the text is not trimmed.
        if (!phone.matches("[1]\\d{10}")) {
            ToastUtils.show("请输入正确的手机号");
            return false;
        }
        return true;
    }

    private void sendSmsCode(String phone) {
        userInfoViewModel.requestSmsCode("UserRegisteredSMS_ZJC", phone,
                new RetrofitNetListener<DuanxinEntity.DuanxinBean>() {
                    @Override
                    public void onStart() {
                        // The countdown starts with the request, not on success; onError and a
                        // "fail" result stop it again.
                        countdownSubscription = TextTimerUtils.start(getCodeText);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(Throwable err) {
                        ToastUtils.show("网络连接失败,请检查网络");
                        // isFinishing keeps the button from being updated after the user has left
                        // the page.
                        if (!isFinishing()) {
                            TextTimerUtils.stop(countdownSubscription, getCodeText);
                        }
                    }

                    @Override
                    public void onSuccess(DuanxinEntity.DuanxinBean duanxinBean) {
                        // Only a "fail" result is acted on; any other result leaves the countdown
                        // running.
                        if (!isFinishing() && TextUtils.equals(duanxinBean.getResult(), "fail")) {
                            ToastUtils.show(duanxinBean.getMsg());
                            TextTimerUtils.stop(countdownSubscription, getCodeText);
                        }
                    }
                });
    }

    /**
     * Signs in with the code (stored as the current user), then binds the WeChat profile to it.
     */
    private void loginAndBind(String phone, String code) {
        userInfoViewModel.loginByCode(phone, code,
                RxApplication.getInstance().getUniqueId(),
                RxApplication.getInstance().getChannel(),
                PushManager.getInstance().getClientid(context))
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<UserLoginEntity.LoginBean>() {
                    @Override
                    public void onStart() {
                        // The loading dialog stays up across both requests: it closes here on a
                        // failed login, or when bindWeChat ends.
                        showDialog("请稍后...");
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtils.show("网络不稳定,请稍后再试");
                    }

                    @Override
                    public void onNext(UserLoginEntity.LoginBean bean) {
                        // The logged-in user is stored before binding, so if the bind then fails,
                        // that user stays stored as signed in.
                        if (TextUtils.equals(bean.getResult(), "suc")) {
                            saveUser(bean);
                            bindWeChat();
                        } else {
                            dismissLoadingDialog();
                            ToastUtils.show(bean.getMsg());
                        }
                    }
                });
    }

    private void bindWeChat() {
        // The WeChat uid is passed both as the first and as the fifth argument.
        userInfoViewModel.bindAccount(uid, userName, iconUrl, gender, uid, openid, unionid)
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<UserLoginEntity.LoginBean>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext whatever the result, so a failed bind closes the
                        // dialog and leaves the user here to try again.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoadingDialog();
                        ToastUtils.show("网络不稳定,请稍后再试");
                    }

                    @Override
                    public void onNext(UserLoginEntity.LoginBean bean) {
                        if (TextUtils.equals(bean.getResult(), "suc")) {
                            saveUser(bean);
                            // RESULT_OK marks the account as complete; leaving by the back arrow
                            // sets no result, so the caller gets RESULT_CANCELED.
                            setResult(RESULT_OK);
                            finishWithAnim();
                        } else {
                            ToastUtils.show(bean.getMsg());
                        }
                    }
                });
    }

    private void saveUser(UserLoginEntity.LoginBean bean) {
        // A null wxid is stored as an empty string; every other field goes to updateUserInfo as it
        // came.
        String wxid = bean.getWxid() == null ? "" : bean.getWxid();
        userInfoViewModel.updateUserInfo(bean.getUserid(), bean.getName(), bean.getSex(), bean.getMobile(),
                bean.getToken(), bean.getPhoto(), bean.getDkuser(), bean.getMobiles(), bean.getVip(),
                bean.getExpireTime(), bean.getWx(), bean.getMqtoken(), wxid, bean.getTypeName(), bean.getMquid());
    }

    @Override
    protected void releaseResources() {
        // Null when no code was ever requested; unsubscribing stops the countdown from updating
        // the button after the page closes.
        if (countdownSubscription != null) {
            countdownSubscription.unsubscribe();
        }
    }
}
