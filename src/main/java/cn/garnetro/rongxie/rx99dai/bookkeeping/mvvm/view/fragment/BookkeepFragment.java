/*
 * Shows one bookkeeping tab, labelled by its type argument, with week, month and year
 * StatisticsFragment children that share one frame and are switched by hide and show. onCreate
 * reads the label. initView builds the three children, adds only the week one, wires the period
 * and login buttons, and sets the empty panel from the login state. Integer events on the bus then
 * show or hide that panel, and the label decides which events this instance obeys.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity.WxLoginActivity;
import cn.garnetro.rongxie.rx99dai.databinding.FragmentBaoxianBinding;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingFragment;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.UserInfoViewModel;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBus;
import cn.garnetro.rongxie.rx99dai.utils.sysrelated.IntentUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;
import cn.garnetro.rongxie.rx99dai.widget.dialog.TopDialog;

import java.util.ArrayList;

public class BookkeepFragment extends BaseBindingFragment<FragmentBaoxianBinding> {
    /**
     * Stays empty until onCreate copies the "type" argument. The event handler compares it with
     * the expense and income labels.
     */
    private String bookType = "";
    /**
     * 0 is the week child, which initView adds first.
     */
    private int currentIndex = 0;
    private ArrayList<StatisticsFragment> statisticsFragments = new ArrayList<>();
    private FragmentManager childFragmentManager;
    private UserInfoViewModel userInfoViewModel;
    private TopDialog topDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_baoxian;
    }

    @Override
    protected void onReleaseResources() {
    }

    /**
     * Stores the label under key "type". onCreate reads getArguments() without a null check, so
     * instances must come from here.
     */
    public static BookkeepFragment newInstance(String str) {
        BookkeepFragment fragment = new BookkeepFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", str);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookType = getArguments().getString("type");
    }

    @Override
    protected void initView() {
        binding.tvWeek.setSelected(true);
        childFragmentManager = getChildFragmentManager();
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        // Each child gets its period label and this tab's label. The list order below fixes index
        // 0 as week, 1 as month and 2 as year, which is the mapping switchTab uses.
        StatisticsFragment weekFragment = StatisticsFragment.newInstance("周", bookType);
        StatisticsFragment monthFragment = StatisticsFragment.newInstance("月", bookType);
        StatisticsFragment yearFragment = StatisticsFragment.newInstance("年", bookType);
        // Only the week child is added now, tagged "0"; month and year are added the first time
        // they are selected.
        childFragmentManager.beginTransaction().add(binding.frameLayout.getId(), weekFragment, "" + currentIndex).commitAllowingStateLoss();
        statisticsFragments.add(weekFragment);
        statisticsFragments.add(monthFragment);
        statisticsFragments.add(yearFragment);
        initClicks();
        observeEvents();
        // This sets only the initial panel state; later changes come from the bus events.
        if (userInfoViewModel.isLoggedIn()) {
            binding.llEmpty.setVisibility(View.GONE);
        } else {
            binding.llEmpty.setVisibility(View.VISIBLE);
            binding.tvEmptyHint.setText("还未登录，请登录后记账");
        }
    }

    @Override
    protected void initData() {
    }


    private void observeEvents() {
        // 2: not logged in; 20012/20013: no data; 20014/20015: data loaded (expense/income)
        addSubscription(RxBus.getDefault().toObservable(0, Integer.class).subscribe(integer -> {
            // Event 2 shows the login hint in both tabs, whatever the label. 20012 and 20014 act
            // only in the expense tab, and 20013 and 20015 only in the income tab, so one event
            // reaching both siblings changes just one of them. Any other value is ignored.
            switch (integer) {
                case 2:
                    binding.llEmpty.setVisibility(View.VISIBLE);
                    binding.tvEmptyHint.setText("还未登录，请登录后记账");
                    break;
                case 20012:
                    if (bookType.equals("支出")) {
                        binding.llEmpty.setVisibility(View.VISIBLE);
                        binding.tvEmptyHint.setText("还没数据,赶快来记一笔吧");
                    }
                    break;
                case 20013:
                    if (bookType.equals("收入")) {
                        binding.llEmpty.setVisibility(View.VISIBLE);
                        binding.tvEmptyHint.setText("还没数据,赶快来记一笔吧");
                    }
                    break;
                case 20014:
                    if (bookType.equals("支出")) {
                        binding.llEmpty.setVisibility(View.GONE);
                    }
                    break;
                case 20015:
                    if (bookType.equals("收入")) {
                        binding.llEmpty.setVisibility(View.GONE);
                    }
                    break;
            }
        }));
    }

    private void initClicks() {
        RxViewUtils.clicks(binding.tvWeek, () -> switchTab(1));
        RxViewUtils.clicks(binding.tvMonth, () -> switchTab(2));
        RxViewUtils.clicks(binding.tvYear, () -> switchTab(3));
        RxViewUtils.clicks(binding.btnLogin, () -> new IntentUtils.Builder(context).setClass(WxLoginActivity.class).build().start(true));

    }

    /**
     * Maps types 1, 2 and 3 to indexes 0, 1 and 2, refreshing all three highlights first so a
     * repeat tap only re-selects. From week at index 0, type 3 adds the year child tagged "2" if
     * absent, shows it, hides week and sets currentIndex to 2. A later type 2 adds month and hides
     * year.
     */
    private void switchTab(int type) {
        int index = 0;
        binding.tvWeek.setSelected(false);
        binding.tvMonth.setSelected(false);
        binding.tvYear.setSelected(false);
        switch (type) {
            case 1:
                binding.tvWeek.setSelected(true);
                break;
            case 2:
                index = 1;
                binding.tvMonth.setSelected(true);
                break;
            case 3:
                index = 2;
                binding.tvYear.setSelected(true);
                break;
        }
        if (currentIndex == index) return;
        StatisticsFragment serverFragment = statisticsFragments.get(index);
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        if (!serverFragment.isAdded()) {
            transaction.add(binding.frameLayout.getId(), serverFragment, "" + index);
            transaction.show(serverFragment);
        } else {
            transaction.show(serverFragment);
        }
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.hide(statisticsFragments.get(currentIndex));
        transaction.commitAllowingStateLoss();
        currentIndex = index;
    }
}
