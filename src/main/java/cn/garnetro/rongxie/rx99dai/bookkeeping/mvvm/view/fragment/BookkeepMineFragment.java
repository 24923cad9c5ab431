/*
 * Drives the bookkeeping "mine" screen. It fills the header with the signed-in user's phone, name
 * and avatar, shows or hides the VIP-only rows, and sends each tappable row to another activity,
 * routing signed-out users to WxLoginActivity instead. initView creates the view models, restores
 * the two switches from SpUtils, then runs refreshUserInfo, bindClickListeners, subscribeEvents
 * and refreshVipState in that order. Later changes arrive in two ways: RxBus codes on channel 0
 * repaint parts of the header or the VIP rows, and onHiddenChanged refetches VIP data each time
 * the fragment is shown again, stores it locally and broadcasts code 20001.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.fragment;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.BuyVipActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.CategorySettingActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.ImportExcelActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.InvitationActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.NotifiActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.PersonActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.SuggestionActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.VipIntroduceActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.WxLoginActivity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.InvitationEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.VipInfo;
import cn.garnetro.rongxie.rx99dai.bookkeeping.viewmodel.BookKeepViewModel;
import cn.garnetro.rongxie.rx99dai.databinding.FragmentBaoxianWodeBinding;
import cn.garnetro.rongxie.rx99dai.gaiban.app.config.RxApplication;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingFragment;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.dao.UserInfo;
import cn.garnetro.rongxie.rx99dai.mvvm.model.UserInfoModel;
import cn.garnetro.rongxie.rx99dai.mvvm.view.act.GongjuLinkWebViewActivity;
import cn.garnetro.rongxie.rx99dai.mvvm.view.act.SettingGestureActivity;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.DatabaseViewModel;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.UserInfoViewModel;
import cn.garnetro.rongxie.rx99dai.net.HttpUrlApi;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBus;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBusBaseMessage;
import cn.garnetro.rongxie.rx99dai.utils.filerelated.SpUtils;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.DensityUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Extends BaseBindingFragment, which supplies binding, activity, addSubscription and the loading
 * dialog used below; the layout comes from getLayoutId.
 */
public class BookkeepMineFragment extends BaseBindingFragment<FragmentBaoxianWodeBinding> {


    /**
     * Scoped to this fragment by ViewModelProviders.of(this); most methods read it for login
     * state, VIP state and profile fields.
     */
    private UserInfoViewModel userInfoViewModel;        // 用户信息
    /**
     * Used here only to request the invitation list when the invitation row is tapped.
     */
    private BookKeepViewModel bookKeepViewModel;
    private DatabaseViewModel databaseViewModel;


    public static final String insuranceCollection = "insurance_collection";



    @Override
    protected void initView() {
        // On API 19 and above the header gets a fixed height of 153dp and a 22dp top inset; below
        // 19 the layout's own sizes stay.
        if(Build.VERSION.SDK_INT >= 19){
            binding.llHead.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(153F)));
            binding.llHead.setPadding(DensityUtils.dp2px(15F) , DensityUtils.dp2px(22F) , DensityUtils.dp2px(15F) , 0);

        }
        // The view models must exist before refreshUserInfo and the click handlers run, since both
        // read userInfoViewModel.
        bookKeepViewModel = ViewModelProviders.of(this).get(BookKeepViewModel.class);
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        databaseViewModel = ViewModelProviders.of(this).get(DatabaseViewModel.class);

        // The switches are only restored here; their click handlers in bindClickListeners write
        // later changes back.
        binding.switchSound.setChecked(SpUtils.getBoolean("has_sound"));        // 是否打开音效
        binding.switchMingxi.setChecked(SpUtils.getSwitchState("is_mingxi"));       // 合并明细
        // refreshUserInfo and refreshVipState paint the current state once; the RxBus
        // subscriptions keep it current afterwards.
        refreshUserInfo();
        bindClickListeners();
        subscribeEvents();
        refreshVipState();
    }


    /**
     * Paints the header from the stored profile: the phone text, an optional avatar and an
     * optional name when logged in, or a default avatar with a login prompt when not.
     */
    private void refreshUserInfo(){
        // This check goes through UserInfoModel.getInstance(), while the rest of the fragment uses
        // userInfoViewModel.isLoggedIn().
        if(UserInfoModel.getInstance().isLogin()){              // 登录了
            String phone = userInfoViewModel.getMobile();
            // The value from getMobile() is shown in userInfoText. The row is hidden when the
            // value is empty.
            if(phone.isEmpty()){
                binding.tvPhone.setVisibility(View.GONE);
            }else{
                binding.tvPhone.setVisibility(View.VISIBLE);
            }
            RxViewUtils.setText(binding.tvPhone, phone);
            String avatarUrl = userInfoViewModel.getAvatarUrl();
            // An avatar is loaded only when getAvatarUrl() returns a non-empty string starting
            // with "http". Otherwise the avatar view is left as it is.
            if(avatarUrl != null && !avatarUrl.isEmpty() && avatarUrl.startsWith("http")){
                // The avatar result is observed with this fragment as owner; a null bitmap falls
                // back to the default drawable, and any failure while setting that drawable is
                // only logged.
                userInfoViewModel.loadAvatar(avatarUrl).observe(this, bitmap -> {
                    if(bitmap != null){
                        binding.ivHead.setImageBitmap(bitmap);
                    }else{
                        try {
                            binding.ivHead.setImageResource(R.drawable.jz_touxiang3x);
                        }catch (Exception e){
                            Logger.e("head 默认头像拿不到啊 e :" + e.getMessage());
                        }
                    }
                });
            }

            // subInfoText is shown only when getUserName() returns a non-empty value.
            String youke = userInfoViewModel.getUserName();
            if(youke != null && !youke.isEmpty()){
                binding.tvName.setVisibility(View.VISIBLE);
                binding.tvName.setText(youke);
            }else{
                binding.tvName.setVisibility(View.GONE);
            }
        }else{                                                          //  没登录
            // When signed out, the avatar resets to the default drawable and the phone row shows
            // the login prompt instead of a number.
            binding.ivHead.setImageResource(R.drawable.jz_touxiang3x);
            RxViewUtils.setText(binding.tvPhone, "登录后显示");
            binding.tvPhone.setVisibility(View.VISIBLE);
            binding.tvName.setVisibility(View.GONE);
        }
    }






    /**
     * 订阅 rxBus
     */
    private void subscribeEvents() {
        // Integer codes on RxBus channel 0. 20005 reloads the avatar through Glide, falling back
        // to the default image on error. 20004 reshows the getMobile() text. 1, 2 and 3 redo
        // both refreshUserInfo and refreshVipState. 20009 reshows the getUserName() text. Any
        // other code is ignored.
        Subscription eventSubscription = RxBus
                .getDefault().toObservable(0, Integer.class).subscribe(new Action1() {
                    public void handleCode(Integer code) {
                        int message = code;
                        switch (message) {
                            case 20005:{  // 图像有更新
                                // Unlike refreshUserInfo, this path hands the URL straight to
                                // Glide without the http check; a failed load shows the default
                                // drawable.
                                Glide.with((Context) activity).load(userInfoViewModel.getAvatarUrl())
                                        .error(R.drawable.jz_touxiang3x)
                                        .into(binding.ivHead);
                            }

                            break;
                            case 20004:
                                binding.tvPhone.setVisibility(View.VISIBLE);
                                binding.tvPhone.setText(userInfoViewModel.getMobile());
                                break;
                            case 1:
                            case 2:
                            case 3: {
                                refreshUserInfo();
                                refreshVipState();
                            }
                            break;

                            // After the name is set, control drops into default, which only
                            // breaks.
                            case 20009: {
                                binding.tvName.setVisibility(View.VISIBLE);
                                binding.tvName.setText(userInfoViewModel.getUserName());
                            }
                            default:
                                break;
                        }
                    }

                    @Override
                    public void call(Object o) {
                        // The Action1 is raw, so call receives an Object and casts it to Integer
                        // before dispatching.
                        handleCode((Integer) o);
                    }
                });
        Subscription messageSubscription = RxBus
                .getDefault().toObservable(0, RxBusBaseMessage.class).subscribe(message -> {
                    if (message.getCode() == 20001) {
                        if(userInfoViewModel.isRealNameVerified()){

                            binding.ivIsVip.setVisibility(View.VISIBLE);
                            // The label is the fixed prefix followed by whatever getAddress()
                            // returns.
                            String withTime = "有效期至" + userInfoViewModel.getAddress();
                            binding.tvVipStatus.setText(withTime);
                            binding.llJiesuo.setVisibility(View.VISIBLE);
                            binding.viewJiesuo.setVisibility(View.VISIBLE);
                            binding.viewDaochu.setVisibility(View.VISIBLE);
                            binding.llDaochu.setVisibility(View.VISIBLE);

                        }else{
                            binding.ivIsVip.setVisibility(View.GONE);
                            binding.tvVipStatus.setText("购买VIP");
                            binding.llJiesuo.setVisibility(View.GONE);
                            binding.llDaochu.setVisibility(View.GONE);
                            binding.viewJiesuo.setVisibility(View.GONE);
                            binding.viewDaochu.setVisibility(View.GONE);

                        }
                    }
                });

        // Both subscriptions are handed to the base class through addSubscription rather than kept
        // in fields.
        addSubscription(eventSubscription);
        addSubscription(messageSubscription);
    }


    /**
     * Shows the VIP badge, the expiry label, and the llJiesuo and llDaochu rows with their divider
     * views only when the user is logged in and isRealNameVerified is true. Both other cases hide
     * all six views and show the buy label.
     */
    private void refreshVipState() {
        if(userInfoViewModel.isLoggedIn()){
            if(userInfoViewModel.isRealNameVerified()){
                binding.ivIsVip.setVisibility(View.VISIBLE);
                String withTime = "有效期至" + userInfoViewModel.getAddress();
                binding.tvVipStatus.setText(withTime);
                binding.llJiesuo.setVisibility(View.VISIBLE);
                binding.viewJiesuo.setVisibility(View.VISIBLE);
                binding.viewDaochu.setVisibility(View.VISIBLE);
                binding.llDaochu.setVisibility(View.VISIBLE);
            }else{
                binding.ivIsVip.setVisibility(View.GONE);
                binding.tvVipStatus.setText("购买VIP");
                binding.llJiesuo.setVisibility(View.GONE);
                binding.llDaochu.setVisibility(View.GONE);
                binding.viewJiesuo.setVisibility(View.GONE);
                binding.viewDaochu.setVisibility(View.GONE);
            }
        }else{
            binding.ivIsVip.setVisibility(View.GONE);
            binding.tvVipStatus.setText("购买VIP");
            binding.llJiesuo.setVisibility(View.GONE);
            binding.llDaochu.setVisibility(View.GONE);
            binding.viewJiesuo.setVisibility(View.GONE);
            binding.viewDaochu.setVisibility(View.GONE);
        }
    }

    /**
     * Most handlers check isLoggedIn at tap time, so a login that happens later is picked up
     * without rebinding.
     */
    private void bindClickListeners() {
        // There are three routes: signed out goes to WxLoginActivity; signed in and verified goes
        // to BuyVipActivity; signed in otherwise goes to VipIntroduceActivity.
        RxViewUtils.clicks(binding.rlVip, () -> {
            if(userInfoViewModel.isLoggedIn()){
                if(userInfoViewModel.isRealNameVerified()){   // 已经是vip
                    new IntentUtils
                            .Builder(activity)
                            .setClass(BuyVipActivity.class)
                            .build()
                            .start(true);
                }else{    // 不是 vip
                    new IntentUtils
                            .Builder(activity)
                            .setClass(VipIntroduceActivity.class)
                            .build()
                            .start(true);
                }
            }else{   // 没登录去登录
                new IntentUtils
                        .Builder(activity)
                        .setClass(WxLoginActivity.class)
                        .build()
                        .start(true);
            }

        });


        // 打开提醒
         RxViewUtils.onClickWithPermissions(binding.llNotifi,  granted -> {
                     // The callback receives the permission result for the calendar read and write
                     // permissions listed below. NotifiActivity opens only when granted and has no
                     // login check; otherwise a toast is shown.
                     if( granted) {
                         new IntentUtils
                                 .Builder(activity)
                                 .setClass(NotifiActivity.class)
                                 .build()
                                 .start(true);
                     }else{
                         ToastUtils.show("权限被拒绝");
                     }
                 }, new String[]{Manifest.permission.READ_CALENDAR
                 ,Manifest.permission.WRITE_CALENDAR});

        // 类目
        RxViewUtils.clicks(binding.rlLeibie, () -> {
            if(userInfoViewModel.isLoggedIn()){
                new IntentUtils
                        .Builder(activity)
                        .setClass(CategorySettingActivity.class)
                        .build()
                        .start(true);
            }else{
                new IntentUtils
                        .Builder(activity)
                        .setClass(WxLoginActivity.class)
                        .build()
                        .start(true);
            }
        });

        // 个人信息
        RxViewUtils.clicks(binding.llHead, () -> {
            if(userInfoViewModel.isLoggedIn()) {
                new IntentUtils
                        .Builder(activity)
                        .setClass(PersonActivity.class)
                        .build()
                        .start(true);
            }else{
                new IntentUtils
                        .Builder(activity)
                        .setClass(WxLoginActivity.class)
                        .build()
                        .start(true);
            }
        });

        // 音效开关
        RxViewUtils.clicks(binding.switchSound, () -> SpUtils.putBoolean("has_sound" , binding.switchSound.isChecked()));
        // Saves the merge-details switch, then posts 20002 on channel 0 for other subscribers;
        // this fragment's own integer handler falls to default for 20002 and ignores it.
        RxViewUtils.clicks(binding.switchMingxi, () -> {
            SpUtils.putBoolean("is_mingxi" , binding.switchMingxi.isChecked());
            RxBus.getDefault().post(0, 20002);
        });

        // 手势密码
        RxViewUtils.clicks(binding.llJiesuo, () -> {
            if(userInfoViewModel.isLoggedIn()){
                new IntentUtils
                        .Builder(activity)
                        .setClass(SettingGestureActivity.class)
                        .build()
                        .start(true);
            }else{
                new IntentUtils
                        .Builder(activity)
                        .setClass(WxLoginActivity.class)
                        .build()
                        .start(true);
            }
        });

        // 导入excel
        RxViewUtils.clicks(binding.llDaochu, () -> {
            if(userInfoViewModel.isLoggedIn()) {
                new IntentUtils
                        .Builder(activity)
                        .setClass(ImportExcelActivity.class)
                        .build()
                        .start(true);
            }else{
                new IntentUtils
                        .Builder(activity)
                        .setClass(WxLoginActivity.class)
                        .build()
                        .start(true);
            }
        });
        // 意见反馈
        RxViewUtils.clicks(binding.llSuggestion, () -> {
            if(userInfoViewModel.isLoggedIn()){
                new IntentUtils
                        .Builder(activity)
                        .setClass(SuggestionActivity.class)
                        .build()
                        .start(true);
            }else{
                new IntentUtils
                        .Builder(activity)
                        .setClass(WxLoginActivity.class)
                        .build()
                        .start(true);

            }
        });

        // 给我评分
        RxViewUtils.clicks(binding.llPingfen, 1, () -> {

            // If no activity handles the market URI, start throws, and the catch shows a toast and
            // logs the message.
            try {
                new IntentUtils
                        .Builder(activity)
                        .setAction(Intent.ACTION_VIEW)
                        .setData((Uri.parse("market://details?id=" + "com.example.ledger")))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .build()
                        .start(false);
            } catch (Exception e) {
                ToastUtils.show("请先安装应用市场!");
                Logger.e("评分出错了 :" + e.getMessage());
            }
        });


        // 帮助
        RxViewUtils.clicks(binding.llHelp, () -> {
            // Help opens with no login check; the page URL is HttpUrlApi.toolsPageUrl with
            // help.html appended, passed as an extra with its title.
            new IntentUtils.Builder(activity)
                    .setClass(GongjuLinkWebViewActivity.class)
                    .putExtra("gongju.URL" ,HttpUrlApi.toolsPageUrl + "help.html")
                    .putExtra("gongju.TITLE" , "帮助")
                    .build()
                    .start(true);

        });

        // 邀请码
        RxViewUtils.clicks(binding.llYaoqing, () -> {
            if(userInfoViewModel.isLoggedIn()){
                // The request joins the fragment's subscriptions. The loading dialog opens in
                // onStart and closes in onCompleted or onError.
                addSubscription(bookKeepViewModel.getInvitations()
                        .subscribe(new Subscriber() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                BookkeepMineFragment.this.showLoading("请稍后...");
                            }

                            @Override
                            public void onNext(Object o) {
                                // Each emitted item is cast to an ArrayList of InvitationEntity
                                // and opens InvitationActivity with it, so the screen opens once
                                // per emission.
                                handleList((ArrayList<InvitationEntity>) o);
                            }

                            public void handleList(ArrayList<InvitationEntity> invitations){
                                new IntentUtils.Builder(activity)
                                        .setClass(InvitationActivity.class)
                                        .putListExtra("invitations" ,invitations)
                                        .build()
                                        .start(true);
                            }
                            @Override
                            public void onCompleted() {
                                BookkeepMineFragment.this.hideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any failure is reported as a network problem, whatever the
                                // actual error.
                                BookkeepMineFragment.this.hideLoading();
                                ToastUtils.show("网络未连接,请检查网络!");
                            }
                        }));
            }else{
                new IntentUtils
                        .Builder(activity)
                        .setClass(WxLoginActivity.class)
                        .build()
                        .start(true);
            }


        });


    }

    /**
     * Refreshes VIP data each time the fragment becomes visible again; nothing happens on hide or
     * when signed out.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){

            if(userInfoViewModel.isLoggedIn()){     // 已经登录了 重新请求一下用户的接口 , 更新用户信息
                // fetchVipInfo is called with the stored token. Results are handled below, and
                // completion and errors are ignored.
                addSubscription(userInfoViewModel.fetchVipInfo(userInfoViewModel.getMqToken())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onNext(Object o) {
                                handleVipInfo((VipInfo) o);
                            }

                            // Copies the vip status and expire time into the locally stored
                            // UserInfo, replacing null with an empty string, saves it, broadcasts
                            // 20001 with the vip value, then repaints the VIP rows directly.
                            public void handleVipInfo(VipInfo vipInfo){
                                UserInfo userInfo = userInfoViewModel.getLocalUserInfo();
                                userInfo.setVipStatus(vipInfo.getVip() ==null?"": vipInfo.getVip());
                                userInfo.setExpireTime(vipInfo.getExpireTime() == null ? "" : vipInfo.getExpireTime());
                                RxApplication.getInstance().saveUserInfo(userInfo);
                                // This post also matches this fragment's own 20001 subscriber, so
                                // the VIP rows are set by that subscriber as well as by
                                // refreshVipState below.
                                RxBus.getDefault().post(0, new RxBusBaseMessage(20001, vipInfo.getVip()));

                                refreshVipState();
                            }
                            @Override
                            public void onCompleted() {}

                            @Override
                            public void onError(Throwable e) {}
                        }));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baoxian_wode;
    }

    /**
     * Left empty; listeners are bound from initView through bindClickListeners.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
