/*
 * Shows one bookkeeping record passed in through the Intent and offers edit, delete, share and a
 * full-screen view of its picture. initView reads the record and creates the image watcher, and
 * the click handlers in initListeners use both, so they depend on initView having run. Deleting
 * calls updateAccount with "delbookkeeping" and the record id; on a "suc" result it posts 20000 on
 * RxBus channel 0 and closes. The page also listens on that channel and closes itself when 20000
 * arrives from anywhere.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.widget.ImageView;

import byc.imagewatcher.ImageWatcher;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.viewmodel.BookKeepViewModel;
import cn.garnetro.rongxie.rx99dai.databinding.ActAccountDetailBinding;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.utils.ui.ImageWatcherUtils;
import cn.garnetro.rongxie.rx99dai.net.HttpUrlApi;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBus;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 记账模块
 * <p>记账详情</p>
 */
public class AccountDetailActivity extends BaseBindingActivity<ActAccountDetailBinding> {

    private BookKeepViewModel viewModel;
    private AccountEntity account;
    private ImageWatcher imageWatcher;
    /**
     * Scratch lists handed to the image watcher; they are cleared and refilled on each tap so the
     * watcher gets exactly one view and its matching URL.
     */
    List<ImageView> imageViews = new ArrayList<>();
    List<String> imageUrls = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.act_account_detail;
    }

    @Override
    protected void initView() {
        // ViewModelProviders.of(this) scopes the view model to this activity.
        viewModel = ViewModelProviders.of(this).get(BookKeepViewModel.class);
        // Precondition: the caller must pass an AccountEntity Parcelable under "account".
        // initView reads it without a null check.
        account = getIntent().getParcelableExtra("account");

        // Views are filled below: the title falls back to getName when getTypeName is empty, and a
        // jztype of "5" shows 支出 while any other value shows 收入.
        imageWatcher = ImageWatcherUtils.create(this);

        // 图标
        Glide.with(context)
                .load(HttpUrlApi.photoServerUrl + account.getPhoto())
                .error(R.drawable.morentupian)
                .into(binding.ivIcon);
        // 名称
        binding.tvContent.setText(account.getTypeName().isEmpty() ? account.getName() : account.getTypeName());
        // 金额
        binding.tvMoney.setText(account.getMoney());
        // 时间
        binding.tvTime.setText(account.getDate() + " " + account.getWeek());
        // 账户
        binding.tvPayType.setText(account.getAccount());
        // 支出/收入
        binding.tvZhifuType.setText(account.getJztype().equals("5") ? "支出" : "收入");
        // 备注
        binding.tvBeizhu.setText(account.getNote());
        // 大图
        Glide.with(context).load(HttpUrlApi.photoServerUrl + account.getImgurl()).into(binding.ivPic);

    }

    @Override
    protected void initData() {
        subscribeRefreshEvent();
    }

    private void subscribeRefreshEvent() {
        addSubscription(RxBus.getDefault().toObservable(0, Integer.class).subscribe(it -> {
            // it is an Integer; comparing it with an int literal unboxes it, so this is a value
            // comparison, not a reference check.
            if (it == 20000) {
                closePage();
            }
        }));
    }

    @Override
    protected void initListeners() {
        // 编辑
        RxViewUtils.clicks(binding.llEdit, () -> new IntentUtils.Builder(context).setClass(WriteBookActivity.class).putExtra("account", account).putExtra("flag", "3").build().start(true));
        // 删除
        RxViewUtils.clicks(binding.llDelete, () -> viewModel.updateAccount("delbookkeeping", account.getId()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show("删除失败");
            }

            // The Subscriber is raw, so onNext receives Object and the cast assumes updateAccount
            // emits BaseBean.
            @Override
            public void onNext(Object o) {
                handleResult((BaseBean) o);
            }

            public void handleResult(BaseBean bean) {
                // Any result other than "suc" keeps the page open and shows the server message.
                if (bean.getResult().equals("suc")) {
                    // Posting before closing lets every channel 0 subscriber, this page's own
                    // included, receive 20000.
                    RxBus.getDefault().post(0, 20000);
                    closePage();
                } else
                    ToastUtils.show(bean.getMsg());

            }
        }));
        // 分享
        RxViewUtils.clicks(binding.tvShare, () -> new IntentUtils.Builder(context).setClass(AccountShareActivity.class).putExtra("account", account).putExtra("flag", "1").build().start(true));
        // 返回
        RxViewUtils.clicks(binding.ivBack, () -> closePage());
        // 查看大图
        RxViewUtils.clicks(binding.ivPic, () -> {
            // A null or empty image URL means there is no picture, so the tap does nothing.
            if (account.getImgurl() != null && !account.getImgurl().isEmpty()) {
                imageViews.clear();
                imageUrls.clear();
                imageViews.add(binding.ivPic);
                imageUrls.add(HttpUrlApi.photoServerUrl + account.getImgurl());
                imageWatcher.show(binding.ivPic, imageViews, imageUrls);
            }
        });
    }

    @Override
    protected void onReleaseResources() {
        // The null check makes a second release, or a release before initView, do nothing.
        if (imageWatcher != null) {
            imageWatcher.removeAllViews();
            imageWatcher = null;
        }
    }

    @Override
    public void onBackPressed() {
        // While the large image is shown, back closes the image instead of the page.
        if (imageWatcher.isShown()) {
            imageWatcher.handleBackPressed();
        } else {
            super.onBackPressed();
        }
    }

}
