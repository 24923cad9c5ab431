/*
 * Collects a phone number, checks its format, and opens LoginYzmActivity with the number and the
 * incoming "type" extra, using request code 110. This screen closes itself in two cases: the code
 * screen returns RESULT_OK for request 110, or RxBus delivers the value 1 on code 0. It also has
 * WeChat, QQ and Sina login methods. Each one checks through UMShareAPI that the client app is
 * installed, then requests profile info. Results arrive in the shared authListener, which depends
 * on onActivityResult forwarding every result to UMShareAPI.
 */
package cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.activity.login;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Paint;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.databinding.ActivityLoginNewBinding;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.mvvm.view.act.GongjuLinkWebViewActivity;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.UserInfoViewModel;
import cn.garnetro.rongxie.rx99dai.net.HttpUrlApi;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBus;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;
import cn.garnetro.rongxie.rx99dai.utils.trilateralrelated.LogUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

import com.jaeger.library.StatusBarUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginNewActivity
        extends BaseBindingActivity<ActivityLoginNewBinding> {

    /**
     * Only read by the switch in onComplete, which has just a default branch, so every value takes
     * the same path.
     */
    private int authStep = 0;
    private String loginType;
    private UserInfoViewModel userInfoViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    protected void initView() {
        binding.tvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
    }

    @Override
    protected void initData() {
        String phone = getIntent().getStringExtra("phone");
        // Both extras are optional: a null phone leaves the field empty, and loginType, null
        // included, is passed on unchanged to the code screen.
        loginType = getIntent().getStringExtra("type");
        if (phone != null) {
            binding.etPhone.setText(phone);
            //获取的所有字符个数
            int length = phone.length();
            //设置光标的位置
            binding.etPhone.setSelection(length);
        }
        subscribeLoginEvent();
    }

    private void subscribeLoginEvent() {
        //添加rxbus事件的订阅
        addSubscription(RxBus.getDefault()
                .toObservable(0, Integer.class).subscribe(integer -> {
                    // Only the value 1 closes the page; any other integer on code 0 is ignored.
                    if (integer == 1)
                        closePage();
                })
        );
    }

    @Override
    protected void initListeners() {
        RxViewUtils.clicks(binding.ivBack, 1, this::closePage);

        RxViewUtils.clicks(binding.ivClear, 1, () -> binding.etPhone.setText(""));

        RxViewUtils.clicks(binding.tvNext, 1, () -> nextStep());

        // The agreement page URL is the configured base address plus a fixed page query, shown
        // with a fixed title.
        RxViewUtils.clicks(binding.tvAgreement, 1, () -> new IntentUtils.Builder(context)
                .setClass(GongjuLinkWebViewActivity.class)
                .putExtra("gongju.TITLE", "用户服务协议")
                .putExtra("gongju.URL", HttpUrlApi.agreementPageUrl + "about.aspx?id=75")
                .build()
                .start(true));
    }

    private void nextStep() {
        String loginPhone = binding.etPhone.getText().toString();
        // Empty input is checked first so it gets its own prompt instead of the format message.
        if (loginPhone.isEmpty()) {
            ToastUtils.show("请输入手机号");
        } else {
            // String.matches must match the whole string, so only 11 digits with a leading 1 pass:
            // "12345678901" passes, while "1234567890" (10 digits) and "22345678901" fail.
            if (!loginPhone.matches("[1]\\d{10}")) {
                ToastUtils.show("请输入正确的手机号");
                return;
            }
            // Request code 110 is what onActivityResult looks for to close this screen after the
            // code screen reports RESULT_OK.
            new IntentUtils.Builder(context)
                    .setClass(LoginYzmActivity.class)
                    .putExtra("login_phone", loginPhone)
                    .putExtra("type", loginType)
                    .build()
                    .startForResult(110);
        }
    }

    public void loginByWeChat() {
        UMShareAPI loginAPI = UMShareAPI.get(this);
        boolean install = loginAPI.isInstall(this, SHARE_MEDIA.WEIXIN);
        if (!install) {
            ToastUtils.show("请先安装微信");
            return;
        }
        loginAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
    }

    private void loginByQQ() {
        UMShareAPI loginAPI = UMShareAPI.get(this);
        boolean install = loginAPI.isInstall(this, SHARE_MEDIA.QQ);
        if (!install) {
            ToastUtils.show("请先安装QQ");
            return;
        }
        loginAPI.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
    }

    private void loginBySina() {
        UMShareAPI loginAPI = UMShareAPI.get(this);
        boolean install = loginAPI.isInstall(this, SHARE_MEDIA.SINA);
        if (!install) {
            ToastUtils.show("请先安装新浪微博");
            return;
        }
        loginAPI.getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
    }


    /**
     * Shared by the three platform logins: onStart shows the loading view, and onError and
     * onCancel hide it and toast.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showLoading();
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // The profile fields are only read from the map and logged; a missing key yields null,
            // which the concatenation prints as "null".
            switch (authStep) {
                default:
                    String uid = map.get("uid");
                    String name = map.get("name");
                    String iconurl = map.get("iconurl");
                    String gender = map.get("gender");
                    String openid = map.get("openid");
                    LogUtils.log("onComplete: uid : " + uid + " name :" + name + " iconurl :" + iconurl + " gender : " + gender + " openid : " + openid);
                    break;
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            hideLoading();
            LogUtils.log("onError" + throwable.getMessage());
            ToastUtils.show("授权出错");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            hideLoading();
            LogUtils.log("onCancel");
            ToastUtils.show("授权取消");
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to UMShareAPI before this screen's own handling, so the SDK receives the
        // results of the authorization screens it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK paired with request 110 closes the page; any other result is handled by
        // the SDK call above alone.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 110:
                        closePage();
                        break;
                }
                break;
        }
    }

    @Override
    protected void onReleaseResources() {
        // Releases the UMShareAPI instance obtained with this activity.
        UMShareAPI.get(this).release();
    }
}
