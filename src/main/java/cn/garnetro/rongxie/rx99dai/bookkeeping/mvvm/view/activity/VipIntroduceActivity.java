/*
 * Shows the user's VIP page, with an avatar loaded by Glide, a name, an expiry line, a back button
 * and a button that opens BuyVipActivity. The UserInfoViewModel is obtained in initView and read
 * in initData, so initView must run before initData. The page closes itself when an RxBus message
 * with code 20001 arrives on channel 0.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity;

import android.arch.lifecycle.ViewModelProviders;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.databinding.ActVipIntrpduceBinding;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.UserInfoViewModel;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBus;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBusBaseMessage;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;

public class VipIntroduceActivity extends BaseBindingActivity<ActVipIntrpduceBinding> {

    private UserInfoViewModel userViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.act_vip_intrpduce;
    }

    @Override
    protected void initStatusBar() {
        // Makes the status bar fully transparent (alpha 0) with no view offset, so the layout
        // draws under it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    protected void initData() {
        Glide.with(context).load(userViewModel.getAvatarUrl()).into(((ActVipIntrpduceBinding)binding).avatarImage);
        ((ActVipIntrpduceBinding)binding).nameText.setText(userViewModel.getUserName().isEmpty()?userViewModel.getMobile():userViewModel.getUserName());
        // The expiry line is filled only when isRealNameVerified returns true; otherwise it keeps
        // whatever the layout gives it.
        if(userViewModel.isRealNameVerified()){
            ((ActVipIntrpduceBinding)binding).expireText.setText("有效期至"+userViewModel.getAddress());
        }
        registerVipRefreshEvent();
    }

    @Override
    protected void initView() {
        ((ActVipIntrpduceBinding)binding).vipText.setText("我的VIP");
        // Assigned here because initData reads it to fill the avatar, name and expiry line.
        userViewModel= ViewModelProviders.of(this).get(UserInfoViewModel.class);

    }

    @Override
    protected void initListeners() {
        RxViewUtils.clicks(((ActVipIntrpduceBinding)binding).backIcon,()->{
            closePage();
        });
        RxViewUtils.clicks(((ActVipIntrpduceBinding)binding).nextButton,()->{
            new IntentUtils.Builder(context)
                    .setClass(BuyVipActivity.class)
                    .build()
                    .start(true);
        });
    }


    private void registerVipRefreshEvent() {
        // Listens on RxBus channel 0 for RxBusBaseMessage; code 20001 closes the page and any
        // other code is ignored.
        addSubscription(RxBus.getDefault().toObservable(0, RxBusBaseMessage.class).subscribe(baseMessage -> {
            switch (baseMessage.getCode()){
                case 20001:
                    closePage();
                    break;
            }
        }));
    }

    @Override
    protected void initOther() {

    }
}
