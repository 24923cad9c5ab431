/*
 * Shows the categories of one account type in a five-column grid, so that a record passed in as an
 * AccountEntity can be saved again with a chosen category. Categories come through
 * BookKeepViewModel, and an entry named "设置" with no id is appended after them. The adapter is
 * built on the first load, and later loads only reset it. Picking an icon sends the record's
 * fields, with the chosen category id, through addBookKeep. On "suc" the hosting activity finishes
 * and 20000 is posted on RxBus channel 0.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountTypeEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountTypeEntity.ListBean;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.adapter.AccountTypeAdapter;
import cn.garnetro.rongxie.rx99dai.bookkeeping.viewmodel.BookKeepViewModel;
import cn.garnetro.rongxie.rx99dai.databinding.FragSelectCategoryBinding;
import cn.garnetro.rongxie.rx99dai.entity.base.BaseBean;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingFragment;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBus;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SelectCategoryFragment extends BaseBindingFragment<FragSelectCategoryBinding> {

    private BookKeepViewModel viewModel;
    /**
     * Shared with the adapter, which reads this same list, so every reload refills it in place
     * rather than replacing it.
     */
    private List<ListBean> categoryList = new ArrayList<>();
    private AccountTypeAdapter adapter;
    private String accountType;
    /**
     * The record read from the "AccountEntity" argument. Its id, time, money, note, image url and
     * account are sent with the chosen category.
     */
    private AccountEntity accountEntity;

    public static SelectCategoryFragment newInstance(String type, AccountEntity accountEntity) {

        Bundle args = new Bundle();
        // Stored under "AccountEntity" and "type", the keys that onCreate reads back.
        args.putParcelable("AccountEntity", accountEntity);
        args.putString("type", type);
        SelectCategoryFragment fragment = new SelectCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_select_category;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            accountType = getArguments().getString("type");
            accountEntity = getArguments().getParcelable("AccountEntity");
        }
    }

    @Override
    protected void initData() {
        viewModel = ViewModelProviders.of(this).get(BookKeepViewModel.class);
        loadCategories();
    }

    @Override
    protected void onInitComplete() {
    }

    @Override
    protected void onReleaseResources() {

    }

    private void setupAdapter() {
        // The first call sets up the grid, the adapter and the icon listener. Later loads call
        // reset on the existing adapter, which already holds the refilled categoryList.
        if (adapter == null) {
            binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
            adapter = new AccountTypeAdapter(
                    context,
                    R.layout.item_accout_type,
                    categoryList,
                    accountType.equals("支出") ? "0" : "1");
            adapter.setIconScrollListener((view, entity) -> {
                // Sends the record's own id and fields together with the id of the tapped
                // category. The last argument is always an empty string.
                viewModel.addBookKeep(
                        accountEntity.getId(),
                        accountType.equals("支出") ? "5" : "6",
                        accountEntity.getTime(),
                        entity.getId(),
                        accountEntity.getMoney(),
                        accountEntity.getNote(),
                        accountEntity.getImgurl(),
                        accountEntity.getAccount(),
                        ""
                ).subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed call only shows a toast, and the activity stays open.
                        ToastUtils.show("网络未连接,请检查网络!");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        handleResult(baseBean);
                    }

                    private void handleResult(BaseBean baseBean) {
                        // Only a "suc" result finishes the activity and posts 20000. Any other
                        // result is ignored without a message.
                        if (baseBean.getResult().equals("suc")) {
                            getActivity().finish();
                            RxBus.getDefault().post(0, 20000);
                        }
                    }
                });
            });
            binding.recyclerView.setAdapter(adapter);
        } else {
            adapter.reset();
        }
    }

    private void loadCategories() {
        // "支出" selects type code "5" and any other value selects "6", the same codes used by
        // addBookKeep below.
        String type = accountType.equals("支出") ? "5" : "6";
        viewModel.getAccountType(type)
                .compose(bindToLifecycle())
                .subscribe(new Subscriber<AccountTypeEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e(e.getMessage() + "");
                    }

                    @Override
                    public void onNext(AccountTypeEntity accountTypeEntity) {
                        handleCategories(accountTypeEntity);
                    }

                    private void handleCategories(AccountTypeEntity accountTypeEntity) {
                        // Every load rebuilds the list from getList alone, with no getListX
                        // entries. A "设置" entry with no other fields set is then appended last.
                        categoryList.clear();
                        categoryList.addAll(accountTypeEntity.getList());
                        ListBean listBean = new ListBean();
                        listBean.setName("设置");
                        categoryList.add(listBean);
                        setupAdapter();
                    }
                });
    }
}
