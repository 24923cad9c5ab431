/*
 * Shows the invited users passed in through the intent extra "invitations", switches between the
 * no-invitation and has-invitation layouts, and fills in the counters. It then lets the user share
 * an invitation link to WeChat. initData fills the list and hands that same ArrayList to the
 * adapter. initListeners builds one share URL from the user's frame number and reuses it in both
 * invite buttons.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.adapter.InvitationAdapter;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.entity.InvitationEntity;
import cn.garnetro.rongxie.rx99dai.databinding.ActInvitationBinding;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.UserInfoViewModel;
import cn.garnetro.rongxie.rx99dai.utils.trilateralrelated.UmShareUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

import com.jaeger.library.StatusBarUtil;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

/**
 * 我的邀请
 */
public class InvitationActivity extends BaseBindingActivity<ActInvitationBinding> {
    /**
     * The adapter holds this list by reference, so it has to be changed in place rather than
     * replaced.
     */
    private ArrayList<InvitationEntity> invitations = new ArrayList<>();
    private InvitationAdapter adapter;
    private UserInfoViewModel userInfoViewModel;

    @Override
    public void initStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    protected void initData() {
        // initListeners reads this field to build the share URL, so it has to be assigned here
        // first.
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        ArrayList<InvitationEntity> parcelableArrayListExtra = getIntent().getParcelableArrayListExtra("invitations");
        // Every label below reads its count from this one list after the copy, so all of them
        // describe the same number of entries.
        invitations.addAll(parcelableArrayListExtra);
        if (invitations.size() <= 0) {
            binding.tvInvite.setText("立即邀请");
            binding.tvInviteSuccess.setText("已成功邀请(0人)");
            binding.llNoInvitation.setVisibility(View.VISIBLE);
            binding.llHasInvitation.setVisibility(View.GONE);
        } else {
            binding.tvInvite.setText("继续邀请");
            binding.tvInviteSuccess.setText("已成功邀请(" + invitations.size() + "人)");
            // Each invitation is worth 30 VIP days, so three invitations show "90天".
            binding.tvVipDays.setText((invitations.size() * 30) + "天");
            binding.tvInvitedCount.setText("已邀请" + invitations.size() + "人");
            binding.llNoInvitation.setVisibility(View.GONE);
            binding.llHasInvitation.setVisibility(View.VISIBLE);
        }

        // Repeats the size test above for the list area: an empty list hides the RecyclerView and
        // shows the empty text instead.
        if (invitations.size() > 0) {
            binding.rvInvitation.setVisibility(View.VISIBLE);
            binding.tvEmpty.setVisibility(View.GONE);
        } else {
            binding.rvInvitation.setVisibility(View.GONE);
            binding.tvEmpty.setVisibility(View.VISIBLE);
        }
        binding.rvInvitation.setLayoutManager(new LinearLayoutManager(context));
        // With nested scrolling off, the RecyclerView does not join nested scrolling with a
        // scrolling parent.
        binding.rvInvitation.setNestedScrollingEnabled(false);
        adapter = new InvitationAdapter(context, R.layout.layout_item_invitation, invitations);
        binding.rvInvitation.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {
        // The frame number is read once, when the listeners are registered, and placed in the
        // redirect's Uid parameter. A later change to the user's info does not reach this URL
        // while the page stays open.
        String url = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=http://m.sample.example/WeChat/WeChat.aspx?Uid=" + userInfoViewModel.getFrameNumber() + "&response_type=code&scope=snsapi_userinfo&state=jizhang2018&connect_redirect=1#wechat_redirect";
        // Falls back to "您的好友" when the user name is null or empty, so the share title always
        // starts with a name.
        RxViewUtils.clicks(binding.tvInvite, () -> {
            String nickname = userInfoViewModel.getUserName();
            if (nickname == null || nickname.isEmpty()) {
                nickname = "您的好友";
            }
            Logger.e("url = " + url);

            // 分享
            UmShareUtils.Builder builder = new UmShareUtils.Builder(InvitationActivity.this);
            builder.setPlatform(SHARE_MEDIA.WEIXIN)
                    .setTitle(nickname + "送你7天示例账本VIP")
                    .setDescription("3秒极速记账，可视化数据展示，让您的账单一目了然！")
                    .setUrl(url)
                    .setThumbImage(R.drawable.jz_share)
                    .build()
                    .share();
        });
        // Builds the same share as the invite text above, using the current user name on each
        // click but the URL captured at registration.
        RxViewUtils.clicks(binding.btnShare, () -> {
            String nickname = userInfoViewModel.getUserName();
            if (nickname == null || nickname.isEmpty()) {
                nickname = "您的好友";
            }
            Logger.e("url = " + url);

            UmShareUtils.Builder builder = new UmShareUtils.Builder(InvitationActivity.this);
            builder.setPlatform(SHARE_MEDIA.WEIXIN)
                    .setTitle(nickname + "送你7天示例账本VIP")
                    .setDescription("3秒极速记账，可视化数据展示，让您的账单一目了然！")
                    .setUrl(url)
                    .setThumbImage(R.drawable.jz_share)
                    .build()
                    .share();
        });
        RxViewUtils.clicks(binding.ivBack, () -> {
            closePage();
        });
        RxViewUtils.clicks(binding.tvBack, () -> {
            closePage();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_invitation;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void onReleaseResources() {

    }

}
