/*
 * Switches between two CategoryFragment tabs, the outcome and income fragments, inside one frame.
 * The intent's flag picks the first tab: "1" opens income, anything else, null included, opens
 * outcome. selectTab shows or adds the target fragment and hides the current one, tracking the
 * visible one in currentIndex. Leaving by the back button or the back key posts 20007 on the bus
 * before closing.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.fragment.CategoryFragment;
import cn.garnetro.rongxie.rx99dai.databinding.ActCategorySettingBinding;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBus;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

import java.util.ArrayList;

public class CategorySettingActivity extends BaseBindingActivity<ActCategorySettingBinding> {

    /**
     * Index 0 holds outcome and index 1 income, matching the indices that the btnZhichu and
     * btnShouru clicks pass to selectTab.
     */
    private ArrayList<CategoryFragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private String flag;
    /**
     * Index of the fragment now visible; it must match the fragment added in initView, because
     * selectTab hides fragments.get(currentIndex).
     */
    private int currentIndex = 0;

    @Override
    protected void initView() {
        flag = getIntent().getStringExtra("flag");
        binding.titlebarBack.tvTitlebarTitle.setText("\u7c7b\u522b\u8bbe\u7f6e");
        CategoryFragment income = CategoryFragment.newInstance("\u6536\u5165");
        CategoryFragment outcome = CategoryFragment.newInstance("\u652f\u51fa");
        fragments.add(outcome);
        fragments.add(income);
        fragmentManager = getSupportFragmentManager();
        if (flag != null && flag.equals("0")) {
            binding.btnZhichu.setSelected(true);
            // The fragment tag is its index as a string, here "0".
            fragmentManager.beginTransaction().add(binding.frameLayout.getId(), outcome, "" + currentIndex).commitAllowingStateLoss();
        } else if (flag != null && flag.equals("1")) {
            // Set before the add so the tag becomes "1" and selectTab later hides the income
            // fragment.
            currentIndex = 1;
            binding.btnShouru.setSelected(true);
            fragmentManager.beginTransaction().add(binding.frameLayout.getId(), income, "" + currentIndex).commitAllowingStateLoss();
        } else {
            binding.btnZhichu.setSelected(true);
            fragmentManager.beginTransaction().add(binding.frameLayout.getId(), outcome, "" + currentIndex).commitAllowingStateLoss();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListeners() {
        RxViewUtils.clicks(binding.titlebarBack.ivBack, () -> {
            RxBus.getDefault().post(0, Integer.valueOf(20007));
            closePage();
        });
        RxViewUtils.clicks(binding.btnZhichu, () -> selectTab(0));
        RxViewUtils.clicks(binding.btnShouru, () -> selectTab(1));
    }

    /**
     * 根据 index 切换选中效果
     */
    private void selectTab(final int index) {
        // Both buttons are cleared first so exactly one ends selected for index 0 or 1.
        binding.btnZhichu.setSelected(false);
        binding.btnShouru.setSelected(false);
        if (index == 0) {
            binding.btnZhichu.setSelected(true);
        } else if (index == 1) {
            binding.btnShouru.setSelected(true);
        }
        // Tapping the tab already shown only refreshes the selection and skips the transaction.
        if (index == currentIndex) {
            return;
        }

        CategoryFragment to = fragments.get(index);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Each fragment is added once and then only shown or hidden, so it is not recreated on
        // later switches.
        if (to.isAdded()) { // Fragment 已经添加关联
            transaction.show(to);
        } else {
            transaction.add(binding.frameLayout.getId(), to, "" + index);
        }
        // Hide and show or add share one transaction; first switch from 0 to 1 adds income with
        // tag "1" and hides outcome, then currentIndex becomes 1.
        transaction.hide(fragments.get(currentIndex)).commitAllowingStateLoss();
        currentIndex = index;
    }

    @Override
    public void onBackPressed() {
        // Back key does the same as the back button: post 20007, then close.
        RxBus.getDefault().post(0, Integer.valueOf(20007));
        closePage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_category_setting;
    }


    @Override
    protected void onReleaseResources() {
    }

}
