/*
 * Searches the user's account records by keyword and lists them. Pressing the keyboard's next or
 * search action sends the query through BookKeepViewModel.searchRecords. The reply replaces the
 * contents of the list shown by AccountlistAdapter and switches between the list and an empty
 * layout. A listener on RxBus channel 0 reruns the last answered search whenever event 20000
 * arrives.
 */
package cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.garnetro.rongxie.rx99dai.R;
import cn.garnetro.rongxie.rx99dai.bookkeeping.model.entity.AccountEntity;
import cn.garnetro.rongxie.rx99dai.bookkeeping.mvvm.view.adapter.AccountlistAdapter;
import cn.garnetro.rongxie.rx99dai.bookkeeping.viewmodel.BookKeepViewModel;
import cn.garnetro.rongxie.rx99dai.databinding.ActSearchAccountBinding;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.base.BaseBindingActivity;
import cn.garnetro.rongxie.rx99dai.gaiban.mvvm.model.utils.ui.EdittextUtils;
import cn.garnetro.rongxie.rx99dai.net.rxevent.RxBus;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.ToastUtils;
import cn.garnetro.rongxie.rx99dai.utils.uirelated.rxui.RxViewUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SearchAccountActivity extends BaseBindingActivity<ActSearchAccountBinding> {

    private BookKeepViewModel bookKeepViewModel;
    /**
     * The adapter is built over this list. Both reply handlers refill it in place and then call
     * notifyDataSetChanged, rather than assigning a new list.
     */
    private List<AccountEntity> accounts =new ArrayList<>();
    private AccountlistAdapter accountAdapter;
    private String keyword;
    @Override
    protected int getLayoutId() {
        return R.layout.act_search_account;
    }

    @Override
    protected void initListeners() {
        // Clearing also hides the icon. The text-change listener below only ever shows it, so this
        // handler is where it goes away.
        RxViewUtils.clicks(binding.ivClear,()->{
            binding.etSearch.setText("");
            binding.ivClear.setVisibility(View.GONE);
        });
        RxViewUtils.clicks(binding.tvCancel,()->{
            closePage();
        });

    }

    @Override
    protected void initData() {
        bookKeepViewModel=ViewModelProviders.of(this).get(BookKeepViewModel.class);
        // Input passes the shared EdittextUtils filter and is capped at 100 characters.
        binding.etSearch.setFilters(new InputFilter[]{EdittextUtils.getInputFilter(), new InputFilter.LengthFilter(100)});

        RxViewUtils.onTextChange(binding.etSearch,1,s -> {
            if (!s.isEmpty()){
                binding.ivClear.setVisibility(View.VISIBLE);
            }
        });
        binding.rvAccounts.setLayoutManager(new LinearLayoutManager(context));
        accountAdapter = new AccountlistAdapter(context,
                R.layout.item_account_list, accounts,"1");
        binding.rvAccounts.setAdapter(accountAdapter);
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_NEXT and IME_ACTION_SEARCH both submit; other actions do nothing.
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_SEARCH:
                        // Captured at submit time, so the reply records the text that was
                        // searched, not what the field holds when the reply arrives. Empty text is
                        // submitted too.
                        final String submitted = binding.etSearch.getText().toString();
                        // Each submit adds a new subscription. If replies overlap, the last to
                        // arrive sets both the list and keyword. For example, submitting "a" and
                        // then "ab", with the "a" reply arriving last, leaves the "a" results and
                        // keyword "a".
                        addSubscription(bookKeepViewModel.searchRecords(submitted)
                                .subscribe(new Subscriber() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ToastUtils.show("网络未连接,请检查网络!");
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        handleAccounts((List<AccountEntity>) o);
                                    }

                                    void handleAccounts(List<AccountEntity> list) {
                                        // keyword is saved only when a reply arrives, from the
                                        // text that was submitted. The 20000 refresh therefore repeats
                                        // the last answered search.
                                        keyword=submitted;
                                        accounts.clear();
                                        accounts.addAll(list);
                                        accountAdapter.notifyDataSetChanged();

                                        // Focus returns to the search field after every reply,
                                        // whether or not anything matched.
                                        binding.etSearch.setFocusable(true);
                                        binding.etSearch.requestFocus();

                                        // Zero results show layoutEmpty and hide the list;
                                        // otherwise the reverse.
                                        if (accounts.size() <= 0) {
                                            binding.layoutEmpty.setVisibility(View.VISIBLE);
                                            binding.rvAccounts.setVisibility(View.GONE);
                                        } else {
                                            binding.layoutEmpty.setVisibility(View.GONE);
                                            binding.rvAccounts.setVisibility(View.VISIBLE);

                                        }
                                    }
                                }));
                        break;
                    default:
                        break;
                }

                return false;
            }
        });
        subscribeRxBus();
    }

    private void subscribeRxBus() {
        // Listens for Integer events on channel 0; only 20000 starts a search.
        addSubscription(RxBus.getDefault().toObservable(0, Integer.class)
                .subscribe(integer -> {
                    // 账目变动后按上次的关键字重新搜索
                    if (integer == 20000) {
                        // If no search has been answered yet, keyword is still null and is passed
                        // to searchRecords as is.
                        addSubscription(bookKeepViewModel.searchRecords(keyword)
                                .subscribe(new Subscriber() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ToastUtils.show("网络未连接,请检查网络!");
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        handleAccounts((List<AccountEntity>) o);
                                    }

                                    // Same handling as a submitted search, except keyword is left
                                    // unchanged.
                                    void handleAccounts(List<AccountEntity> list) {
                                        accounts.clear();
                                        accounts.addAll(list);
                                        accountAdapter.notifyDataSetChanged();

                                        binding.etSearch.setFocusable(true);
                                        binding.etSearch.requestFocus();

                                        if (accounts.size() <= 0) {
                                            binding.layoutEmpty.setVisibility(View.VISIBLE);
                                            binding.rvAccounts.setVisibility(View.GONE);
                                        } else {
                                            binding.layoutEmpty.setVisibility(View.GONE);
                                            binding.rvAccounts.setVisibility(View.VISIBLE);

                                        }
                                    }
                                }));
                    }
                }));
    }
    @Override
    protected void onReleaseResources() {

    }

    @Override
    protected void initOther() {

    }


}
