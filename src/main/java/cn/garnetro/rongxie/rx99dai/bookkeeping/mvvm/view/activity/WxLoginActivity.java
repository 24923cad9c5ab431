/*
 * Runs WeChat sign-in through the Umeng share SDK and turns the authorized profile into an app
 * login. A button click checks that WeChat is installed and requests platform info; authListener
 * receives the outcome, and onComplete sends the profile to UserInfoViewModel.registerUser and
 * branches on the returned result string. "replenish" opens SupplementInfoActivity for request
 * 110, whose success makes onActivityResult close this page; "suc" stores the returned user fields
 * and then either opens WriteBookActivity or closes. onActivityResult forwards every result to
 * UMShareAPI, and onReleaseResources releases it.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.databinding.ActivityWxLoginBinding;
import cn.garnetro.rongxie.rx99dai.entity.extbase.UserLoginEntity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.activity.login.LoginNewActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.view.activity.login.SupplementInfoActivity;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.UserInfoViewModel;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;
import cn.garnetro.rongxie.rx99dai.utils.trilateralrelated.LogUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

import com.jaeger.library.StatusBarUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import rx.Subscriber;

public class WxLoginActivity extends BaseBindingActivity<ActivityWxLoginBinding> {

    //0表示微信，1表示QQ，2表示微博
    private int platformType = 0;
    private UserInfoViewModel viewModel;
    /**
     * Phone and type extras are passed through unchanged when switching to LoginNewActivity; type
     * "writebook" also decides where a successful login goes.
     */
    private String phone;
    private String loginType;

    @Override
    protected void initStatusBar() {
        // Light status bar icons exist only from API 23 (M), so those versions get a white bar
        // with alpha 0 and light mode, while older ones get white with a translucent overlay of
        // alpha 68.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 0);
            StatusBarUtil.setLightMode(this);
        } else {
            StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorWhite), 68);
        }
    }

    @Override
    protected void initExtras() {
        phone = getIntent().getStringExtra("phone");
        loginType = getIntent().getStringExtra("type");
        // The view model is created here, together with the extras, so authListener can use it
        // once authorization completes.
        viewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
    }

    /**
     * Stops with a toast when WeChat is not installed; otherwise getPlatformInfo starts
     * authorization, and authListener's onStart shows the loading indicator.
     */
    public void startWeChatAuth() {

        UMShareAPI mShare = UMShareAPI.get(WxLoginActivity.this);
        if (!mShare.isInstall(WxLoginActivity.this, SHARE_MEDIA.WEIXIN)) {
            ToastUtils.show("请先安装微信");
            return;
        }

        mShare.getPlatformInfo(WxLoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
    }

    @Override
    protected void initListeners() {
        RxViewUtils.clicks(binding.buttonWx, () -> {
                // platformType is set to 0 before authorization so onComplete labels the
                // registration as WeChat.
                platformType = 0;
                startWeChatAuth();
        });
        RxViewUtils.clicks(binding.ivClose, this::closePage);

        RxViewUtils.clicks(binding.tvMore, () -> {
            // Switches to the other login screen, passing phone and type along and finishing this
            // one.
            new IntentUtils.Builder(context)
                    .setClass(LoginNewActivity.class)
                    .putExtra("phone", phone)
                    .putExtra("type", loginType)
                    .build().startAndFinish(true);
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng needs every activity result forwarded to finish its callbacks, so forwarding comes
        // before the RESULT_OK check.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // 110 is the request code used for SupplementInfoActivity below; finishing that step
        // closes this page too.
        if (requestCode == 110) {
            closePage();
        }
    }

    @Override
    protected void onReleaseResources() {
        UMShareAPI.get(this).release();
    }

    /**
     * Every callback after onStart hides the loading indicator it showed; in onComplete this
     * happens when the uid is missing or the registration call completes or fails.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showLoading();
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            String sflag = "";
            // platformType 0, 1 and 2 map to the source label sent to registerUser; any other
            // value sends an empty label.
            switch (platformType) {
                case 0:
                    sflag = "微信";
                    break;

                case 1:
                    sflag = "qq";
                    break;

                case 2:
                    sflag = "微博";
                    break;

                default:
                    break;
            }

            String uid = map.get("uid");
            String userName = map.get("name");
            String gender = map.get("gender");
            String iconUrl = map.get("iconurl");
            String openid = map.get("openid");
            String unionid = map.get("unionid");
            LogUtils.log("onComplete: uid : " + uid + " name :" + userName + " iconurl :" + iconUrl + " gender : "
                    + gender + " openid : " + openid);

            // A missing or empty uid ends the flow before any request. uid is passed to
            // registerUser twice, in the first and sixth positions.
            if (uid == null || uid.isEmpty()) {
                ToastUtils.show("登录失败，请重新登录");
                hideLoading();
                return;
            }

            viewModel.registerUser(uid, userName, iconUrl, gender, sflag, uid, openid, unionid)
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                            hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.log("e :" + e.getMessage());
                            hideLoading();
                            ToastUtils.show("网络不稳定,请稍后再试");
                        }

                        @Override
                        public void onNext(Object o) {

                            // Each emission is cast to LoginBean, so registerUser is expected to
                            // emit only that type.
                            UserLoginEntity.LoginBean bean = (UserLoginEntity.LoginBean) o;
                            handleLoginBean(bean);
                        }

                        public void handleLoginBean(UserLoginEntity.LoginBean bean) {

                            String result = bean.getResult();
                            LogUtils.log("result :" + result);
                            // The result string picks the route: "replenish" asks for more
                            // information, "suc" completes the login, and any other value shows
                            // the message the server sent back. Profile fields travel under the
                            // sanfang.* keys.
                            if (result.equals("replenish")) {
                                new IntentUtils.Builder(context)
                                        .setClass(SupplementInfoActivity.class)
                                        .putExtra("sanfang.user_name", userName)
                                        .putExtra("sanfang.icon_url", iconUrl)
                                        .putExtra("sanfang.gender", gender)
                                        .putExtra("sanfang.uid", uid)
                                        .putExtra("sanfang.openid", openid)
                                        .putExtra("sanfang.unionid", unionid)
                                        .build().startForResult(110);

                            } else if (result.equals("suc")) {


                                String userId = bean.getUserid();
                                String name = bean.getName();
                                String sex = bean.getSex();
                                String access_token = bean.getToken();
                                String photo = bean.getPhoto();
                                String mobile = bean.getMobiles();
                                String rong_id = bean.getDkuser();
                                String pmobile = bean.getMobile();
                                String vip = bean.getVip();
                                String vExpireTimeip = bean.getExpireTime();
                                String mq_token = bean.getMqtoken();
                                String wx = bean.getWx();
                                String typename = bean.getTypeName();
                                // Only wxid falls back to an empty string when null; the other
                                // fields are passed on as returned.
                                String wxid = bean.getWxid() == null ? "" : bean.getWxid();
                                String mquid = bean.getMquid();

                                // The argument order differs from the reads above: pmobile comes
                                // before access_token, and mobile follows rong_id.
                                viewModel.updateUserInfo(userId, name, sex,
                                        pmobile, access_token, photo, rong_id, mobile,
                                        vip, vExpireTimeip, wx, mq_token, wxid, typename,mquid);


                                // A login started from the bookkeeping flow ("writebook") opens
                                // WriteBookActivity with flag "1", which there hides the back icon
                                // and shows the template link only after real-name verification.
                                if (loginType != null && loginType.equals("writebook")) {
                                    new IntentUtils.Builder(context)
                                            .setClass(WriteBookActivity.class)
                                            .putExtra("flag", "1")
                                            .build()
                                            .startAndFinish(true);
                                } else {
                                    closePage();
                                }

                            } else {
                                ToastUtils.show(bean.getMsg());
                            }

                        }
                    });
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Authorization errors and cancellations each hide the loading indicator and show
            // their own toast.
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
    protected int getLayoutId() {
        return R.layout.activity_wx_login;
    }


    @Override
    protected void initData() {

    }
}
