/*
 * Shows the expense and income category lists as two SelectCategoryFragment instances in one
 * container, and switches between them with two buttons. initView builds both fragments with the
 * AccountEntity from the intent but adds only the expense one. onClick adds the income fragment
 * the first time it is needed. After that it only shows and hides fragments, so neither is
 * recreated.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.fragment.SelectCategoryFragment;
import cn.garnetro.rongxie.rx99dai.databinding.ActAllCategoryBinding;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingFragment;
import cn.garnetro.rongxie.rx99dai.mvvm.viewmodel.UserInfoViewModel;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.OnViewClick;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

import java.util.ArrayList;

/**
 * 类描述：用于选取账单的分类标签
 *
 */
public class AllCategoryActivity extends BaseBindingActivity<ActAllCategoryBinding> implements OnViewClick {

    private AccountEntity account;
    private ArrayList<BaseBindingFragment> fragments = new ArrayList<>();
    /**
     * Index in fragments of the fragment being shown: 0 for expense, 1 for income. onClick uses it
     * to skip switches to the same list and to know which fragment to hide.
     */
    private int selectedIndex;
    private FragmentManager fragmentManager;
    private UserInfoViewModel userInfoViewModel;
    private String title;

    @Override
    protected int getLayoutId() {
        return R.layout.act_all_category;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        account = getIntent().getParcelableExtra("AccountEntity");
        SelectCategoryFragment fragment0 = SelectCategoryFragment.newInstance("支出", account);
        SelectCategoryFragment fragment1 = SelectCategoryFragment.newInstance("收入", account);
        fragmentManager = getSupportFragmentManager();
        // The tag "0" follows the index-based tags that onClick uses when it later adds fragment1
        // as "1".
        fragmentManager.beginTransaction().add(binding.frameContent.getId(), fragment0, "0").commitAllowingStateLoss();
        fragments.add(fragment0);
        fragments.add(fragment1);
        binding.btnExpense.setSelected(true);
        binding.btnIncome.setSelected(false);
        selectedIndex = 0;
    }

    @Override
    protected void initListeners() {
        RxViewUtils.clicks(binding.tvCancel, v -> closePage());
        RxViewUtils.clicks(binding.btnIncome, this);
        RxViewUtils.clicks(binding.btnExpense, this);
    }

    @Override
    protected void initOther() {

    }

    @Override
    public void onClick(View v) {
        //切换支出、收入列表
        int currentIndex = 0;
        // Both buttons are cleared and one is selected again before the early return, so tapping
        // the active button still leaves it selected. Any view id other than btn_shouru keeps
        // currentIndex at 0.
        binding.btnIncome.setSelected(false);
        binding.btnExpense.setSelected(false);
        switch (v.getId()) {
            case R.id.btn_zhichu:
                binding.btnExpense.setSelected(true);

                break;
            case R.id.btn_shouru:
                binding.btnIncome.setSelected(true);

                currentIndex = 1;
                break;

        }
        if (currentIndex == selectedIndex) return;
        // Example: the first tap on income gives currentIndex 1. fragment1 is not added yet, so it
        // is added with tag "1" and shown, fragment0 is hidden, and selectedIndex becomes 1. A
        // later tap on expense only shows fragment0 and hides fragment1.
        BaseBindingFragment fragment = fragments.get(currentIndex);
        FragmentTransaction ft = fragmentManager.beginTransaction();       //开启Fragment事务
        if (fragment.isAdded()) {  //不会频繁创建
            ft.show(fragment);  //显示fragment
        } else {
            ft.add(binding.frameContent.getId(), fragment, currentIndex + "");
            ft.show(fragment);
        }
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.hide(fragments.get(selectedIndex));    //隐藏上一个页面
        ft.commitAllowingStateLoss();
        selectedIndex = currentIndex;       //替换当前index
    }
}
