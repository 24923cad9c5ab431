/*
 * Runs the second login step: it shows a four-cell code entry and requests an SMS code for the
 * phone passed in as "login_phone" as soon as the view is built. Digits come from an on-screen
 * number keyboard and accumulate in inputCode. When the fourth digit arrives, loginByCode is
 * called with the phone, the code, the app's unique id (twice) and the push client id. A "suc"
 * reply stores the user data through UserInfoViewModel, then either opens WriteBookActivity or
 * finishes with a result. The SMS and voice buttons share sendSmsCode, and selectedButton decides
 * which button's countdown runs; both countdown subscriptions are cancelled when resources are
 * released.
 */
package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.activity.login;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.WriteBookActivity;
import cn.garnetro.rongxie.rx99dai.databinding.ActivityLoginYzmBinding;
import cn.garnetro.rongxie.rx99dai.entity.extbase.DuanxinEntity;
import cn.garnetro.rongxie.rx99dai.entity.extbase.UserLoginEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.app.config.RxApplication;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.utils.ui.RecyclerViewUtils;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.adapter.login.NumberInputAdapter;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.adapter.login.NumberPassWordKeyBoardAdapter;
import cn.garnetro.rongxie.rx99dai.mvvm.model.GestureModel;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.UserInfoViewModel;
import cn.garnetro.rongxie.rx99dai.net.RetrofitNetListener;
import cn.garnetro.rongxie.rx99dai.utils.TextTimerUtils;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

import com.igexin.sdk.PushManager;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class LoginYzmActivity extends BaseBindingActivity<ActivityLoginYzmBinding> {
    /**
     * 0 means the SMS button and 1 the voice button; startCountdown reads it when a request
     * starts.
     */
    private int selectedButton = 0;//记录验证码最后点击的发送类型
    /**
     * Holds the typed digits. It is reset to "" on clear, on a "fail" reply and on a network error
     * so entry starts over.
     */
    private String inputCode = "";
    private String phone;
    private String loginType = "";
    /**
     * Both stay null until their button's countdown has started, which is why the release code
     * checks them.
     */
    private Subscription timerSubscription;
    private Subscription speechSubscription;
    private NumberInputAdapter inputAdapter;
    private UserInfoViewModel userInfoViewModel;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_yzm;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    //用户输入的验证码：
    List<String> codeDigits = new ArrayList<String>() {{
        // Four empty entries give the adapter four cells, matching the 4-column grid and the code
        // length that triggers login.
        add("");
        add("");
        add("");
        add("");
    }};


    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);

        // Read before sendSmsCode below, because the request needs the phone number.
        loginType = getIntent().getStringExtra("type");
        phone = getIntent().getStringExtra("login_phone");

        binding.tvPhoneTip.setText("验证码发送至  " + phone);
        binding.rvInputCode.setLayoutManager(new GridLayoutManager(context, 4));
        inputAdapter = new NumberInputAdapter(context, R.layout.layout_input_number_item, codeDigits);
        binding.rvInputCode.setAdapter(inputAdapter);

        // The first request goes out automatically; selectedButton is still 0, so the countdown
        // runs on the SMS button.
        sendSmsCode("UserRegisteredSMS_ZJC");

    }


    @Override
    protected void initData() {
        RecyclerViewUtils.initNumberKeyboard(context, binding.rvKeyboard, new NumberPassWordKeyBoardAdapter.OnNumberKeyboardClickCallBack() {
            @Override
            public void onNumberClick(String number) {
                inputCode = inputCode + number;
                // The adapter is only updated while there are at most four digits, and login fires
                // exactly when the fourth is added: "123" plus "4" gives "1234" and sends the
                // request.
                if (inputCode.length() <= 4) {
                    inputAdapter.setInput(inputCode);
                    if (inputCode.length() == 4) {
                        //完成验证马输入，请求接口
                        userInfoViewModel.loginByCode(phone, inputCode,
                                RxApplication.getInstance().getUniqueId(),
                                RxApplication.getInstance().getUniqueId(),
                                PushManager.getInstance().getClientid(context))
                                .compose(bindToLifecycle())
                                .subscribe(new Subscriber() {
                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                        showLoading("登录中");
                                    }

                                    @Override
                                    public void onCompleted() {
                                        hideLoading();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A failed request clears the entry so the user can type
                                        // the code again.
                                        hideLoading();
                                        ToastUtils.show("网络连接失败,请检查网络");
                                        //清理验证码重新输入
                                        inputAdapter.clear();
                                        inputCode = "";
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        // The emitted object is cast to LoginBean, so loginByCode
                                        // is expected to emit that type.
                                        handleLogin((UserLoginEntity.LoginBean) o);
                                    }

                                    public void handleLogin(UserLoginEntity.LoginBean loginBean) {
                                        String result = loginBean.getResult();
                                        String msg = loginBean.getMsg();

                                        // A "fail" reply shows the server message and clears the
                                        // entry, "suc" stores the session, and any other result
                                        // does nothing.
                                        if (result.equals("fail")) {
                                            ToastUtils.show(msg);
                                            //清理验证码重新输入
                                            inputAdapter.clear();
                                            inputCode = "";
                                        } else if (result.equals("suc")) {
                                            String userid = loginBean.getUserid();
                                            String name = loginBean.getName();
                                            String sex = loginBean.getSex();
                                            String token = loginBean.getToken();
                                            String mobiles = loginBean.getMobiles();
                                            String dkuser = loginBean.getDkuser();
                                            String mobile = loginBean.getMobile();
                                            String photo = loginBean.getPhoto();
                                            String vip = loginBean.getVip();
                                            String expireTime = loginBean.getExpireTime();
                                            String mqtoken = loginBean.getMqtoken();
                                            String wx = loginBean.getWx();
                                            // Only wxid is replaced by "" when null; the other
                                            // fields are passed to updateUserInfo as they come.
                                            String wxid = loginBean.getWxid() == null ? "" : loginBean.getWxid();
                                            String typeName = loginBean.getTypeName();
                                            // Gesture lock is switched on by every successful code
                                            // login.
                                            GestureModel.getInstance().setEnabled(true);
                                            String mqUId = loginBean.getMquid();
                                            //更新本地登录信息
                                            userInfoViewModel.updateUserInfo(userid, name, sex, mobile,token,photo,dkuser,mobiles,vip,expireTime,wx,mqtoken,wxid,typeName,mqUId);
                                            // "writebook" continues into WriteBookActivity with
                                            // flag "1"; any other type, null included, finishes
                                            // this screen with a result. LoginNewActivity started
                                            // it with request 110 and closes itself when that
                                            // result is RESULT_OK.
                                            if (loginType != null && loginType.equals("writebook")) {
                                                new IntentUtils.Builder(context)
                                                        .setClass(WriteBookActivity.class)
                                                        .putExtra("flag","1")
                                                        .build()
                                                        .startWithResult(true);
                                            } else {
                                                new IntentUtils.Builder(context).build().finishWithResult();
                                            }
                                        }
                                    }
                                });
                    }
                }
            }

            @Override
            public void onClearClick() {
                //清理验证码重新输入
                inputAdapter.clear();
                inputCode = "";
            }

            @Override
            public void onDeleteClick() {
                // An empty or one-digit entry becomes empty; otherwise the last digit is dropped,
                // so "123" becomes "12".
                if (inputCode.length() <= 1) {
                    inputCode = "";
                } else {
                    inputCode = inputCode.substring(0, inputCode.length() - 1);
                }
                inputAdapter.setInput(inputCode);
            }
        });

    }

    /**
     * 发送验证码
     *
     * @param typeCode 验证码类型
     */
    private void sendSmsCode(String typeCode) {
        // The countdown starts in onStart, when the request begins, not after a successful reply.
        userInfoViewModel.requestSmsCode(typeCode, phone,
                new RetrofitNetListener<DuanxinEntity.DuanxinBean>() {
                    @Override
                    public void onStart() {
                        startCountdown();
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError(Throwable err) {
                        ToastUtils.show("网络连接失败,请检查网络");
                        // The toast is shown first, but views are left alone once the activity is
                        // finishing.
                        if (isFinishing()) {
                            return;
                        }
                        // Both timers are stopped whichever one was running, so the user can
                        // request a new code from either button.
                        TextTimerUtils.stop(timerSubscription, binding.tvSendSms);
                        TextTimerUtils.stop(speechSubscription, binding.tvSendVoice);

                    }

                    @Override
                    public void onSuccess(DuanxinEntity.DuanxinBean duanxinBean) {
                        if (isFinishing()) {
                            return;
                        }

                        String result = duanxinBean.getResult();
                        String msg = duanxinBean.getMsg();
                        // TextUtils.equals tolerates a null result; a "suc" reply leaves the
                        // countdown running.
                        if (TextUtils.equals(result, "fail")) {
                            ToastUtils.show(msg);
                            TextTimerUtils.stop(timerSubscription, binding.tvSendSms);
                            TextTimerUtils.stop(speechSubscription, binding.tvSendVoice);

                        } else if (TextUtils.equals(result, "suc")) {

                        }
                    }
                });
    }

    private void startCountdown() {
        // Any value other than 0 or 1 starts no timer.
        switch (selectedButton) {
            case 0:
                timerSubscription = TextTimerUtils.start(binding.tvSendSms);
                break;
            case 1:
                speechSubscription = TextTimerUtils.start(binding.tvSendVoice);
                break;
        }
    }

    @Override
    protected void initListeners() {
        RxViewUtils.clicks(binding.ivBack, 1, this::closePage);

        RxViewUtils.clicks(binding.tvSendSms, 1, () -> {//发送
            // Set before sendSmsCode because its onStart callback reads selectedButton to choose
            // which label counts down.
            selectedButton = 0;
            sendSmsCode("UserRegisteredSMS_ZJC");
        });

        RxViewUtils.clicks(binding.tvSendVoice, 1, () -> {//发送
            selectedButton = 1;
            sendSmsCode("UserLoginSpeechNO99");
        });

    }

    @Override
    protected void onReleaseResources() {
        // Each timer exists only if its button's countdown has started, hence the null checks.
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
        }
        if (speechSubscription != null) {
            speechSubscription.unsubscribe();
        }
    }
}
