/*
 * Hosts two BookkeepFragment children in one frame, labelled with the expense and income strings,
 * and swaps between them by hiding and showing instead of replacing. initView creates both
 * children, adds only the first, wires the tab buttons to switchTab, and sets the trend entry's
 * visibility from the real-name check. A bus subscription repeats that check when event 20001
 * arrives, and tapping the trend entry opens FoldingTrendActivity.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.FoldingTrendActivity;
import cn.garnetro.rongxie.rx99dai.databinding.FragBookkeepStatisticBinding;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingFragment;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.UserInfoViewModel;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBus;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBusBaseMessage;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.DensityUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

import java.util.ArrayList;

public class BookKeepStatisticFragment extends BaseBindingFragment<FragBookkeepStatisticBinding> {
    private FragmentManager fragmentManager;
    /**
     * Index 0 holds the expense-labelled child and index 1 the income one; switchTab relies on
     * this order.
     */
    private ArrayList<BookkeepFragment> fragments = new ArrayList<>();
    /**
     * Starts at 0 because initView adds and shows index 0 first. switchTab uses it to know which
     * child to hide.
     */
    private int currentIndex = 0;
    private UserInfoViewModel userInfoViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_bookkeep_statistic;
    }

    @Override
    protected void onReleaseResources() {
    }

    @Override
    protected void initView() {
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            binding.rlTitle.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(67.0f)));
            binding.rlTitle.setPadding(0, DensityUtils.dp2px(22.0f), 0, 0);
        }
        binding.btnZhichu.setSelected(true);
        binding.btnShouru.setSelected(false);
        // These labels become each child's type argument and must match the exact strings
        // BookkeepFragment compares in its event handler.
        BookkeepFragment zhichu = BookkeepFragment.newInstance("支出");
        BookkeepFragment shouru = BookkeepFragment.newInstance("收入");
        fragments.add(zhichu);
        fragments.add(shouru);
        fragmentManager = getChildFragmentManager();
        // Only the first child is added here, tagged "0". The second is added the first time
        // switchTab reaches index 1.
        fragmentManager.beginTransaction().add(binding.frameLayout.getId(), zhichu, "" + 0).commitAllowingStateLoss();
        initClicks();
        if (userInfoViewModel.isRealNameVerified()) {
            binding.tvAddMore.setVisibility(View.VISIBLE);
        } else {
            binding.tvAddMore.setVisibility(View.GONE);
        }
        observeLoginState();
    }

    @Override
    protected void initData() {
    }

    private void observeLoginState() {
        // event code 20001 re-checks whether the trend entry is shown
        addSubscription(RxBus.getDefault().toObservable(0, RxBusBaseMessage.class).subscribe(rxBusBaseMessage -> {
            if (rxBusBaseMessage.getCode() == 20001) {
                if (userInfoViewModel.isRealNameVerified()) {
                    binding.tvAddMore.setVisibility(View.VISIBLE);
                } else {
                    binding.tvAddMore.setVisibility(View.GONE);
                }
            }
        }));
    }

    private void initClicks() {
        RxViewUtils.clicks(binding.btnZhichu, () -> switchTab(1));
        RxViewUtils.clicks(binding.btnShouru, () -> switchTab(2));
        RxViewUtils.clicks(binding.tvAddMore, () -> new IntentUtils.Builder(context).setClass(FoldingTrendActivity.class).build().start(true));

    }

    /**
     * Maps type 1 to index 0 and type 2 to index 1. Button highlights are refreshed before the
     * early return, so tapping the active tab only re-selects it. From currentIndex 0, type 2 adds
     * the income child tagged "1" if it is absent, shows it, hides index 0 and sets currentIndex
     * to 1.
     */
    private void switchTab(int type) {
        int index = 0;
        binding.btnShouru.setSelected(false);
        binding.btnZhichu.setSelected(false);
        switch (type) {
            case 1:
                binding.btnZhichu.setSelected(true);
                break;
            case 2:
                index = 1;
                binding.btnShouru.setSelected(true);
                break;
        }
        if (currentIndex == index) return;
        BookkeepFragment serverFragment = fragments.get(index);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!serverFragment.isAdded()) {
            transaction.add(binding.frameLayout.getId(), serverFragment, "" + index);
            transaction.show(serverFragment);
        } else {
            transaction.show(serverFragment);
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.hide(fragments.get(currentIndex));
        // commitAllowingStateLoss does not throw if the host state is already saved, but the
        // switch may then be lost on restore.
        transaction.commitAllowingStateLoss();
        currentIndex = index;
    }
}
